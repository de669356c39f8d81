/*
 * Stand-in for the Lenovo pay SDK's DensityUtils: dp to pixels for the screen's density.
 */
package com.lenovo.pay.mobile.iapppaysecservice.utils;

import android.content.Context;

public final class DensityUtils {
	public static int dp(int dp, Context context) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dipToPx(int dp, Context context) {
		return dp(dp, context);
	}
}
