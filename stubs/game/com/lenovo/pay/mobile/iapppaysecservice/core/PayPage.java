/*
 * Stand-in for the Lenovo pay SDK's page (what PayController.createPage gives): the page's view,
 * its title, the code its leaving is tracked by, and the view that binds it.
 */
package com.lenovo.pay.mobile.iapppaysecservice.core;

import android.view.View;

import com.lenovo.pay.mobile.iapppaysecservice.payview.BaseView;

public final class PayPage {
	public final View view;
	public String title;
	public int resultCode;
	public BaseView pageController;

	PayPage(View view, String title, int resultCode, BaseView pageController) {
		this.view = view;
		this.title = title;
		this.resultCode = resultCode;
		this.pageController = pageController;
	}
}
