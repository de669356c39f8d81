/*
 * Stand-in for WeChat's Android SDK (com.tencent.mm.sdk.openapi), which cannot be had here.
 * Written from the callers in share (SharePanel, WeChat); only the members they call.
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class WXImageObject implements WXMediaMessage.IMediaObject {
	public byte[] imageData;

	@Override
	public void toBundle(Bundle b) {
		b.putByteArray("imageData", imageData);
	}
}
