package com.torlevel.androidtools.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.lenovo.pay.mobile.data.bean.OrderInfo;
import com.lenovo.pay.mobile.iapppaysecservice.core.PayController;
import com.lenovo.pay.mobile.iapppaysecservice.payview.PayMainView;
import com.lenovo.pay.mobile.iapppaysecservice.utils.UiConfig;
import com.torlevel.androidtools.util.PayNotify;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's pay list: shows the pay screen (PayMainView) for the order in its extras (subject,
 * body, price in fen) and tells a paid order to the running game as notify("1", subject, result).
 */
public class PayListActivity extends Activity implements PayController.ResultListener {
	private PayMainView payView;
	private String subject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		subject = intent.getStringExtra("subject");
		int price;
		try {
			price = Integer.parseInt(intent.getStringExtra("price").trim());
		} catch (Exception e) {
			// No price or not a number: nothing is charged.
			price = 0;
		}
		OrderInfo order = new OrderInfo(subject, intent.getStringExtra("body"), price);
		order.appName = getApplicationInfo().loadLabel(getPackageManager()).toString();
		order.merchantName = order.appName;

		UiConfig.update(this);
		RelativeLayout container = new RelativeLayout(this);
		setContentView(container);
		payView = new PayMainView(new PayController(this, order, this), container);
	}

	/** Shows the pay screen each time it comes back: built on the first call, rebound after. */
	@Override
	protected void onResume() {
		super.onResume();
		payView.createView();
	}

	public void onPayResult(int code, String result) {
		if (code != PayController.PAID) {
			return;
		}
		Context game = Cocos2dxActivity.getContext();
		if (game instanceof PayNotify) {
			((PayNotify) game).notify("1", subject, result);
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		if (!payView.handleBack()) {
			super.onBackPressed();
		}
	}
}
