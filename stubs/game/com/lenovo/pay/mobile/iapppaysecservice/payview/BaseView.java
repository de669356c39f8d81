/*
 * Stand-in for the Lenovo pay SDK's base of its screens (payview.BaseView): the controller, the
 * container the screen is shown in, and its current page. Back leaves the pay screen: the host
 * activity finishes.
 */
package com.lenovo.pay.mobile.iapppaysecservice.payview;

import android.view.ViewGroup;

import com.lenovo.pay.mobile.iapppaysecservice.core.PayController;
import com.lenovo.pay.mobile.iapppaysecservice.core.PayPage;

public abstract class BaseView {
	public final PayController controller;
	public final ViewGroup container;
	public PayPage page;

	public BaseView(PayController controller, ViewGroup container) {
		this.controller = controller;
		this.container = container;
	}

	public abstract void createView();

	public abstract void refresh();

	public boolean handleBack() {
		controller.activity.finish();
		return true;
	}
}
