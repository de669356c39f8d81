/*
 * Stand-in for the Lenovo pay SDK's callback of the main pay screen (payview.MainViewCallback):
 * says a pay's answer on the screen (a toast).
 */
package com.lenovo.pay.mobile.iapppaysecservice.payview;

import android.widget.Toast;

import com.lenovo.pay.mobile.iapppaysecservice.core.PayController;

public final class MainViewCallback {
	private final PayMainView view;

	public MainViewCallback(PayMainView view) {
		this.view = view;
	}

	public void onPayResult(int code, String result) {
		Toast.makeText(view.controller.activity, code == PayController.PAID ? "支付成功" : "支付未完成",
				Toast.LENGTH_SHORT).show();
	}
}
