/*
 * Stand-in for the Lenovo pay SDK's long press on the logo of the full layout
 * (payview.FullLogoLongClickListener): as LogoLongClickListener.
 */
package com.lenovo.pay.mobile.iapppaysecservice.payview;

final class FullLogoLongClickListener extends LogoLongClickListener {
	FullLogoLongClickListener(PayMainView view) {
		super(view);
	}
}
