/*
 * Stand-in for the Lenovo pay SDK's AlwaysMarqueeTextView: a TextView that counts as focused, so
 * its marquee runs without focus.
 */
package com.lenovo.pay.mobile.iapppaysecservice.ui;

import android.content.Context;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {
	public AlwaysMarqueeTextView(Context context) {
		super(context);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
