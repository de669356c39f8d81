/*
 * Checks the share panel's rules through the example started by ShareTestBase. Each test loads a
 * config from a one-file asset context or from the example, drives the panel grid, the auth page
 * or the compose dialog, and reads the outcome from the latest toast, the dialog's views or the
 * result handed back.
 */
package com.torlevel.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.torlevel.share.config.SDKConfig;
import com.torlevel.share.dialog.ContentDialog;
import com.torlevel.share.panel.ShareContent;
import com.torlevel.share.panel.SharePlatform;
import com.torlevel.share.weibo.sina.SinaWeiboConfig;
import com.torlevel.share.weibo.t.TWeiboConfig;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules the example rests on: config parsing, the panel's refusals, auth callbacks, the compose dialog. */
public class ShareRulesTest extends ShareTestBase {

	@Test
	public void configParserSkipsUnknownModulesKeepsRepeatsAndStopsAtAnIncompleteUi() throws Exception {
		SDKConfig config = SDKConfig.getInstance();
		// Of these five modules, two give no entry and the repeated one gives two, so the list
		// keeps order and duplicates.
		config.loadConfig(withConfig("<Config><Module>SinaWeibo</Module><Module>QZone</Module><Module>wechat</Module>"
				+ "<Module>SinaWeibo</Module><Module>WeChatTimeline</Module></Config>"));
		assertEquals(Arrays.asList(1500, 1500, 1503), config.getPlatforms());

		// The UI element lacks attributes the parser needs, so the WeChat module and the TWeibo
		// appKey after it are never read.
		config.loadConfig(withConfig("<Config><Module>TWeibo</Module>"
				+ "<UI buttonHeight=\"40\" defaultTextSize=\"12\" headerHeight=\"60\" iconSize=\"72\"/>"
				+ "<Module>WeChat</Module><TWeibo appKey=\"never\"/></Config>"));
		assertEquals(Collections.singletonList(1501), config.getPlatforms());
		assertEquals(72, SDKConfig.iconSize);
		// The UI here sets no title size, yet the parser leaves titleSize at 18.
		assertEquals(18f, SDKConfig.titleSize, 0);
		// The earlier appKey stays because parsing stopped before the TWeibo element.
		assertEquals("2000000002", TWeiboConfig.appKey);
	}

