/*
 * Stand-in for the Lenovo pay SDK's title bar (res2jar.layout.TitleBarBuilder): a row (titlebar1)
 * with the pay logo (pay_logo) and the page title (t_title).
 */
package com.lenovo.pay.mobile.iapppaysecservice.res2jar.layout;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.pay.mobile.iapppaysecservice.res2jar.Id_List;
import com.lenovo.pay.mobile.iapppaysecservice.utils.DensityUtils;

public final class TitleBarBuilder {
	public static View build(Activity activity) {
		LinearLayout bar = new LinearLayout(activity);
		bar.setId(Id_List.titlebar1);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		ImageView logo = new ImageView(activity);
		logo.setId(Id_List.pay_logo);
		logo.setClickable(true);
		bar.addView(logo, new LinearLayout.LayoutParams(DensityUtils.dp(132, activity), DensityUtils.dp(38, activity)));
		TextView title = new TextView(activity);
		title.setId(Id_List.t_title);
		title.setTextSize(18f);
		title.setTextColor(Color.WHITE);
		title.setPadding(DensityUtils.dp(10, activity), 0, 0, 0);
		bar.addView(title);
		return bar;
	}
}
