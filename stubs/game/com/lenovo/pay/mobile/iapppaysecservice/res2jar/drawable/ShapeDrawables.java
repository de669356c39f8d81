/*
 * Stand-in for the Lenovo pay SDK's shape drawables (res2jar.drawable.ShapeDrawables): the page's
 * white rounded background and the red rounded discount tag.
 */
package com.lenovo.pay.mobile.iapppaysecservice.res2jar.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.lenovo.pay.mobile.iapppaysecservice.utils.DensityUtils;

public final class ShapeDrawables {
	public static Drawable pageBackground(Context context) {
		return rounded(Color.WHITE, DensityUtils.dp(6, context));
	}

	public static Drawable tagBackground(Context context) {
		return rounded(Color.parseColor("#f44743"), DensityUtils.dp(3, context));
	}

	private static Drawable rounded(int color, int radius) {
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(color);
		shape.setCornerRadius(radius);
		return shape;
	}
}
