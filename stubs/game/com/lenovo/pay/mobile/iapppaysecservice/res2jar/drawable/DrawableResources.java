/*
 * Stand-in for the Lenovo pay SDK's drawables built in code (res2jar.drawable.DrawableResources):
 * plain gradients, a pressed-state background for links and the placeholder icons by name.
 */
package com.lenovo.pay.mobile.iapppaysecservice.res2jar.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.lenovo.pay.mobile.iapppaysecservice.res2jar.PayResources;

public final class DrawableResources {
	public static Drawable gradient(int start, int end) {
		return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { start, end });
	}

	public static Drawable createButtonBackground(int start, int end) {
		return gradient(start, end);
	}

	public static Drawable clickableBackground() {
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(Color.LTGRAY));
		states.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
		return states;
	}

	public static Drawable getLinkBackground() {
		return clickableBackground();
	}

	public static Drawable chargeIcon() {
		return PayResources.getResources(null).getDrawable("pay_charge");
	}

	public static Drawable getChargeIcon() {
		return chargeIcon();
	}

	public static Drawable dropDownArrow(Context context) {
		return PayResources.getResources(context).getDrawable("lpay_arrow_down");
	}

	public static Drawable getArrowBackground(Context context) {
		return dropDownArrow(context);
	}
}
