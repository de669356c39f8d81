/*
 * Shows a popup grid of the configured share platforms and starts sharing when one is tapped. The
 * constructor registers with the WeChat SDK and loads SDKConfig before initView builds the
 * SharePanelAdapter, which reads its platform list from SDKConfig. Both show methods refuse to
 * open the popup when that list is empty. Callers must pass content through addShareContent before
 * a tap; onItemClick then checks per-platform rules and dispatches to the platform singleton.
 * onAuthResult repeats the share once a weibo authorisation returns.
 */
package com.torlevel.share.panel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torlevel.share.assets.AssetsFactory;
import com.torlevel.share.config.SDKConfig;
import com.torlevel.share.wechat.WeChat;
import com.torlevel.share.wechat.WeChatConfig;
import com.torlevel.share.weibo.sina.SinaWeibo;
import com.torlevel.share.weibo.sina.SinaWeiboConfig;
import com.torlevel.share.weibo.t.TWeibo;
import com.torlevel.share.weibo.t.TWeiboConfig;

import java.io.File;

/**
 * The panel contains several platforms of share.
 * 
 */
public class SharePanel extends PopupWindow implements OnItemClickListener {

	private LinearLayout panel;
	private GridView gridView;
	private SharePanelAdapter sharePanelAdapter;

	private Activity parent;
	private Context context;
	private ShareContent shareContent;
	
	private IWXAPI iwxapi;
	private AssetsFactory assets;

	/**
	 * Uses the application context for views, toasts and the WeChat API object, but keeps the
	 * Activity for the weibo singletons.
	 */
	public SharePanel(Activity parent) {
		this.context = parent.getApplicationContext();
		this.parent = parent;
		
		iwxapi = WXAPIFactory.createWXAPI(context, WeChatConfig.appID, false);
		iwxapi.registerApp(WeChatConfig.appID);
		assets = AssetsFactory.getInstance(parent);
		
		// Must run before initView, because the adapter built there copies the platform list once
		// in its constructor.
		SDKConfig.getInstance().loadConfig(context);
		
		initView();
	}

	public SharePanel(Context context, AttributeSet attributeSet) {
	}
	
	/**
	 * When the adapter is empty, a toast is shown and the popup is not opened at all.
	 */
	@Override
	public void showAsDropDown(View anchor) {
		//没有设置
		if (sharePanelAdapter.isEmpty()) {
			Toast.makeText(context, assets.stringAssets.load("paltform.nosetting"), Toast.LENGTH_SHORT).show();
			return;
		}
		
		super.showAsDropDown(anchor);
	}
	
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {

		//没有设置
		if (sharePanelAdapter.isEmpty()) {
			Toast.makeText(context, assets.stringAssets.load("paltform.nosetting"), Toast.LENGTH_SHORT).show();
			return;
		}
		
		super.showAtLocation(parent, gravity, x, y);
	}
	
	private void initView() {
		panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
		gridView = new GridView(context);
		gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		gridView.setNumColumns(3);
		sharePanelAdapter = new SharePanelAdapter(context);
		gridView.setAdapter(sharePanelAdapter);
		gridView.setOnItemClickListener(this);

		panel.addView(gridView);
		
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setContentView(panel);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setTouchable(true);
		this.setBackgroundDrawable(assets.drawableAssets.loadDrawable("bg_share_panel.9.png"));
		this.setAnimationStyle(android.R.style.Animation_InputMethod);
	}

	public void addShareContent(ShareContent shareContent) {
		this.shareContent = shareContent;
	}

	/**
	 * Dispatches on requestCode alone, matched against the platform constants, and re-runs share
	 * with the content stored by addShareContent.
	 */
	public void onAuthResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		
		case SharePlatform.SINA_WEIBO:
			SinaWeibo.getInstance(parent).share(shareContent);
			break;
			
		case SharePlatform.T_WEIBO:
			TWeibo.getInstance(parent).share(shareContent);
			break;
			
		default:
			break;
			
		}

	}

	/**
	 * Every early return leaves the popup open so the user can pick another platform; only a
	 * started share reaches dismiss. The click id comes from SharePanelAdapter.getItemId, which
	 * returns the platform constant for that cell, so casting it back to int recovers the
	 * platform.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if (shareContent == null) {
			Toast.makeText(context, assets.stringAssets.load("share.content.null"), Toast.LENGTH_SHORT).show();
			return;
		}

		int platform = (int) id;
		// The platform is recorded on the content before any checks. ContentDialog later reads it
		// back to label the dialog and to route the send.
		shareContent.setPlatform(platform);
		
		switch (platform) {
		// SinaWeibo
		case SharePlatform.SINA_WEIBO:
			//图片大小是否超过限制
			if (shareContent.getPicPath() != null) {
				File f = new File(shareContent.getPicPath());
				// File.length gives the size in bytes, and 0 when the file does not exist, so a
				// missing file passes this check. Sharing is refused when the size exceeds the
				// platform's picture limit.
				if (f.length() > SinaWeiboConfig.picLimit) {
					Toast.makeText(context, assets.stringAssets.load("pic.oversize"), Toast.LENGTH_SHORT).show();
					return;
				}
			}
			
			SinaWeibo.getInstance(parent).share(shareContent);
			
			break;
		case SharePlatform.T_WEIBO:
			
			//图片大小是否超过限制
			if (shareContent.getPicPath() != null) {
				File f = new File(shareContent.getPicPath());
				if (f.length() > TWeiboConfig.picLimit) {
					Toast.makeText(context, assets.stringAssets.load("pic.oversize"), Toast.LENGTH_SHORT).show();
					return;
				}
			}
			
			TWeibo.getInstance(parent).share(shareContent);
			
			break;
		case SharePlatform.WECHAT:
			if(!iwxapi.isWXAppInstalled()){
				Toast.makeText(context, assets.stringAssets.load("wechat.notinstall"), Toast.LENGTH_SHORT).show();
				return;
			}
			WeChat.getInstance(context).share(shareContent, false);
			break;
		case SharePlatform.WECHAT_TIMELINE:
			if(!iwxapi.isWXAppInstalled()){
				Toast.makeText(context, assets.stringAssets.load("wechat.notinstall"), Toast.LENGTH_SHORT).show();
				return;
			}
			//判断是否支持发送朋友圈
			if(iwxapi.getWXAppSupportAPI() < 0x21020001){
				Toast.makeText(context, assets.stringAssets.load("wechat.timeline.notsupport"), Toast.LENGTH_SHORT).show();
				return;
			}
			WeChat.getInstance(context).share(shareContent, true);
			break;
		}

		dismiss();
	}
	

}