	@Test
	public void panelRefusesWithoutPlatformsContentOrWeChatAndOverTheLimit() throws Exception {
		PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		panel.dismiss();
		// The panel is re-shown under an empty config, and it must refuse with a toast and stay
		// hidden.
		SDKConfig.getInstance().loadConfig(withConfig("<Config/>"));
		panel.showAtLocation(example.getWindow().getDecorView(), 0, 0, 0);
		assertEquals("没有设置分享平台", ShadowToast.getTextOfLatestToast());
		assertFalse(panel.isShowing());
		SDKConfig.getInstance().loadConfig(example);
		// Reloading the example's config is followed by pointConfig, as after setup in the base.
		server.pointConfig();

		// Clearing the content first makes the Sina tap meet the no-content rule; the "分享" button
		// then puts content back.
		find(example.getWindow().getDecorView(), Button.class, "无内容分享").performClick();
		tap(SharePlatform.SINA_WEIBO);
		assertEquals("没有分享内容", ShadowToast.getTextOfLatestToast());
		find(example.getWindow().getDecorView(), Button.class, "分享").performClick();

		// With limits of 100, the example's picture is too big for both Weibo platforms.
		SinaWeiboConfig.picLimit = 100;
		TWeiboConfig.picLimit = 100;
		tap(SharePlatform.SINA_WEIBO);
		assertEquals("图片太大，无法分享", ShadowToast.getTextOfLatestToast());
		// The toast is reset so the TWeibo assertion cannot pass on the Sina toast.
		ShadowToast.reset();
		tap(SharePlatform.T_WEIBO);
		assertEquals("图片太大，无法分享", ShadowToast.getTextOfLatestToast());

		tap(SharePlatform.WECHAT);
		assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
		// Installing a WeChat package with this version code moves the refusal from "install" to
		// "timeline not supported".
		PackageInfo old = new PackageInfo();
		old.packageName = "com.tencent.mm";
		old.versionCode = 0x21020000;
		shadowOf(example.getPackageManager()).installPackage(old);
		tap(SharePlatform.WECHAT_TIMELINE);
		assertEquals("您的微信版本不支持分享到朋友圈", ShadowToast.getTextOfLatestToast());

		// Every refusal keeps the panel open and starts no activity.
		assertTrue(panel.isShowing());
		assertNull(shadowOf(example).getNextStartedActivityForResult());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void authIgnoresOtherPagesAndEndsWithoutResultOnACallbackWithoutCodeOrToken() throws Exception {
		tap(SharePlatform.SINA_WEIBO);
		AuthActivity auth = auth();
		// A page outside retUrl is ignored, so the activity keeps running.
		load(auth, "http://127.0.0.1/login");
		assertFalse(auth.isFinishing());
		// A callback with only state carries neither code nor token, so it ends with a toast and
		// RESULT_CANCELED.
		load(auth, SinaWeiboConfig.retUrl + "?state=s");
		assertEquals("resp error(SDK)", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_CANCELED, result(auth));
		assertTrue(auth.isFinishing());

		ShadowToast.reset();
		tap(SharePlatform.T_WEIBO);
		auth = auth();
		// The fragment holds an expiry but no access_token, so TWeibo also ends cancelled, and
		// nothing reaches the server.
		load(auth, TWeiboConfig.retUrl + "#expires_in=604800&state=s");
		assertEquals("resp error(SDK)", ShadowToast.getTextOfLatestToast());
		assertTrue(auth.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, result(auth));
		assertTrue(server.posts.isEmpty());
	}

	@Test
	public void composeDialogCountsDownTrimsToTheLimitAndOnlyForWeibo() {
		SinaWeiboConfig.publishLimit = 10;
		// With limit 10 and seven characters, the counter shows 10 - 7 = 3.
		View dialog = show("0123456", SharePlatform.SINA_WEIBO);
		assertEquals("3", textAt(dialog));
		EditText edit = find(dialog, EditText.class, null);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, edit.getInputType());
		// Thirteen characters are cut to the first ten, and the counter drops to 0.
		edit.setText("0123456789ABC");
		assertEquals("0123456789", edit.getText().toString());
		assertEquals("0", textAt(dialog));
		// An insert into full text is dropped whole.
		edit.getText().insert(3, "X");
		assertEquals("0123456789", edit.getText().toString());
		edit.setText("01234");
		assertEquals("5", textAt(dialog));
		// Five characters are free, so only "ABCDE" of the eight goes in at position 2.
		edit.getText().insert(2, "ABCDEFGH");
		assertEquals("01ABCDE234", edit.getText().toString());
		find(dialog, Button.class, "返回").performClick();
		assertFalse(dialog.isShown());

		// WeChat gets no limit: nothing is trimmed and the counter stays empty.
		dialog = show("0123456", SharePlatform.WECHAT);
		edit = find(dialog, EditText.class, null);
		edit.setText("0123456789ABC");
		assertEquals("0123456789ABC", edit.getText().toString());
		assertEquals("", textAt(dialog));
	}

	private View show(String text, int platform) {
		ShareContent content = new ShareContent();
		content.setContent(text);
		content.setPlatform(platform);
		ContentDialog dialog = new ContentDialog(example, content);
		dialog.show();
		// Idling lets the dialog lay out before its views are read.
		idle();
		return dialog.getWindow().getDecorView();
	}

	/** The counter: the text view aligned under the picture. */
	private static String textAt(View dialog) {
		View image = find(dialog, android.widget.ImageView.class, null);
		android.view.ViewGroup write = (android.view.ViewGroup) image.getParent();
		// The counter is the third child of the picture's parent.
		return text(write.getChildAt(2));
	}
}
