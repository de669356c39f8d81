/*
 * Stand-in for the Lenovo pay SDK's LogUtil: debug lines to the Android log.
 */
package com.lenovo.pay.mobile.iapppaysecservice.utils;

import android.util.Log;

public final class LogUtil {
	public static void debug(String msg) {
		Log.d("LenovoPay", msg);
	}
}
