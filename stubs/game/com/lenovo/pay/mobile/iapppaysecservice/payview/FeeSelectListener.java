/*
 * Stand-in for the Lenovo pay SDK's fee selector click (payview.FeeSelectListener): lets the user
 * pick one of the fee labels in a list dialog and binds the picked fee (bindItemView).
 */
package com.lenovo.pay.mobile.iapppaysecservice.payview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

class FeeSelectListener implements View.OnClickListener {
	private final PayMainView view;
	private final String[] labels;

	FeeSelectListener(PayMainView view, String[] labels) {
		this.view = view;
		this.labels = labels;
	}

	public void onClick(View v) {
		new AlertDialog.Builder(view.controller.activity).setTitle("资费")
				.setItems(labels, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						view.bindItemView(which, labels, view.feeLayout);
					}
				}).show();
	}
}
