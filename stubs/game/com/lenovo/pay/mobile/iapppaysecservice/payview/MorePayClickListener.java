/*
 * Stand-in for the Lenovo pay SDK's "more pay" button (payview.MorePayClickListener): lists every
 * pay type of the selected fee in a dialog and pays with the one picked.
 */
package com.lenovo.pay.mobile.iapppaysecservice.payview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.lenovo.pay.mobile.data.bean.PayType;

final class MorePayClickListener implements View.OnClickListener {
	private final PayMainView view;

	MorePayClickListener(PayMainView view) {
		this.view = view;
	}

	public void onClick(View v) {
		final Object[] types = view.controller.payTypeList.toArray();
		String[] names = new String[types.length];
		for (int i = 0; i < types.length; i++) {
			names[i] = ((PayType) types[i]).name;
		}
		new AlertDialog.Builder(view.controller.activity).setTitle("更多支付")
				.setItems(names, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						new PayTypeClickListener(view, (PayType) types[which]).onClick(null);
					}
				}).show();
	}
}
