/*
 * Stand-in for the Lenovo pay SDK's charge (top up the balance) button (payview.ChargeClickListener).
 * The billing side takes no charge, so it says the charge is not done.
 */
package com.lenovo.pay.mobile.iapppaysecservice.payview;

import android.view.View;
import android.widget.Toast;

class ChargeClickListener implements View.OnClickListener {
	private final PayMainView view;

	ChargeClickListener(PayMainView view) {
		this.view = view;
	}

	public void onClick(View v) {
		Toast.makeText(view.controller.activity, "充值未完成", Toast.LENGTH_SHORT).show();
	}
}
