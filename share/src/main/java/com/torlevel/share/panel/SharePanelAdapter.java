/*
 * Supplies the cells of the share panel grid, one per platform id returned by SDKConfig when the
 * adapter is built. The constructor fills three parallel arrays indexed by list position: display
 * titles, icons and platform ids. getItemId exposes the platform id so click handlers can tell
 * which platform was chosen. getView builds a vertical icon-over-label cell in code and reuses
 * recycled cells through a ViewHolder tag.
 */
package com.torlevel.share.panel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevel.share.assets.AssetsFactory;
import com.torlevel.share.config.SDKConfig;

import java.util.List;

/**
 * The adapter of share panel(also includes the view information) to store the
 * information of platform.
 */
public class SharePanelAdapter extends BaseAdapter {

	private String[] titles;
	private Drawable[] icons;
	private int[] ids;
	private Context context;
	private List<Integer> platforms;
	private AssetsFactory assets;

	public SharePanelAdapter(Context context) {
		this.context = context;
		assets = AssetsFactory.getInstance(context);

		// Initialize the list of share platform.
		platforms = SDKConfig.getInstance().getPlatforms();
		
		int count = platforms.size();
		titles = new String[count];
		icons = new Drawable[count];
		ids = new int[count];

		int platform;
		for (int i = 0; i < count; i++) {
			platform = platforms.get(i);
			
			switch (platform) {
			case SharePlatform.SINA_WEIBO:
				titles[i] = assets.stringAssets.load("share.platform.weibo.sina");
				icons[i] = assets.drawableAssets.loadDrawable("ic_sina_weibo.png");
				break;
			case SharePlatform.T_WEIBO:
				titles[i] = assets.stringAssets.load("share.platform.weibo.t");
				icons[i] = assets.drawableAssets.loadDrawable("ic_t_weibo.png");
				break;
			case SharePlatform.WECHAT:
				titles[i] = assets.stringAssets.load("share.platform.wechat");
				icons[i] = assets.drawableAssets.loadDrawable("ic_wechat.png");
				break;
			case SharePlatform.WECHAT_TIMELINE:
				titles[i] = assets.stringAssets.load("share.platform.wechat.timeline");
				icons[i] = assets.drawableAssets.loadDrawable("ic_wechat_timeline.png");
				break;
			// A platform id not listed above keeps a null title and icon, but its id is still
			// stored, so its cell appears blank yet still reports the id when clicked.
			default:
				break;
			}
			
			ids[i] = platform;
		}
	}

	class ViewHolder {
		public TextView title;
		public ImageView icon;
	}

	@Override
	public int getCount() {
		return platforms.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the display title, not the platform id.
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return ids[position];
	}

	/**
	 * A new cell stores its holder as the tag before being filled. A recycled convertView is
	 * assumed to carry that tag, so only views made by this method should be passed back in.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			ViewHolder viewHolder = new ViewHolder();

			// * create panel view
			LinearLayout panel = new LinearLayout(context);
			panel.setOrientation(LinearLayout.VERTICAL);
			panel.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
			panel.setGravity(Gravity.CENTER);
			panel.setPadding(0, 20, 0, 20);

			// - icon
			viewHolder.icon = new ImageView(context);
			viewHolder.icon.setLayoutParams(new ViewGroup.LayoutParams(SDKConfig.iconSize, SDKConfig.iconSize));
			// - title
			viewHolder.title = new TextView(context);
			viewHolder.title.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			viewHolder.title.setTextSize(SDKConfig.defaultTextSize);

			panel.setTag(viewHolder);
			
			// * fill panel view
			viewHolder.title.setText(titles[position]);
			viewHolder.icon.setImageDrawable(icons[position]);
			
			// add views
			panel.addView(viewHolder.icon);
			panel.addView(viewHolder.title);

			return panel;
		} else {
			// cached view
			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.title.setText(titles[position]);
			holder.icon.setImageDrawable(icons[position]);

			return convertView;
		}

	}

}
