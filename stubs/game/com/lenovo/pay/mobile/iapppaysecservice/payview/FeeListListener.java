/*
 * Stand-in for the Lenovo pay SDK's fee list click of the phone layout (payview.FeeListListener):
 * the same pick as FeeSelectListener.
 */
package com.lenovo.pay.mobile.iapppaysecservice.payview;

final class FeeListListener extends FeeSelectListener {
	FeeListListener(PayMainView view, String[] labels) {
		super(view, labels);
	}
}
