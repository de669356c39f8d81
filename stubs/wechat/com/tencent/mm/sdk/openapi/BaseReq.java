/*
 * Stand-in for WeChat's Android SDK (com.tencent.mm.sdk.openapi), which cannot be had here.
 * Written from the callers in share (SharePanel, WeChat); only the members they call.
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/**
 * A request to WeChat; it writes itself into the extras of the intent that carries it.
 */
public abstract class BaseReq {
	public String transaction;

	public void toBundle(Bundle b) {
		b.putString("transaction", transaction);
	}
}
