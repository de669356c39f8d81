/*
 * Stand-in for the Lenovo pay SDK's click on the balance (爱贝币) cell (payview.AibeibiClickListener):
 * pays with the balance when it covers the type's price, else says the balance is short.
 */
package com.lenovo.pay.mobile.iapppaysecservice.payview;

import android.view.View;
import android.widget.Toast;

import com.lenovo.pay.mobile.data.bean.PayType;
import com.lenovo.pay.mobile.iapppaysecservice.res2jar.PayResources;

final class AibeibiClickListener extends PayTypeClickListener {
	AibeibiClickListener(PayMainView view, PayType payType) {
		super(view, payType);
	}

	@Override
	public void onClick(View v) {
		if (view.controller.balance < payType.price) {
			Toast.makeText(view.controller.activity, PayResources.getString("pay_now_charge",
					PayResources.getString("pay_account_user")), Toast.LENGTH_SHORT).show();
		} else {
			super.onClick(v);
		}
	}
}
