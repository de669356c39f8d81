/*
 * Checks how the phone pay screen picks its default pay type, labels the pay button and the
 * account, and switches to a confirm button for free fees. Each test builds an order with order(),
 * which also replaces the shared controller field. show() then renders a fresh PayMainView over
 * that order, and find and text read views out of that view's page, so they need show() to have
 * run. Tests that change controller fields or stored preferences after show() call refresh() to
 * redraw the same view.
 */
package com.lenovo.pay.mobile.iapppaysecservice.payview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.pay.mobile.data.bean.FeeItem;
import com.lenovo.pay.mobile.data.bean.OrderInfo;
import com.lenovo.pay.mobile.data.bean.PayType;
import com.lenovo.pay.mobile.iapppaysecservice.core.PayController;
import com.lenovo.pay.mobile.iapppaysecservice.utils.ResourceUtils;
import com.lenovo.pay.mobile.iapppaysecservice.utils.UiConfig;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules of the phone layout's pay screen, on orders made here (price 1100 fen). */
@RunWith(RobolectricTestRunner.class)
public class PayMainViewTest {
	private PayController controller;
	private PayMainView view;

	/** types: id, name, discount, ...; fee: a type 0 fee of 1100 unless given. */
	private PayController order(FeeItem fee, Object... types) {
		// Starts a new activity and refreshes UiConfig from it on every call, so each order gets
		// its own controller and activity.
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		UiConfig.update(a);
		OrderInfo order = new OrderInfo("4钻石", "购买4个钻石", 1100);
		if (fee == null) {
			fee = new FeeItem((byte) 0);
			fee.amount = 1100;
		}
		order.getFees().add(fee);
		// The varargs are read in triplets of id, name and discount, so their count must be a
		// multiple of three. The casts rely on the ints the tests pass being autoboxed as Integer.
		for (int i = 0; i < types.length; i += 3)
			order.getPayTypes().add(new PayType((Integer) types[i], (String) types[i + 1], (Integer) types[i + 2]));
		return controller = new PayController(a, order, null);
	}

	private void show() {
		// Uses a new RelativeLayout as the content each time, so a second show() in the same test
		// replaces the earlier view.
		RelativeLayout container = new RelativeLayout(controller.activity);
		controller.activity.setContentView(container);
		view = new PayMainView(controller, container);
		view.createView();
		// Runs the main looper's queued work so anything the view posts has landed before the test
		// reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View find(String name) {
		return view.page.view.findViewById(ResourceUtils.getId(name));
	}

	private String text(String name) {
		return ((TextView) find(name)).getText().toString();
	}

	private void lastPayType(int id) {
		// commit() writes at once, so the stored id is already in the controller's preferences
		// when show() or refresh() reads it.
		controller.prefs.edit().putInt("last_pay_type", id).commit();
	}

	@Test
	public void payButtonShowsDiscountAndCheapTagComparesPrices() {
		// Columns are type 10's discount, the expected button text, the cheap tag's visibility and
		// the expected price. The price is 1100 scaled by the percent: 80 gives 880, 85 gives 935
		// and 110 gives 1210. Only 1210 is dearer than the other type's 1100, and only then is the
		// tag expected to show.
		Object[][] cases = { {80, "储蓄卡支付(8折)", View.GONE, 880}, {85, "储蓄卡支付(8.5折)", View.GONE, 935},
				{100, "储蓄卡支付", View.GONE, 1100}, {110, "储蓄卡支付", View.VISIBLE, 1210} };
		for (Object[] c : cases) {
			order(null, 10, "储蓄卡", c[0], 1, "支付宝", 100);
			lastPayType(10);
			show();
			assertEquals(c[1], text("pay_btn"));
			assertEquals(c[2], find("cheap").getVisibility());
			assertEquals(c[3], controller.selectedPayType.price);
		}
	}

