/*
 * Stand-in for the Lenovo pay SDK's pay task (core.task.pay.PayTask) with the billing side's
 * answer, which is not rebuilt: a pay is UNPAID. Only a test's own call to answerPaid makes it
 * answer paid. The answer is shown on the task's page in the screen's container and passed to the
 * controller.
 */
package com.lenovo.pay.mobile.iapppaysecservice.core.task.pay;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.pay.mobile.iapppaysecservice.core.PayController;
import com.lenovo.pay.mobile.iapppaysecservice.core.PayPage;
import com.lenovo.pay.mobile.iapppaysecservice.payview.BaseView;
import com.lenovo.pay.mobile.iapppaysecservice.utils.MoneyUtils;

public final class PayTask {
	private static String paidResult;
	public PayPage page;
	private final BaseView view;

	/** For tests only: from now on a pay is paid with this result; null makes it unpaid again. */
	public static void answerPaid(String result) {
		paidResult = result;
	}

	public PayTask(BaseView view) {
		this.view = view;
	}

	/** Pays the order with the controller's selected type (none for a free order). */
	public void start(int mode) {
		PayController c = view.controller;
		boolean paid = paidResult != null;
		TextView text = new TextView(c.activity);
		text.setGravity(Gravity.CENTER);
		text.setTextSize(18f);
		text.setText((paid ? "支付成功" : "支付未完成") + "\n" + c.orderInfo.productName
				+ (c.selectedPayType == null ? "" : "  " + c.selectedPayType.name + " " + MoneyUtils.format(c.selectedPayType.price, "元")));
		page = PayController.createPage(text, "支付结果", view);
		view.container.removeAllViews();
		view.container.addView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		c.onPayResult(paid ? PayController.PAID : PayController.UNPAID, paidResult);
	}
}
