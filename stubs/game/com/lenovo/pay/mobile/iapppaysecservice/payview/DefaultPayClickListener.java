/*
 * Stand-in for the Lenovo pay SDK's click on the plain confirm button of a free order
 * (payview.DefaultPayClickListener): starts the pay with no pay type.
 */
package com.lenovo.pay.mobile.iapppaysecservice.payview;

final class DefaultPayClickListener extends PayTypeClickListener {
	DefaultPayClickListener(PayMainView view) {
		super(view, null);
	}
}
