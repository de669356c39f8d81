/*
 * Checks each library feature end to end through the example activity that ShareTestBase starts.
 * It covers configuration values read into the static config classes, the panel's grid, both Weibo
 * flows from authorisation through the compose dialog to a post received by the WeiboServer,
 * cancelled and rejected authorisation, WeChat intents for timeline and chat, and asset lookups.
 * Results are read from Robolectric shadows and from server.posts.
 */
package com.torlevel.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.torlevel.share.assets.AssetsFactory;
import com.torlevel.share.config.SDKConfig;
import com.torlevel.share.panel.ShareContent;
import com.torlevel.share.panel.SharePlatform;
import com.torlevel.share.wechat.WeChat;
import com.torlevel.share.wechat.WeChatConfig;
import com.torlevel.share.weibo.sina.SinaWeiboConfig;
import com.torlevel.share.weibo.t.TWeiboConfig;

import java.io.File;
import java.net.URLEncoder;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One test for each thing the library does, through the example as its start joins the library. */
public class ShareExampleTest extends ShareTestBase {

	@Test
	public void loadConfigReadsModulesPlatformsAndUi() {
		// loadConfig fills the static fields of each platform's config class and the SDK's UI
		// sizes, which the lines below read back.
		SDKConfig.getInstance().loadConfig(example);
		// Platform numbers 1500 to 1503, in the order the panel shows them.
		assertEquals(Arrays.asList(1500, 1501, 1502, 1503), SDKConfig.getInstance().getPlatforms());
		assertEquals("1000000001", SinaWeiboConfig.appKey);
		assertEquals("http://127.0.0.1:8090/t/callback", TWeiboConfig.retUrl);
		assertEquals(4194304L, TWeiboConfig.picLimit);
		assertEquals("wx0000000000000003", WeChatConfig.appID);
		assertEquals(32768, WeChatConfig.thumbLimit);
		assertEquals(100, SDKConfig.iconSize);
		assertEquals(18f, SDKConfig.titleSize, 0);
	}

	@Test
	public void panelShowsPlatformsThreeToARowWithTitlesAndIcons() {
		// The panel the example shows at start is the latest popup window.
		PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(panel.isShowing());
		GridView grid = (GridView) ((ViewGroup) panel.getContentView()).getChildAt(0);
		assertEquals(3, grid.getNumColumns());
		assertEquals(4, grid.getCount());
		String[] titles = { "新浪微博", "腾讯微博", "微信好友", "微信朋友圈" };
		for (int i = 0; i < 4; i++) {
			assertEquals(titles[i], grid.getItemAtPosition(i));
			// Each item's id is its platform number, 1500 plus its position.
			assertEquals(1500 + i, grid.getItemIdAtPosition(i));
			View cell = grid.getAdapter().getView(i, null, grid);
			// The icon is the first child of each cell.
			assertNotNull(((ImageView) ((ViewGroup) cell).getChildAt(0)).getDrawable());
		}
	}

