/*
 * Drives PayListActivity the way a user would, covering the intent a game event sends, the phone
 * and tablet layouts, choosing a fee, paying, going back and returning to the screen. Screens are
 * read as the trimmed texts of visible views, and taps go to a view found by its exact text, so
 * the tests rest on shown strings rather than ids. PayTask.answerPaid sets the result a pay
 * attempt gets: the payment test gives it an order id and the after hook resets it.
 * ShadowGreedyFliesNative.CALLS records what reaches native code.
 */
package com.torlevel.androidtools.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.pay.mobile.data.bean.Notice;
import com.lenovo.pay.mobile.iapppaysecservice.core.task.pay.PayTask;
import com.lenovo.pay.mobile.iapppaysecservice.payview.PayMainView;
import com.lenovo.pay.mobile.iapppaysecservice.utils.ResourceUtils;
import com.lenovo.stat.StatTracker;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import www.guangyuan.game.GreedyFlies;
import www.guangyuan.game.ShadowGreedyFliesNative;

@RunWith(RobolectricTestRunner.class)
public class PayListActivityTest {
	@After
	public void unpaid() {
		// Runs after each test so the paid answer one test sets does not carry into the next,
		// since static state survives from test to test.
		PayTask.answerPaid(null);
	}

	/** The shown texts of a view tree, in order. */
	private static List<String> texts(View v, List<String> into) {
		// A hidden view hides its whole subtree, even children marked visible. Empty texts are
		// skipped and the rest trimmed, collected in depth-first order.
		if (v.getVisibility() == View.VISIBLE) {
			if (v instanceof TextView && ((TextView) v).getText().length() > 0)
				into.add(((TextView) v).getText().toString().trim());
			for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), into);
		}
		return into;
	}

	/** Taps the shown text as a finger would: its nearest clickable view takes the click. */
	private static void tap(View root, String text) {
		View v = find(root, text);
		// Climbs from the matched text to the first clickable ancestor, so tapping a label inside
		// a button clicks the button.
		while (!v.isClickable())
			v = (View) v.getParent();
		v.performClick();
		// Runs the main looper so work the click posts is finished before the test checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE)
			return null;
		// Matches the full text exactly and untrimmed, unlike texts(). It returns the first
		// visible match in depth-first order, or null.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	private static PayListActivity open(String subject, String body, String price) {
		// The price extra is a string in fen, so 1100 is shown as 11 yuan.
		Intent i = new Intent().putExtra("server", "server").putExtra("subject", subject).putExtra("body", body).putExtra("price", price);
		PayListActivity a = Robolectric.buildActivity(PayListActivity.class, i).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	private static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	@Test
	public void payEventOpensPayListAndPaidOrderReachesNative() {
		GreedyFlies game = Robolectric.buildActivity(GreedyFlies.class).setup().get();
		// The event line carries its name, an id and a price. The intent it starts is expected to
		// carry the subject and body for that id with price 600.
		GreedyFlies.onEventMsg(new String[] {"PePayEvent", "PePayEvent_1", "600"});
		shadowOf(Looper.getMainLooper()).idle();
		Intent i = shadowOf(game).getNextStartedActivity();
		assertEquals(PayListActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("4钻石", i.getStringExtra("subject"));
		assertEquals("购买4个钻石", i.getStringExtra("body"));
		assertEquals("600", i.getStringExtra("price"));

		// Set before the pay screen opens so the tap below is answered as paid with order id
		// order-4. CALLS is cleared so only calls from the payment remain.
		PayTask.answerPaid("order-4");
		ShadowGreedyFliesNative.CALLS.clear();
		PayListActivity pay = Robolectric.buildActivity(PayListActivity.class, i).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		tap(root(pay), "支付宝");
		assertTrue(pay.isFinishing());
		assertEquals(1, ShadowGreedyFliesNative.CALLS.size());
		// A paid order reaches native code once, as the event id from the intent paired with the
		// order id.
		assertArrayEquals(new String[] {"PePayEvent_1", "order-4"}, ShadowGreedyFliesNative.CALLS.get(0));
	}

	private static void assertGrid(Activity a, String gridName) {
		LinearLayout grid = (LinearLayout) root(a).findViewById(ResourceUtils.getId(gridName));
		// Expects six pay types laid out as three rows of two.
		assertEquals(3, grid.getChildCount());
		for (int row = 0; row < 3; row++)
			assertEquals(2, ((ViewGroup) grid.getChildAt(row)).getChildCount());
		List<String> texts = texts(grid, new ArrayList<String>());
		// Each type's discount label comes right after its name in text order, so the grid pairs
		// 8.5折 with 储蓄卡 and 8折 with 充值卡.
		assertEquals(texts.indexOf("储蓄卡") + 1, texts.indexOf("8.5折"));
		assertEquals(texts.indexOf("充值卡") + 1, texts.indexOf("8折"));
	}

	@Test
	public void phoneScreenShowsOrderAndPayTypeGrid() {
		PayListActivity a = open("11钻石", "购买11个钻石", "1100");
		List<String> texts = texts(root(a), new ArrayList<String>());
		// 1100 fen shows as 11元 on the fee and as 11 on its own. Subject and body share one line,
		// joined by two spaces.
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("11钻石  购买11个钻石", "11元", "11", "支付遇到问题请联系客服")));
		assertGrid(a, "first_pay_btn_ly");
	}

	/**
	 * The large-screen qualifier selects the tablet layout, whose grid id starts with l and which
	 * shows the subject as a separate text.
	 */
	@Test
	@Config(qualifiers = "sw800dp-w1280dp-h800dp")
	public void tabletScreenShowsFullLayout() {
		PayListActivity a = open("11钻石", "购买11个钻石", "1100");
		List<String> texts = texts(root(a), new ArrayList<String>());
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("收银台", "商品名称:", "11钻石", "11元", "11", "我可以用", "支付遇到问题请联系客服")));
		assertFalse(texts.contains("11钻石  购买11个钻石"));
		assertGrid(a, "lfirst_pay_btn_ly");
	}

	@Test
	public void choosingAnotherFeeRebindsPrices() {
		PayListActivity a = open("11钻石", "购买11个钻石", "1100");
		// Tapping the fee opens a list dialog, and item 1 picks the second fee. Every price on
		// screen is then expected to read 9.9, with no 11 left.
		tap(root(a), "11元");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		List<String> texts = texts(root(a), new ArrayList<String>());
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("会员价9.9元", "9.9", "需支付：9.9爱贝币")));
		assertFalse(texts.contains("11"));
	}

	@Test
	public void payIsUnpaidAndSaysSo() {
		ShadowGreedyFliesNative.CALLS.clear();
		PayListActivity a = open("11钻石", "购买11个钻石", "1100");
		// No paid answer is set, so the debit-card tap ends unpaid.
		tap(root(a), "储蓄卡");
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		// The whole visible screen reduces to one status text: 11 yuan at the 8.5 discount the
		// grid shows gives 9.35.
		assertEquals("[支付未完成\n11钻石  储蓄卡 9.35元]", texts(root(a), new ArrayList<String>()).toString());
		assertFalse(a.isFinishing());
		assertTrue(ShadowGreedyFliesNative.CALLS.isEmpty());
	}

	@Test
	public void backTracksThePageAndCloses() {
		PayListActivity a = open("4钻石", "购买4个钻石", "600");
		// Back on the first page is expected to record stat event 1303 as the latest.
		a.onBackPressed();
		assertTrue(a.isFinishing());
		List<String> events = StatTracker.getInstance(a).events;
		assertEquals("1303", events.get(events.size() - 1));

		a = open("4钻石", "购买4个钻石", "600");
		// After a pay type has been tapped, back records 2303 instead. events is the list fetched
		// for the first activity, read again here after the second one's back press.
		tap(root(a), "支付宝");
		a.onBackPressed();
		assertTrue(a.isFinishing());
		assertEquals("2303", events.get(events.size() - 1));
	}

	@Test
	public void screenComingBackShowsTheSamePageRebound() {
		// Unlike open(), this intent has no server extra.
		Intent i = new Intent().putExtra("subject", "4钻石").putExtra("body", "购买4个钻石").putExtra("price", "600");
		ActivityController<PayListActivity> c = Robolectric.buildActivity(PayListActivity.class, i).setup();
		// payView is a private field, so it is fetched by reflection.
		PayMainView payView = ReflectionHelpers.getField(c.get(), "payView");
		View page = payView.page.view;
		payView.controller.orderInfo.getNotices().add(new Notice("今日充值双倍"));
		// The notice is added after the page is built, so it can only show if the page is bound
		// again on return. assertSame checks that the page view object itself is kept.
		c.pause().stop().restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(page, payView.page.view);
		List<String> texts = texts(root(c.get()), new ArrayList<String>());
		// The notice is expected after the help text, joined by four spaces.
		assertTrue(texts.toString(), texts.contains("支付遇到问题请联系客服    今日充值双倍"));
	}
}
