/*
 * Stand-in for the Lenovo pay SDK's one-tap card button (res2jar.payview.PayButtonFactory): the
 * card block (136) with bank name (34), card number (68) and phone (102), the plain caption block
 * (119) and the discount tag (260), the ids the pay screen looks up.
 */
package com.lenovo.pay.mobile.iapppaysecservice.res2jar.payview;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.pay.mobile.iapppaysecservice.res2jar.drawable.ShapeDrawables;

public final class PayButtonFactory {
	public static View createButton(Activity activity) {
		RelativeLayout button = new RelativeLayout(activity);
		button.setBackgroundColor(Color.parseColor("#f4a51b"));
		button.setClickable(true);
		LinearLayout card = new LinearLayout(activity);
		card.setId(136);
		card.setOrientation(LinearLayout.VERTICAL);
		for (int id : new int[] { 34, 68, 102 }) {
			card.addView(text(activity, id, ""));
		}
		button.addView(card);
		LinearLayout plain = new LinearLayout(activity);
		plain.setId(119);
		plain.addView(text(activity, 153, "银行卡支付"));
		button.addView(plain);
		TextView tag = text(activity, 260, "");
		tag.setBackgroundDrawable(ShapeDrawables.tagBackground(activity));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		button.addView(tag, params);
		return button;
	}

	private static TextView text(Activity activity, int id, String text) {
		TextView view = new TextView(activity);
		view.setId(id);
		view.setText(text);
		view.setTextColor(Color.WHITE);
		return view;
	}
}
