/*
 * Sends the game's space-separated event lines to GreedyFlies.onEventMsg and checks what each
 * produces. The checks cover calls into native code recorded by ShadowGreedyFliesNative, share
 * parameters recorded per platform by AbstractWeibo, toasts, analytics records, started activities
 * and window flags. Later tests call the activity's private text helpers by reflection on
 * GreedyFlies.mContext, so start() must run first. The recorders are static: clear() empties them
 * before each test, and start() empties the native calls again after setup, since setup itself
 * reports device state.
 */
package www.guangyuan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.WindowManager;

import cn.sharesdk.framework.AbstractWeibo;
import cn.sharesdk.wechat.utils.WechatHelper;

import com.torlevel.androidtools.device.GPUInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Each of the game's events through GreedyFlies as the start runs it, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class GreedyFliesTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private ActivityController<GreedyFlies> game;

	@Before
	public void clear() {
		// The sandbox keeps static state from test to test.
		ShadowGreedyFliesNative.CALLS.clear();
		MobclickAgent.RECORDS.clear();
		for (String name : AbstractWeibo.NAMES)
			AbstractWeibo.getShared(name).clear();
	}

	private GreedyFlies start() {
		// Keeps the controller in the field so tests can pause and resume the same activity.
		game = Robolectric.buildActivity(GreedyFlies.class).setup();
		ShadowGreedyFliesNative.CALLS.clear();
		return game.get();
	}

	private static void send(String line) {
		// Splits on single spaces, so no argument can hold a space.
		GreedyFlies.onEventMsg(line.split(" "));
		// Runs the looper so work posted to the main thread is done before the test checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> calls() {
		List<String> l = new ArrayList<String>();
		for (String[] c : ShadowGreedyFliesNative.CALLS)
			l.add(c[0] + " " + c[1]);
		return l;
	}

	private String text(String name) {
		// Looks up a string resource by name at run time.
		return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
	}

	private static AbstractWeibo.ShareParams shared(String platform) {
		List<AbstractWeibo.ShareParams> l = AbstractWeibo.getShared(platform);
		// Fails unless exactly one share was recorded for the platform.
		assertEquals(1, l.size());
		return l.get(0);
	}

	private static String image(int i) {
		// SHARE_IMAGE is a private static array of image paths, read by reflection.
		return ((String[]) ReflectionHelpers.getStaticField(GreedyFlies.class, "SHARE_IMAGE"))[i];
	}

	private void assertShared(String platform, String text, String key, int img) {
		AbstractWeibo.ShareParams p = shared(platform);
		// The text may end with either of two string variants, key_1 or key_2, so both are
		// accepted.
		assertTrue(p.text, p.text.equals(text + text(key + "_1")) || p.text.equals(text + text(key + "_2")));
		assertEquals(image(img), p.imagePath);
	}

	private static Object call(String method, String... args) {
		ClassParameter<?>[] params = new ClassParameter<?>[args.length];
		// Every argument is passed as a String parameter, so only helpers with all-String
		// signatures can be reached.
		for (int i = 0; i < args.length; i++)
			params[i] = ClassParameter.from(String.class, args[i]);
		return ReflectionHelpers.callInstanceMethod(GreedyFlies.mContext, method, params);
	}

	@Test
	public void startReportsDeviceAndSavesImages() {
		ActivityController<GreedyFlies> c = Robolectric.buildActivity(GreedyFlies.class);
		// The SIM serial is set before setup because setup reports it.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("8986001");
		c.setup();
		// Setup is expected to send three native calls in order: the Wi-Fi hardware address, the
		// SIM serial and Wi-Fi state 1.
		assertEquals(Arrays.asList("PeWifiEvent 02:00:00:00:00:00", "PeSimEvent 8986001", "PeWifiStateEvent 1"), calls());
		// Eleven share images are expected at the paths in SHARE_IMAGE, each non-empty.
		for (int i = 0; i < 11; i++)
			assertTrue(i + "", new File(image(i)).length() > 0);
		c.pause();
		// The analytics agent records resume and pause with the activity's name.
		assertEquals(Arrays.asList("onResume(GreedyFlies)", "onPause(GreedyFlies)"), MobclickAgent.RECORDS);
	}

	@Test
	public void netStateCountsConnectingAsConnected() {
		start();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With both networks disconnected, the state sent is 2.
		for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI})
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
		send("PeNetState");
		// A connecting Wi-Fi counts as connected and gives 1.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
		send("PeNetState");
		// Removing the mobile entry while Wi-Fi is connecting still gives 1.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		send("PeNetState");
		assertEquals(Arrays.asList("PeWifiStateEvent 2", "PeWifiStateEvent 1", "PeWifiStateEvent 1"), calls());
	}

	@Test
	public void netJumpOpensTheBrowser() {
		start();
		send("PeNetJump");
		Intent i = shadowOf((android.app.Application) app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://www.baidu.com/", i.getDataString());
	}

	@Test
	public void wechatMomentsNeedsWeChat() {
		start();
		// Without the required package installed, the share is refused with a toast and nothing is
		// recorded.
		send("PeShareSdk WechatMoments_1");
		assertEquals("请安装微信...", ShadowToast.getTextOfLatestToast());
		assertTrue(AbstractWeibo.getShared("WechatMoments").isEmpty());

		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// Once the package is installed, the _2 form takes a title and an image index. The title
		// goes into the achievement prefix and index 4 picks the thumbnail.
		shadowOf(app.getPackageManager()).installPackage(wechat);
		send("PeShareSdk WechatMoments_2 金牌 4");
		WechatHelper.ShareParams p = (WechatHelper.ShareParams) shared("WechatMoments");
		String prefix = "我在疯狂苍蝇中完成了金牌成就，";
		assertTrue(p.text, p.text.equals(prefix + text("WeiXin_2_1")) || p.text.equals(prefix + text("WeiXin_2_2")));
		// The title is expected to equal the text.
		assertEquals(p.text, p.title);
		assertEquals(image(4), p.thumbPath);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// A successful share also sends PeSharePrice NULL to native code.
		assertEquals(Arrays.asList("PeSharePrice NULL"), calls());
	}

	@Test
	public void oneKeySharesEachKind() {
		start();
		// Three forms are shared. _1 has no arguments and uses an empty prefix with image 0. _2
		// takes a title and image index 5. _3 takes mode type 1, whose prefix names the mode, and
		// uses image 0.
		send("PeShareSdk SinaWeibo_1");
		send("PeShareSdk TencentWeibo_2 银牌 5");
		send("PeShareSdk QZone_3 1");
		assertShared("SinaWeibo", "", "SinaWeibo_1", 0);
		assertShared("TencentWeibo", "我在疯狂苍蝇中完成了银牌成就，", "Tencent_2", 5);
		assertShared("QZone", "我在《疯狂苍蝇》\"四面埋伏\"中", "QQSpace_3", 0);
		assertEquals(Arrays.asList("PeSharePrice NULL", "PeSharePrice NULL", "PeSharePrice NULL"), calls());
		// Each success shows one toast, three in all.
		assertEquals(3, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedToast("分享成功"));
	}

	@Test
	public void callbackHearsErrorAndCancel() {
		start();
		// With image 0 deleted, the SinaWeibo share fails and shows the failure toast.
		assertTrue(new File(image(0)).delete());
		send("PeShareSdk SinaWeibo_1");
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

		// The Renren share opens a dialog, and cancelling it gives the cancel toast. Neither the
		// failure nor the cancel reaches native code.
		send("PeShareSdk Renren_1");
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
		assertTrue(calls().isEmpty());
	}

	@Test
	public void shareInfoBoxToasts() {
		start();
		// The text after the event name is shown as a toast.
		send("PeShareInfoBox 分享成功");
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void umengStatisticsIsAnAnalyticsEvent() {
		start();
		// The two words after the event name become the event id and its value.
		send("PeUmengStatistics level 5");
		assertEquals("onEvent(level, 5)", MobclickAgent.RECORDS.get(MobclickAgent.RECORDS.size() - 1));
	}

	@Test
	public void gpuInfoReturnsAndNativeHearsItOnce() {
		start();
		// PeInitGPUInfo starts GPUInfo, and the game is then paused, as happens when another
		// activity comes in front.
		send("PeInitGPUInfo");
		Intent i = shadowOf((android.app.Application) app).getNextStartedActivity();
		assertEquals(GPUInfo.class.getName(), i.getComponent().getClassName());
		game.pause();
		GPUInfo gpu = Robolectric.buildActivity(GPUInfo.class, i).setup().get();
		// The GL proxy answers every query with gl- plus its first argument, so each string result
		// names the constant asked for.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) {
				return "gl-" + args[0];
			}
		});
		// Creating the surface stores the renderer in the static GPUInfo.RENDERER and finishes the
		// activity. No config is passed.
		gpu.onSurfaceCreated(gl, null);
		assertTrue(gpu.isFinishing());
		assertEquals("gl-" + GL10.GL_RENDERER, GPUInfo.RENDERER);
		game.resume();
		shadowOf(Looper.getMainLooper()).idle();
		// A second pause and resume must not report again: native code hears PeInitGPUInfoEnd only
		// once.
		game.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("PeInitGPUInfoEnd NULL"), calls());
		// The vendor is saved under gpu_vendor in the androidtools preferences.
		assertEquals("gl-" + GL10.GL_VENDOR, game.get().getSharedPreferences("androidtools", 0).getString("gpu_vendor", null));
	}

	@Test
	public void loginEndKeepsTheScreenOn() {
		start();
		// Login end sets the keep-screen-on flag on the window.
		send("PeGameLoginEnd");
		assertTrue((game.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void gameEndClosesThenTellsNative() {
		start();
		// The flag is set first so the test can see game end clear it.
		send("PeGameLoginEnd");
		send("PeGameEnd bye");
		// Game end finishes the activity, clears the flag and passes its argument on to native
		// code.
		assertTrue(game.get().isFinishing());
		assertEquals(0, game.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertEquals(Arrays.asList("PeGameEnd bye"), calls());
	}

	@Test
	public void backAsksNativeToExit() {
		Activity a = start();
		// Key down and key up each send GameExit exit, two calls in all, and the activity stays
		// open.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(a.isFinishing());
		assertEquals(Arrays.asList("GameExit exit", "GameExit exit"), calls());
	}

	@Test
	public void weChatFindsWXEntryActivity() throws Exception {
		// The manifest must export an activity named wxapi.WXEntryActivity under the app's
		// package, and it must resolve.
		Intent i = new Intent().setClassName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity");
		ActivityInfo info = app.getPackageManager().getActivityInfo(i.getComponent(), 0);
		assertTrue(info.exported);
		assertNotNull(app.getPackageManager().resolveActivity(i, 0));
	}

	@Test
	public void platformIsTheKeyBeforeTheFirstUnderscore() {
		start();
		// The platform is the key text before the first underscore, so QZone_3_1 gives QZone. An
		// empty key gives null.
		assertEquals("SinaWeibo", call("getPlatform", "SinaWeibo_2"));
		assertEquals("QZone", call("getPlatform", "QZone_3_1"));
		assertNull(call("getPlatform", ""));
	}

	@Test
	public void achieveTextPutsTheTitleInThePrefix() {
		start();
		assertEquals("我在疯狂苍蝇中完成了金牌成就，快来！", call("getAchieveShareText", "金牌", "快来！"));
	}

	@Test
	public void modeTextNamesFiveModesAndLeavesOthersOut() {
		start();
		// Types 0 to 4 each name a mode. Type 5 and the non-numeric x leave the mode out without
		// failing.
		String[] modes = {"\"世界排名赛\"中", "\"四面埋伏\"中", "\"疯狂切\"中", "\"疯狂找\"中", "\"疯狂射\"中", "", ""};
		String[] types = {"0", "1", "2", "3", "4", "5", "x"};
		for (int i = 0; i < types.length; i++)
			assertEquals("我在《疯狂苍蝇》" + modes[i] + "得分", call("getEndlessAndSmallGameShareText", types[i], "得分"));
	}

	@Test
	public void unknownKeySharesThePreviousTextAndImage() {
		start();
		// The _2 form with image index 7 records a share. TencentWeibo_9 is an unknown form, so it
		// reuses the previous text and image 7 instead of its own argument 2.
		send("PeShareSdk SinaWeibo_2 金牌 7");
		AbstractWeibo.ShareParams first = shared("SinaWeibo");
		send("PeShareSdk TencentWeibo_9 银牌 2");
		AbstractWeibo.ShareParams second = shared("TencentWeibo");
		assertEquals(first.text, second.text);
		assertEquals(image(7), second.imagePath);

		// With SHARE_TEXT cleared, the next share has no text to reuse, so nothing is shared and
		// the failure toast shows.
		GreedyFlies.SHARE_TEXT = null;
		send("PeShareSdk QZone_4");
		assertTrue(AbstractWeibo.getShared("QZone").isEmpty());
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
	}
}
