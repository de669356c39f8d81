/*
 * Stand-in for the Lenovo pay SDK's long press on the pay logo (payview.LogoLongClickListener):
 * tells which order the screen is for.
 */
package com.lenovo.pay.mobile.iapppaysecservice.payview;

import android.view.View;
import android.widget.Toast;

class LogoLongClickListener implements View.OnLongClickListener {
	private final PayMainView view;

	LogoLongClickListener(PayMainView view) {
		this.view = view;
	}

	public boolean onLongClick(View v) {
		Toast.makeText(view.controller.activity, "联想支付: " + view.controller.orderInfo.productName,
				Toast.LENGTH_SHORT).show();
		return true;
	}
}
