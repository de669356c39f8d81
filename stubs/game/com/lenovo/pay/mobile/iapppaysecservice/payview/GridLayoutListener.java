/*
 * Stand-in for the Lenovo pay SDK's grid filler of the phone layout (payview.GridLayoutListener):
 * at the next layout it stops listening and fills the emptied pay type grid.
 */
package com.lenovo.pay.mobile.iapppaysecservice.payview;

import android.view.ViewTreeObserver;

final class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final PayMainView view;

	GridLayoutListener(PayMainView view) {
		this.view = view;
	}

	public void onGlobalLayout() {
		view.firstPayButtonsLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		if (view.firstPayButtonsLayout.getChildCount() == 0) {
			view.fillPayTypeGrid();
		}
	}
}
