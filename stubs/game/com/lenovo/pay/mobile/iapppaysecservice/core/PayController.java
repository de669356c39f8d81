/*
 * Stand-in for the Lenovo pay SDK's controller (core.PayController) and the billing side behind
 * it, which is not rebuilt: it holds the order and the state the pay screen reads, quotes the
 * order's fees, pay types and notices for its amount, prices the pay types, and passes a pay's
 * answer to the screen's callback and to the host. Nobody is logged in, the balance is 0 and no
 * card is bound. Amounts are in fen.
 */
package com.lenovo.pay.mobile.iapppaysecservice.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.lenovo.pay.mobile.data.bean.FeeItem;
import com.lenovo.pay.mobile.data.bean.Notice;
import com.lenovo.pay.mobile.data.bean.OrderInfo;
import com.lenovo.pay.mobile.data.bean.PayType;
import com.lenovo.pay.mobile.iapppaysecservice.payview.BaseView;
import com.lenovo.pay.mobile.iapppaysecservice.payview.MainViewCallback;
import com.lenovo.pay.mobile.iapppaysecservice.res2jar.PayResources;
import com.lenovo.pay.mobile.iapppaysecservice.utils.MoneyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PayController {
	public static final int PAID = 0;
	public static final int UNPAID = 1;

	/** The host of the pay screen hears each pay's answer; result is null unless paid. */
	public interface ResultListener {
		void onPayResult(int code, String result);
	}

	public final Activity activity;
	public final OrderInfo orderInfo;
	public final SharedPreferences prefs;
	public FeeItem selectedFee;
	public PayType selectedPayType;
	public List payTypeList = new ArrayList();
	public int basePrice;
	public int totalPrice;
	public int rate = 1;
	public int balance;
	public int viewWidth;
	public boolean balancePayAvailable;
	public boolean loggedIn;
	public String userAccount;
	public String desKey = "lenovopay";
	public String bankCode;
	private final ResultListener listener;
	private MainViewCallback callback;

	/** An order that brings no fees gets the billing side's quote for its amount. */
	public PayController(Activity activity, OrderInfo order, ResultListener listener) {
		this.activity = activity;
		this.orderInfo = order;
		this.listener = listener;
		prefs = activity.getSharedPreferences("lenovo_pay", Context.MODE_PRIVATE);
		basePrice = order.amount;
		if (order.getFees().isEmpty()) {
			quote(order);
		}
	}

	/**
	 * The billing side's offer: the base price, and from 10 yuan on a member price of 90%; six
	 * pay types (card 8.5折, prepaid card 8折); one notice.
	 */
	private static void quote(OrderInfo order) {
		FeeItem fee = new FeeItem((byte) 0);
		fee.amount = order.amount;
		order.getFees().add(fee);
		if (order.amount >= 1000) {
			fee = new FeeItem((byte) 2);
			fee.amount = order.amount * 9 / 10;
			fee.label = "会员价" + MoneyUtils.format(fee.amount, "元");
			order.getFees().add(fee);
		}
		Object[] types = { 7, "爱贝币", 100, 1, "支付宝", 100, 10, "储蓄卡", 85, 12, "信用卡", 100, 9, "财付通", 100,
				8, "充值卡", 80 };
		for (int i = 0; i < types.length; i += 3) {
			order.getPayTypes().add(new PayType((Integer) types[i], (String) types[i + 1], (Integer) types[i + 2]));
		}
		order.getNotices().add(new Notice("支付遇到问题请联系客服"));
	}

	public static PayPage createPage(View view, String title, BaseView pageController) {
		return new PayPage(view, TextUtils.isEmpty(title) ? "收银台" : title, 1301, pageController);
	}

	public void setCallback(MainViewCallback callback) {
		this.callback = callback;
	}

	public String formatPrice(int price) {
		return MoneyUtils.format(price, "");
	}

	public String getPriceUnit() {
		return PayResources.getString("price_unit");
	}

	/** A free fee makes the order's total 0. */
	public void prepareFreeFee() {
		totalPrice = 0;
	}

	/** What the selected fee costs before any pay type's discount. */
	private int feePrice() {
		return selectedFee.getType() == 0 ? totalPrice : selectedFee.getAmount() * rate;
	}

	/** The fee's price with the type's discount (1 to 99 percent; other values leave it whole). */
	public int priceFor(PayType type) {
		int discount = type.getDiscount();
		return discount > 0 && discount < 100 ? feePrice() * discount / 100 : feePrice();
	}

	/** A surcharge over 100 percent: discount 105 costs 105% of the fee. */
	public void applyPayPrice(PayType type) {
		type.price = feePrice() * type.getDiscount() / 100;
	}

	/** A balance bonus over 100 percent: discount 125 makes the balance go 1.25 times as far. */
	public void applyBalanceBonus(PayType type) {
		type.price = feePrice() * 100 / type.getDiscount();
	}

	public List buildPayTypes() {
		List list = new ArrayList(orderInfo.getPayTypes());
		for (Object type : list) {
			((PayType) type).price = priceFor((PayType) type);
		}
		return list;
	}

	/** The listed types by id; the order's chosen type, when listed, becomes selectedPayType. */
	public Map buildPayTypeMap() {
		Map map = new HashMap();
		for (Object o : payTypeList) {
			PayType type = (PayType) o;
			map.put(type.id, type);
			if (type.id == orderInfo.chosenPayType) {
				selectedPayType = type;
			}
		}
		return map;
	}

	/** A pay's answer: a paid type is kept as last_pay_type; the screen, then the host hear it. */
	public void onPayResult(int code, String result) {
		if (code == PAID && selectedPayType != null) {
			prefs.edit().putInt("last_pay_type", selectedPayType.id).commit();
		}
		if (callback != null) {
			callback.onPayResult(code, result);
		}
		if (listener != null) {
			listener.onPayResult(code, result);
		}
	}
}
