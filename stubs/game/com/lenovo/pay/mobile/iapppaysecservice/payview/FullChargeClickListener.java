/*
 * Stand-in for the Lenovo pay SDK's charge button of the full layout
 * (payview.FullChargeClickListener): as ChargeClickListener.
 */
package com.lenovo.pay.mobile.iapppaysecservice.payview;

final class FullChargeClickListener extends ChargeClickListener {
	FullChargeClickListener(PayMainView view) {
		super(view);
	}
}
