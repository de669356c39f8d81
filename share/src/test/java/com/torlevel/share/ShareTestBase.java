/*
 * Starts the example activity for each test, with a loopback server whose addresses pointConfig
 * writes into the config, and gives tests helpers to reach its views. A typical flow is tap on a
 * panel platform, then auth to build the AuthActivity that was asked for, then load to feed it
 * callback URLs, then result to hand its outcome back. Async tasks run inline and the main looper
 * is idled after each step, so effects can be asserted at once.
 */
package com.torlevel.share;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.torlevel.share.example.ShareExampleActivity;
import com.torlevel.share.example.ShareExampleStart;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stub.weibo.WeiboServer;

/** The example started with the Weibo stand-in on loopback, as its start runs it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShareTestBase {
	protected WeiboServer server;
	protected ShareExampleActivity example;
	/**
	 * Set by auth and read by result, so auth must run first.
	 */
	protected IntentForResult authIntent;

	@Before
	public void startExample() throws Exception {
		server = new WeiboServer();
		// AsyncTasks run on the calling thread, so a task finishes within the step that starts it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		example = Robolectric.buildActivity(ShareExampleActivity.class).setup().get();
		// This runs after setup, so it applies to the config the example has just loaded.
		server.pointConfig();
		idle();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends View> T find(View root, Class<T> type, String text) {
		return ShareExampleStart.find(root, type, text);
	}

	/** Taps the platform in the grid of the panel shown last. */
	protected void tap(int platform) {
		// The grid is the first child of the latest popup's content view.
		GridView grid = (GridView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
		for (int i = 0; i < grid.getCount(); i++) {
			// Item ids equal platform constants, so every matching position is clicked with the
			// platform as id; an absent platform clicks nothing.
			if (grid.getItemIdAtPosition(i) == platform) {
				grid.performItemClick(null, i, platform);
			}
		}
		idle();
	}

	/** Starts the AuthActivity the example asked for. */
	protected AuthActivity auth() {
		// Null here, when no activity was started for result, fails the next line.
		authIntent = shadowOf(example).getNextStartedActivityForResult();
		return Robolectric.buildActivity(AuthActivity.class, authIntent.intent).setup().get();
	}

	/** As a web view: the page's redirect goes to both page callbacks before any task finishes. */
	protected static void load(AuthActivity auth, String url) {
		WebView web = find(auth.getWindow().getDecorView(), WebView.class, null);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
		// Both callbacks get the same URL, and idling then runs any work they posted.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		idle();
	}

	protected static String redirect(AuthActivity auth) throws Exception {
		WebView web = find(auth.getWindow().getDecorView(), WebView.class, null);
		HttpURLConnection conn = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
		// Returns the Location header instead of following it, so null means the last URL did not
		// redirect.
		conn.setInstanceFollowRedirects(false);
		return conn.getHeaderField("Location");
	}

	/** Hands the finished AuthActivity's result to the example; returns the result code. */
	protected int result(AuthActivity auth) {
		int code = shadowOf(auth).getResultCode();
		// The result goes back with the original request intent and no data.
		shadowOf(example).receiveResult(authIntent.intent, code, null);
		idle();
		return code;
	}

	protected static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/** A context whose assets hold only the given config.xml. */
	protected static Context withConfig(String xml) throws Exception {
		File apk = File.createTempFile("config", ".apk");
		// The temp file is written as an APK holding only assets/config.xml, for ApkAssets to
		// load.
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		zip.putNextEntry(new ZipEntry("assets/config.xml"));
		zip.write(xml.getBytes(StandardCharsets.UTF_8));
		zip.close();
		final AssetManager assets = new AssetManager.Builder().addApkAssets(ApkAssets.loadFromPath(apk.getPath())).build();
		// Only getAssets changes; every other call goes to the application.
		return new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public AssetManager getAssets() {
				return assets;
			}
		};
	}
}
