/*
 * Stand-in for the Lenovo pay SDK's AppUtils: asks the package manager whether an app is
 * installed.
 */
package com.lenovo.pay.mobile.iapppaysecservice.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppUtils {
	public static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
