/*
 * Stand-in for WeChat's Android SDK (com.tencent.mm.sdk.openapi), which cannot be had here.
 * Written from the callers in share (SharePanel, WeChat); only the members they call.
 */
package com.tencent.mm.sdk.openapi;

/**
 * The app's link to the WeChat app on the device.
 */
public interface IWXAPI {
	boolean registerApp(String appId);

	/** Whether WeChat's package (com.tencent.mm) is installed. */
	boolean isWXAppInstalled();

	/** The API level the installed WeChat supports (its versionCode here); 0 when absent. */
	int getWXAppSupportAPI();

	/** Hands the request to the installed WeChat; false when it is absent. */
	boolean sendReq(BaseReq req);
}
