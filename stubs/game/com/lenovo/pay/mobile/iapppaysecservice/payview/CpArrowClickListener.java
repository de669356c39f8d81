/*
 * Stand-in for the Lenovo pay SDK's click on the arrow beside the product
 * (payview.CpArrowClickListener): the same toggle as ArrowClickListener.
 */
package com.lenovo.pay.mobile.iapppaysecservice.payview;

import android.view.View;

final class CpArrowClickListener extends ArrowClickListener {
	CpArrowClickListener(PayMainView view, View content, View cp, View cpPhone) {
		super(view, content, cp, cpPhone);
	}
}
