/*
 * Stand-in for the Lenovo pay SDK's UiConfig: isPhoneLayout follows the screen, set by update from
 * the smallest screen width (under 600dp is a phone).
 */
package com.lenovo.pay.mobile.iapppaysecservice.utils;

import android.content.Context;

public final class UiConfig {
	public static boolean isPhoneLayout = true;

	public static void update(Context context) {
		isPhoneLayout = context.getResources().getConfiguration().smallestScreenWidthDp < 600;
	}
}
