/*
 * Stand-in for ShareSDK's one-key share grid (cn.sharesdk.onekeyshare.ShareAllGird). show(intent)
 * shares the intent's "text" and "imagePath" straight to its "platform" when "silent" is set;
 * otherwise it shows the platforms in a plain dialog and shares to the one picked. The result goes
 * to a new instance of the class named in the "callback" extra; a cancelled pick hears onCancel.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.sharesdk.framework.AbstractWeibo;
import cn.sharesdk.framework.WeiboActionListener;

public class ShareAllGird {
	private static final String[] TITLES = {"新浪微博", "腾讯微博", "QQ空间", "微信朋友圈"};

	private final Context context;

	public ShareAllGird(Context context) {
		this.context = context;
	}

	public void show(final Intent intent) {
		final WeiboActionListener callback = callback(intent.getStringExtra("callback"));
		AbstractWeibo weibo = AbstractWeibo.getWeibo(context, intent.getStringExtra("platform"));
		if (weibo != null && intent.getBooleanExtra("silent", false)) {
			share(weibo, intent, callback);
			return;
		}
		LinearLayout grid = new LinearLayout(context);
		grid.setOrientation(LinearLayout.VERTICAL);
		final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(intent.getStringExtra("title"))
				.setView(grid).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						d.cancel();
					}
				}).create();
		for (int i = 0; i < TITLES.length; i++) {
			final AbstractWeibo w = AbstractWeibo.getWeibo(context, AbstractWeibo.NAMES[i]);
			if (w == null || !w.isValid())
				continue;
			Button b = new Button(context);
			b.setText(TITLES[i]);
			b.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.setOnCancelListener(null);
					dialog.dismiss();
					share(w, intent, callback);
				}
			});
			grid.addView(b);
		}
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface d) {
				if (callback != null)
					callback.onCancel(null, AbstractWeibo.ACTION_SHARE);
			}
		});
		dialog.show();
	}

	private void share(AbstractWeibo weibo, Intent intent, WeiboActionListener callback) {
		AbstractWeibo.ShareParams sp = new AbstractWeibo.ShareParams();
		sp.text = intent.getStringExtra("text");
		sp.imagePath = intent.getStringExtra("imagePath");
		weibo.setWeiboActionListener(callback);
		weibo.share(sp);
	}

	private static WeiboActionListener callback(String name) {
		if (name == null)
			return null;
		try {
			return (WeiboActionListener) Class.forName(name).newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("callback " + name, e);
		}
	}
}
