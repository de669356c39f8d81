/*
 * Stand-in for WeChat's Android SDK (com.tencent.mm.sdk.openapi), which cannot be had here.
 * Written from the callers in share (SharePanel, WeChat); only the members they call.
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class SendMessageToWX {
	/** Sends a message to a chat (session) or to the timeline (朋友圈). */
	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;

		@Override
		public void toBundle(Bundle b) {
			super.toBundle(b);
			b.putInt("scene", scene);
			message.toBundle(b);
		}
	}
}
