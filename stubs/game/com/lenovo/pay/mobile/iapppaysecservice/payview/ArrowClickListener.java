/*
 * Stand-in for the Lenovo pay SDK's order detail arrow (payview.ArrowClickListener): shows the
 * three collapsible rows when they are hidden and hides them when shown, turning the arrow.
 */
package com.lenovo.pay.mobile.iapppaysecservice.payview;

import android.view.View;

import com.lenovo.pay.mobile.iapppaysecservice.res2jar.PayResources;

class ArrowClickListener implements View.OnClickListener {
	private final PayMainView view;
	private final View[] rows;

	ArrowClickListener(PayMainView view, View content, View cp, View cpPhone) {
		this.view = view;
		this.rows = new View[] { content, cp, cpPhone };
	}

	public void onClick(View v) {
		boolean show = rows[0].getVisibility() != View.VISIBLE;
		for (View row : rows) {
			row.setVisibility(show ? View.VISIBLE : View.GONE);
		}
		view.cpArrow.setBackgroundDrawable(PayResources.with(view.controller.activity)
				.getDrawable(show ? "lpay_arrow_up" : "lpay_arrow_down"));
	}
}