	private static String encryptedCard() throws Exception {
		// Builds the card list a pay type carries. It is a one-entry JSON array encrypted with DES
		// in ECB mode with PKCS5 padding under a fixed 8-byte key, then Base64 without line
		// breaks.
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("lenovopa".getBytes("UTF-8"), "DES"));
		String json = "[{\"bankName\":\"招商银行\",\"code\":\"CMB\",\"cardTail\":\"1234\",\"phone\":\"138****0000\"}]";
		return Base64.encodeToString(cipher.doFinal(json.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	@Test
	public void defaultPayTypeFollowsItsOrder() throws Exception {
		// Four undiscounted types in the order 7, 15, 1, 10. Index 1 of the list is type 15, which
		// gets the card list.
		order(null, 7, "爱贝币", 100, 15, "一键支付", 100, 1, "支付宝", 100, 10, "储蓄卡", 100);
		((PayType) controller.orderInfo.getPayTypes().get(1)).encrypted = encryptedCard();
		// A chosen type wins over both the balance, which covers the 1100 price, and the stored
		// last type 10, so the button names type 1.
		controller.orderInfo.chosenPayType = 1;
		controller.balance = 1100;
		lastPayType(10);
		show();
		assertEquals("支付宝支付", text("pay_btn"));

		// With nothing chosen and a balance of 1100, enough for the 1100 price, type 7 is expected
		// and its price layout shown.
		controller.orderInfo.chosenPayType = -1;
		view.refresh();
		assertEquals("爱贝币", text("pay_btn"));
		assertEquals(View.VISIBLE, find("aibeibi_price_ly").getVisibility());

		// One fen short of the price, type 7 is passed over for type 15. Its decrypted card is
		// expected to fill the bank name, the masked tail and the bank code.
		controller.balance = 1099;
		view.refresh();
		assertEquals(15, controller.selectedPayType.id);
		assertEquals(View.VISIBLE, find("apy_yjzf_btn").getVisibility());
		assertEquals("招商银行", ((TextView) view.page.view.findViewById(34)).getText().toString());
		assertEquals("**** **** **** 1234", ((TextView) view.page.view.findViewById(68)).getText().toString());
		assertEquals("CMB", controller.bankCode);

		((PayType) controller.orderInfo.getPayTypes().get(1)).encrypted = "";
		view.refresh();
		assertEquals("储蓄卡支付", text("pay_btn"));
		assertEquals(View.VISIBLE, view.page.view.findViewById(20).getVisibility());

		// With the stored type cleared too, nothing is selected and the test expects two buttons
		// in the first row.
		controller.prefs.edit().clear().commit();
		view.refresh();
		// This refresh is followed by a looper run so posted view changes are applied before the
		// visibility check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, view.page.view.findViewById(20).getVisibility());
		assertEquals(2, view.firstPayButtonsLayout.getChildCount());
		assertEquals(null, controller.selectedPayType);
	}

	@Test
	public void freeFeesShowTheConfirmButton() {
		// Two ways to be free: a type 100 fee with its own label, and a type 0 fee whose amount is
		// left unset. Each is run with the controller's base price forced to 0.
		FeeItem trial = new FeeItem((byte) 100);
		trial.label = "免费体验";
		FeeItem zero = new FeeItem((byte) 0);
		for (FeeItem fee : new FeeItem[] {trial, zero}) {
			order(fee, 1, "支付宝", 100);
			controller.basePrice = 0;
			show();
			// The price text keeps two trailing spaces after the 0.
			assertEquals("0  ", text("price_tv"));
			assertEquals("确定", text("pay_btn"));
			assertEquals(View.VISIBLE, view.page.view.findViewById(20).getVisibility());
			assertEquals(View.GONE, find("more_pay").getVisibility());
			assertEquals(View.GONE, view.firstPayButtonsLayout.getVisibility());
		}
		// Without forcing the base price, the type 100 fee still gives the confirm button after a
		// refresh.
		order(trial, 1, "支付宝", 100);
		show();
		view.refresh();
		assertEquals("确定", text("pay_btn"));
		assertEquals(View.GONE, view.firstPayButtonsLayout.getVisibility());
		order(new FeeItem((byte) 1), 1, "支付宝", 100);
		show();
		// A type 1 fee is expected to put its free-for-now notice in the view with id 33.
		assertEquals("本商品暂时免费", ((TextView) view.page.view.findViewById(33)).getText().toString());
	}

	@Test
	public void accountLabelKeepsFiveCharacters() {
		order(null, 7, "爱贝币", 100, 1, "支付宝", 100);
		show();
		assertEquals("登录联想...", text("account"));
		controller.loggedIn = true;
		// Names of up to five characters show whole. Longer ones keep four and add an ellipsis, so
		// abcdef becomes abcd....
		String[][] names = { {"abcde", "abcde"}, {"abcdef", "abcd..."} };
		for (String[] n : names) {
			controller.userAccount = n[0];
			view.refresh();
			assertEquals(n[1], text("account"));
		}
		assertEquals(View.VISIBLE, find("chargeview").getVisibility());
	}
}
