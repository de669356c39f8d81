/*
 * Stand-in for the Lenovo pay SDK's click on a pay type (payview.PayTypeClickListener): selects
 * the type, lets the screen hear the answer, and starts the pay (message 1 to the screen's
 * handler).
 */
package com.lenovo.pay.mobile.iapppaysecservice.payview;

import android.view.View;

import com.lenovo.pay.mobile.data.bean.PayType;

class PayTypeClickListener implements View.OnClickListener {
	final PayMainView view;
	final PayType payType;

	PayTypeClickListener(PayMainView view, PayType payType) {
		this.view = view;
		this.payType = payType;
	}

	public void onClick(View v) {
		view.controller.selectedPayType = payType;
		PayMainView.bindControllerCallback(view);
		view.handler.sendEmptyMessage(1);
	}
}
