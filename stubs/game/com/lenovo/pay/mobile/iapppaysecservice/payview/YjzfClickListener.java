/*
 * Stand-in for the Lenovo pay SDK's click on the one-tap bank card button (payview.YjzfClickListener): pays with its
 * type, as PayTypeClickListener does.
 */
package com.lenovo.pay.mobile.iapppaysecservice.payview;

import com.lenovo.pay.mobile.data.bean.PayType;

final class YjzfClickListener extends PayTypeClickListener {
	YjzfClickListener(PayMainView view, PayType payType) {
		super(view, payType);
	}
}