	@Test
	public void sinaWeiboAuthorisesComposesAndPostsWithPicture() throws Exception {
		tap(SharePlatform.SINA_WEIBO);
		AuthActivity auth = auth();
		// The request code is the platform, as Weibo.share passes it to startActivityForResult.
		assertEquals(SharePlatform.SINA_WEIBO, authIntent.requestCode);
		assertEquals(1500, authIntent.intent.getIntExtra("itemId", 0));
		String url = authIntent.intent.getStringExtra("url");
		// client_id and redirect_uri are URL-encoded; state is random per request, so only its
		// presence is checked.
		assertTrue(url, url.startsWith(SinaWeiboConfig.authorizeUrl + "?client_id=1000000001&redirect_uri="
				+ URLEncoder.encode(SinaWeiboConfig.retUrl, "UTF-8")) && url.contains("&state="));
		load(auth, redirect(auth));
		assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1598, result(auth));

		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertNotNull(find(dialog, View.class, "新浪微博"));
		assertNotNull(find(dialog, View.class, "贪吃苍蝇"));
		// The counter shows the characters left: 140 minus the 13 of the example text, so 127.
		assertNotNull(find(dialog, View.class, String.valueOf(140 - "我在贪吃苍蝇里拿到了金牌！".length())));
		// The edited text, not the content's own, is what the server records.
		find(dialog, EditText.class, null).setText("金牌到手");
		find(dialog, Button.class, "发送").performClick();
		idle();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.posts.size());
		// The picture part carries the whole PNG, so its byte count equals the file's length.
		assertEquals("sina: \"金牌到手\" with picture (" + new File(example.getFilesDir(), "share.png").length() + " bytes)", server.posts.get(0).toString());
	}

	@Test
	public void tencentWeiboTakesTheTokenFromTheCallbackAndPosts() throws Exception {
		tap(SharePlatform.T_WEIBO);
		AuthActivity auth = auth();
		assertEquals(1501, authIntent.intent.getIntExtra("itemId", 0));
		String callback = redirect(auth);
		// The token arrives in the fragment after retUrl, where TWeibo.getAccessToken looks for
		// access_token=.
		assertTrue(callback, callback.startsWith(TWeiboConfig.retUrl + "#access_token="));
		load(auth, callback);
		assertEquals(1598, result(auth));
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, "发送").performClick();
		idle();
		// The byte count suffix is cut off before comparing.
		assertEquals("t: \"我在贪吃苍蝇里拿到了金牌！\" with picture", server.posts.get(0).toString().replaceAll(" \\(.*", ""));
	}

	@Test
	public void cancelledOrFailedAuthorisationPostsNothing() throws Exception {
		tap(SharePlatform.SINA_WEIBO);
		AuthActivity auth = auth();
		// 返回 cancels authorisation with 1599, and nothing is started again afterwards.
		find(auth.getWindow().getDecorView(), Button.class, "返回").performClick();
		assertEquals(1599, result(auth));
		assertNull(shadowOf(example).getNextStartedActivityForResult());

		tap(SharePlatform.SINA_WEIBO);
		auth = auth();
		// The server rejects this code; its error_description, which Weibo.post puts into its
		// IOException, is the toast text.
		load(auth, SinaWeiboConfig.retUrl + "?state=s&code=forged");
		assertEquals("invalid authorization code", ShadowToast.getTextOfLatestToast());
		assertEquals(1599, result(auth));
		assertFalse(ShadowDialog.getLatestDialog() instanceof com.torlevel.share.dialog.ContentDialog);
		assertTrue(server.posts.isEmpty());
	}

	@Test
	public void weChatSendsPictureToTimelineAndTextToSession() {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		wechat.versionCode = 0x21020001;
		shadowOf(example.getPackageManager()).installPackage(wechat);
		// The lowered limit makes thumb search through qualities; the 64x64 picture is below
		// thumbSize, so it starts unscaled.
		WeChatConfig.thumbLimit = 1000;
		tap(SharePlatform.WECHAT_TIMELINE);
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.tencent.mm", sent.getPackage());
		// Scene 1 is the timeline here and 0 the chat, as read from the sent intent.
		assertEquals(1, sent.getIntExtra("scene", -1));
		assertEquals(new File(example.getFilesDir(), "share.png").length(), sent.getByteArrayExtra("imageData").length);
		int thumb = sent.getByteArrayExtra("thumbData").length;
		assertTrue(thumb + " bytes", thumb > 0 && thumb <= 1000);

		ShareContent text = new ShareContent();
		text.setContent("只有文字");
		// There is no picture path, so share sends a text object to the chat.
		WeChat.getInstance(example).share(text, false);
		sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(0, sent.getIntExtra("scene", -1));
		assertEquals("只有文字", sent.getStringExtra("text"));
	}

	@Test
	public void textsAndImagesComeFromAssets() {
		AssetsFactory assets = AssetsFactory.getInstance(example);
		for (String key : ("auth auth.success back paltform.nosetting pic.oversize request.fail send send.fail send.success share.content.null"
				+ " share.content.tips share.platform.wechat share.platform.wechat.timeline share.platform.weibo.sina share.platform.weibo.t"
				+ " wait wechat.notinstall wechat.timeline.notsupport").split(" ")) {
			// Every listed key must resolve to a text.
			assertNotNull(key, assets.stringAssets.load(key));
		}
		assertEquals("发送", assets.stringAssets.load("send"));
		// An unknown key gives null.
		assertNull(assets.stringAssets.load("no.such.key"));
		BitmapDrawable pin = (BitmapDrawable) assets.drawableAssets.loadDrawable("ic_pin.png");
		// The pixel at (8, 8) of the pin image, read as a plain bitmap.
		assertEquals(0xffc02090, pin.getBitmap().getPixel(8, 8));
		assertNotNull(assets.drawableAssets.loadDrawable("btn_title_back.9.png"));
		// A missing image gives null rather than an exception.
		assertNull(assets.drawableAssets.loadDrawable("no_such.png"));
	}
}
