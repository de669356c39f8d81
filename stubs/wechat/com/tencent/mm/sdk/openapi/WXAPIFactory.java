/*
 * Stand-in for WeChat's Android SDK (com.tencent.mm.sdk.openapi), which cannot be had here.
 * Written from the callers in share (SharePanel, WeChat); only the members they call.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class WXAPIFactory {
	public static final String WECHAT_PACKAGE = "com.tencent.mm";
	/** The action of the intent that carries a request to WeChat. */
	public static final String ACTION_SEND = "com.tencent.mm.sdk.openapi.SEND";

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WXApi(context.getApplicationContext(), appId);
	}

	private static class WXApi implements IWXAPI {
		private Context context;
		private String appId;

		WXApi(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return isWXAppInstalled();
		}

		private PackageInfo wechat() {
			try {
				return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
			} catch (PackageManager.NameNotFoundException e) {
				return null;
			}
		}

		@Override
		public boolean isWXAppInstalled() {
			return wechat() != null;
		}

		@Override
		public int getWXAppSupportAPI() {
			PackageInfo info = wechat();
			return info == null ? 0 : info.versionCode;
		}

		/** Starts WeChat with the request in the intent's extras. */
		@Override
		public boolean sendReq(BaseReq req) {
			if (!isWXAppInstalled()) {
				return false;
			}
			Bundle extras = new Bundle();
			req.toBundle(extras);
			Intent intent = new Intent(ACTION_SEND).setPackage(WECHAT_PACKAGE);
			intent.putExtras(extras);
			intent.putExtra("appId", appId);
			intent.putExtra("callerPackage", context.getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		}
	}
}
