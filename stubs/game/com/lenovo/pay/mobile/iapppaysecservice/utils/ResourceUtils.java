/*
 * Stand-in for the Lenovo pay SDK's ResourceUtils: the same ids, texts and images by name as
 * PayResources, without a context.
 */
package com.lenovo.pay.mobile.iapppaysecservice.utils;

import android.graphics.drawable.Drawable;

import com.lenovo.pay.mobile.iapppaysecservice.res2jar.PayResources;

public final class ResourceUtils {
	public static int getId(String name) {
		return PayResources.getId(name);
	}

	public static String getString(String name) {
		return PayResources.getString(name);
	}

	public static Drawable getDrawable(String name) {
		return PayResources.getResources(null).getDrawable(name);
	}
}
