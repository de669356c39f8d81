/*
 * Stand-in for the Lenovo pay SDK's click on the main pay button (payview.PayButtonClickListener): pays with its
 * type, as PayTypeClickListener does.
 */
package com.lenovo.pay.mobile.iapppaysecservice.payview;

import com.lenovo.pay.mobile.data.bean.PayType;

final class PayButtonClickListener extends PayTypeClickListener {
	PayButtonClickListener(PayMainView view, PayType payType) {
		super(view, payType);
	}
}
