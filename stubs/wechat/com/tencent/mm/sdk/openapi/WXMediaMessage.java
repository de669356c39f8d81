/*
 * Stand-in for WeChat's Android SDK (com.tencent.mm.sdk.openapi), which cannot be had here.
 * Written from the callers in share (SharePanel, WeChat); only the members they call.
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class WXMediaMessage {
	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	/** What a message carries: a text or an image. */
	public interface IMediaObject {
		void toBundle(Bundle b);
	}

	void toBundle(Bundle b) {
		b.putString("title", title);
		b.putString("description", description);
		b.putByteArray("thumbData", thumbData);
		mediaObject.toBundle(b);
	}
}
