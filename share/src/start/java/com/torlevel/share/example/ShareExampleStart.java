/*
 * Drives the example through text commands and reports every visible effect. run builds the
 * activity, then for each line acts on the current windows and calls settle. settle runs the main
 * looper, prints only what is new since its last call (counted by toasts and posts, diffed against
 * open) and drains started intents. When settle sees AuthActivity started for result, it builds
 * that activity itself and records its web view in due. browse later serves that page, and once
 * AuthActivity finishes, settle hands its result code back to the example.
 */
package com.torlevel.share.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torlevel.share.AuthActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import stub.weibo.WeiboServer;

/**
 * Starts the share example under Robolectric with the Weibo stand-in on loopback, then reads lines
 * from standard input: "tap TEXT", "type TEXT", "back", "install PACKAGE VERSIONCODE" (from then on
 * that package is on the device). Prints toasts, started activities, the texts of newly shown windows
 * and the server's new posts. Plays the web view's part for AuthActivity when the next line comes,
 * unless that line is "back" or "tap 返回", which go to AuthActivity and cancel it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareExampleStart {
	private WeiboServer server;
	private ShareExampleActivity example;
	/**
	 * Controller of the AuthActivity that settle built; null while none is open.
	 */
	private ActivityController<AuthActivity> auth;
	/**
	 * Kept so the finished result can be delivered against the same intent.
	 */
	private Intent authIntent;
	/** The web view of the open AuthActivity while its page is not yet fetched. */
	private WebView due;
	/**
	 * Windows shown at the last settle, used to print which ones opened and closed.
	 */
	private List<View> open = new ArrayList<View>();
	/**
	 * How many of the application's toasts have already been printed.
	 */
	private int toasts;
	/**
	 * How many of the server's posts have already been printed.
	 */
	private int posts;

	@Test
	public void run() throws Exception {
		server = new WeiboServer();
		// Background work of AsyncTasks runs where it is started; its results follow on the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// setup takes the activity through create, start and resume; the panel it posts appears
		// once settle idles the looper.
		example = Robolectric.buildActivity(ShareExampleActivity.class).setup().get();
		server.pointConfig();
		System.out.println("weibo stand-in at " + server.base());
		settle();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		// Stops at end of input or once the example is finishing.
		for (String line; (line = in.readLine()) != null && !example.isFinishing();) {
			line = line.trim();
			if (line.isEmpty()) {
				continue;
			}
			System.out.println("> " + line);
			if (due != null && !line.equals("back") && !line.equals("tap 返回")) {
				browse();
			}
			if (line.startsWith("tap ")) {
				tap(line.substring(4));
			} else if (line.startsWith("type ")) {
				// The topmost shown text field takes the typed text.
				EditText edit = find(EditText.class, null);
				if (edit == null) {
					System.out.println("no text field shown");
				} else {
					edit.setText(line.substring(5));
					System.out.println("field: " + edit.getText());
				}
			} else if (line.startsWith("install ")) {
				// Split on runs of spaces: words[1] is the package and words[2] the version code;
				// too few words or a non-number throws and ends the run.
				String[] words = line.split(" +");
				PackageInfo info = new PackageInfo();
				info.packageName = words[1];
				info.versionCode = Integer.parseInt(words[2]);
				shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
				System.out.println("installed " + info.packageName + " version " + info.versionCode);
			} else if (line.equals("back")) {
				// With a page pending, back goes to AuthActivity's window so it is cancelled;
				// otherwise it goes to the last window windows() lists, taken as topmost.
				View top = due != null ? auth.get().getWindow().getDecorView() : windows().get(windows().size() - 1);
				top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			} else {
				System.out.println("lines: tap TEXT | type TEXT | back | install PACKAGE VERSIONCODE");
			}
			settle();
		}
		System.out.println(example.isFinishing() ? "example closed" : "end of input");
		server.stop();
	}

	/**
	 * Keeps the root views from WindowManagerGlobal that are shown, in its order.
	 */
	private List<View> windows() {
		List<View> shown = new ArrayList<View>();
		for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
			if (v.isShown()) {
				shown.add(v);
			}
		}
		return shown;
	}

	/** The first view of the type (and text, if given) in the windows, topmost window first. */
	private <T extends View> T find(Class<T> type, String text) {
		List<View> shown = windows();
		for (int i = shown.size() - 1; i >= 0; i--) {
			T found = find(shown.get(i), type, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static <T extends View> T find(View v, Class<T> type, String text) {
		// A match needs the type, a shown view and, when text is given, a TextView with exactly
		// that text.
		if (type.isInstance(v) && v.isShown() && (text == null || v instanceof TextView && text.equals(((TextView) v).getText().toString()))) {
			return type.cast(v);
		}
		// Grid and list items are matched by String.valueOf of the item. A match is clicked here
		// with a freshly built item view, and the AdapterView itself is returned.
		if (v instanceof AdapterView && text != null) {
			AdapterView<?> list = (AdapterView<?>) v;
			for (int i = 0; i < list.getCount(); i++) {
				if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
					list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
					return type.cast(v);
				}
			}
		}
		// Depth first with children in order, so the first match in layout order wins.
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Grid items are clicked through their AdapterView as find meets them; other views by performClick. */
	private void tap(String text) {
		View v = find(View.class, text);
		if (v == null) {
			System.out.println("nothing shown says \"" + text + "\"");
		} else if (!(v instanceof AdapterView)) {
			v.performClick();
		}
	}

	private void settle() throws Exception {
		// Runs everything queued on the main looper, including AsyncTask results whose background
		// part already ran inline.
		shadowOf(Looper.getMainLooper()).idle();
		List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		// Toast texts are read from the shadow's text field, starting where the last call stopped.
		for (; toasts < shown.size(); toasts++) {
			System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text"));
		}
		List<View> now = windows();
		for (View v : open) {
			if (!now.contains(v)) {
				System.out.println("closed " + name(v));
			}
		}
		for (View v : now) {
			if (!open.contains(v)) {
				System.out.println("shown " + name(v) + ": " + texts(v, new StringBuilder()));
			}
		}
		open = now;
		// Read once per call, before the started intents are drained, so that it can label the
		// matching one.
		IntentForResult forResult = shadowOf(example).getNextStartedActivityForResult();
		Intent started;
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			// The same Intent object with a request code of 0 or more is marked for result; an
			// intent with no component prints as its action and target package.
			System.out.println("started " + (forResult != null && forResult.intent == started && forResult.requestCode >= 0 ? "for result " + forResult.requestCode + " " : "")
					+ (started.getComponent() != null ? started.getComponent().getClassName() : started.getAction() + " to " + started.getPackage())
					+ " " + extras(started.getExtras()));
		}
		for (; posts < server.posts.size(); posts++) {
			System.out.println("weibo stand-in took post " + server.posts.get(posts));
		}
		// AuthActivity is built here with the intent it was started with; settle runs again so its
		// window is reported.
		if (forResult != null && forResult.intent.getComponent() != null && forResult.intent.getComponent().getClassName().equals(AuthActivity.class.getName())) {
			authIntent = forResult.intent;
			auth = Robolectric.buildActivity(AuthActivity.class, authIntent).setup();
			due = find(auth.get().getWindow().getDecorView(), WebView.class, null);
			settle();
		}
		// A finished AuthActivity is torn down and its result code passed to the example with no
		// data; settle runs again so the panel's reaction is printed.
		if (auth != null && auth.get().isFinishing()) {
			int code = shadowOf(auth.get()).getResultCode();
			System.out.println("AuthActivity finished with result " + code);
			auth.pause().stop().destroy();
			auth = null;
			due = null;
			shadowOf(example).receiveResult(authIntent, code, null);
			settle();
		}
	}

	/** The web view's part: the page AuthActivity loads is fetched without following redirects. */
	private void browse() throws Exception {
		WebView web = due;
		// Cleared first so each page is served only once.
		due = null;
		String url = shadowOf(web).getLastLoadedUrl();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Without following redirects, the Location header stays visible; getHeaderField is what
		// sends the request.
		conn.setInstanceFollowRedirects(false);
		String location = conn.getHeaderField("Location");
		System.out.println("web view: GET " + url + " -> " + conn.getResponseCode() + (location != null ? " Location: " + location : ""));
		WebViewClient client = shadowOf(web).getWebViewClient();
		if (location != null) {
			// As a browser: the callback page loads while the token exchange is still under way.
			client.shouldOverrideUrlLoading(web, location);
			client.onPageFinished(web, location);
		} else {
			// With no redirect, the page itself counts as finished.
			client.onPageFinished(web, url);
		}
		settle();
	}

	private static String name(View window) {
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
		String title = lp.getTitle().toString();
		// A base window prints as screen plus the part of its title after the last dot (a.b.C
		// gives C), an application window as dialog, and anything else as popup.
		return lp.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? "screen " + title.substring(title.lastIndexOf('.') + 1)
				: lp.type == WindowManager.LayoutParams.TYPE_APPLICATION ? "dialog" : "popup";
	}

	private static StringBuilder texts(View v, StringBuilder out) {
		// A shown TextView gives its text, or its hint when the text is empty, as in [hint: ...].
		if (v instanceof TextView && v.isShown()) {
			CharSequence text = ((TextView) v).getText();
			out.append('[').append(text.length() > 0 ? text : "hint: " + ((TextView) v).getHint()).append("] ");
		}
		// An AdapterView gives its items rather than its item views, so its children are not
		// walked.
		if (v instanceof AdapterView) {
			for (int i = 0; i < ((AdapterView<?>) v).getCount(); i++) {
				out.append('[').append(((AdapterView<?>) v).getItemAtPosition(i)).append("] ");
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
		return out;
	}

	private static String extras(Bundle extras) {
		StringBuilder out = new StringBuilder("{");
		if (extras != null) {
			// Keys are sorted for stable output; byte arrays print only their length, as in
			// byte[1234].
			for (String key : new java.util.TreeSet<String>(extras.keySet())) {
				Object value = extras.get(key);
				out.append(' ').append(key).append('=').append(value instanceof byte[] ? "byte[" + ((byte[]) value).length + "]" : value);
			}
		}
		return out.append(" }").toString();
	}
}
