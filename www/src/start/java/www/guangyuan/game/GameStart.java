/*
 * Drives the game's activities from standard input, one line at a time: take routes a line to the
 * shown dialog or top activity, to the package manager, or to GreedyFlies.onEventMsg, and settle
 * then idles the main looper and prints what came of it. The screens stack holds one
 * ActivityController per open activity, top in front; start pushes and close pops, calling pause,
 * stop, restart and resume in a device's order. Counters and the shares map remember how much of
 * each growing record was printed, so each entry prints once, and shown with shownTexts lets only
 * changes of the screen print.
 */
package www.guangyuan.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.AbstractWeibo;
import cn.sharesdk.wechat.utils.WechatHelper;

import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the game: GreedyFlies runs under Robolectric through its real lifecycle and reads lines
 * from standard input until it ends. A line is an event as the native game would pass it to
 * GreedyFlies.onEventMsg (words split on spaces), or `back`, `tap TEXT`, `type TEXT` on the shown
 * screen or dialog, or `install PACKAGE VERSIONCODE`, which puts that package on the device from then
 * on. The system property `qualifiers` (Robolectric's qualifier syntax) sets the screen before the
 * game starts. Printed: each reEventMsg (by the native stand-in), toast, analytics call, share,
 * started activity with its extras, and the texts of a newly shown screen or dialog. An activity of
 * this app that gets started is built and shown; when it finishes, the one below comes back. The GL
 * side of a GLSurfaceView renderer (GPUInfo) is played as a device would play it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	/**
	 * The bottom entry is GreedyFlies and peek() is the activity in front; once it is empty, input
	 * lines are echoed but ignored.
	 */
	private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<ActivityController<? extends Activity>>();
	/**
	 * Per name in AbstractWeibo.NAMES, how many entries of getShared(name) are already printed;
	 * printShares resumes from there.
	 */
	private final Map<String, Integer> shares = new HashMap<String, Integer>();
	private PrintStream out;
	/**
	 * Indices into the shown-toast list and MobclickAgent.RECORDS: everything below them is
	 * printed, and report prints from there up.
	 */
	private int toasts, records;
	/**
	 * The dialog or activity printed last, compared by identity so a new screen is told from new
	 * texts on the same one.
	 */
	private Object shown;
	private List<String> shownTexts = new ArrayList<String>();

	@Test
	public void run() throws Exception {
		// Written to file descriptor 1 directly rather than to the current System.out, with
		// autoflush so each line appears as soon as it is printed.
		out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		System.setOut(out);
		// Has to come before the activity is built, since setup() creates and lays it out under
		// the configuration then in force.
		if (System.getProperty("qualifiers") != null)
			RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
		screens.push(Robolectric.buildActivity(GreedyFlies.class).setup());
		settle();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (line.length() == 0)
				continue;
			out.println("> " + line);
			// settle still runs below, so work posted earlier can still print.
			if (screens.isEmpty())
				out.println("  (the game has ended; nothing takes the line)");
			else
				take(line);
			settle();
		}
	}

	private void take(String line) {
		// A showing dialog takes back, tap and type in place of the activity under it.
		Dialog dialog = shownDialog();
		View root = dialog != null ? dialog.getWindow().getDecorView() : screens.peek().get().getWindow().getDecorView();
		if (line.equals("back")) {
			// Down then up, as a real key press: the back handling reacts on the up only after
			// tracking the down, so either alone would do nothing.
			for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
				KeyEvent e = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
				if (dialog != null)
					dialog.dispatchKeyEvent(e);
				else
					screens.peek().get().dispatchKeyEvent(e);
			}
		} else if (line.startsWith("tap ")) {
			// For example "tap Pay" picks a view reading exactly "Pay" over one reading "Pay now",
			// and falls back to the latter only when no exact match is shown.
			View v = find(root, line.substring(4).trim(), TextView.class);
			if (v == null)
				out.println("  (no shown view says \"" + line.substring(4).trim() + "\")");
			else
				tap(v);
		} else if (line.startsWith("type ")) {
			View f = root.findFocus();
			// Without focus the first visible EditText in tree order gets the text; find with a
			// null text matches any view of the kind.
			EditText field = f instanceof EditText ? (EditText) f : (EditText) find(root, null, EditText.class);
			if (field == null)
				out.println("  (no text field is shown)");
			else
				field.setText(line.substring(5).trim());
		} else if (line.startsWith("install ")) {
			String[] words = line.split(" +");
			PackageInfo info = new PackageInfo();
			info.packageName = words[1];
			info.versionCode = Integer.parseInt(words[2]);
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
			out.println("  installed: " + info.packageName + " version " + info.versionCode);
		} else {
			// Split on single spaces, so "A  B" (two spaces) gives {"A", "", "B"}.
			GreedyFlies.onEventMsg(line.split(" "));
		}
	}

	/** Runs the main looper's work and shows what came of it, until nothing more happens. */
	private void settle() throws Exception {
		// Another pass is needed whenever one started or closed an activity, since their lifecycle
		// calls can post more work or start further activities.
		for (boolean again = true; again;) {
			shadowOf(Looper.getMainLooper()).idle();
			again = false;
			// Printed before any startActivity line, so output keeps the order things happened in.
			report();
			for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; again = true)
				start(i);
			// Only the top screen is checked; a finishing screen lower down is closed on a later
			// pass once it has come to the top.
			if (!screens.isEmpty() && screens.peek().get().isFinishing()) {
				close();
				again = true;
			}
		}
		// Only once everything is quiet, so screens shown and left within one settle never print.
		showScreen();
	}

	/** Shares, analytics calls and toasts since the last report. */
	private void report() {
		printShares();
		for (; records < MobclickAgent.RECORDS.size(); records++)
			out.println("  analytics: " + MobclickAgent.RECORDS.get(records));
		List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toasts < shown.size(); toasts++)
			out.println("  toast: " + ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text"));
	}

	private void start(Intent intent) throws Exception {
		StringBuilder s = new StringBuilder("  startActivity:");
		if (intent.getAction() != null)
			s.append(' ').append(intent.getAction());
		if (intent.getData() != null)
			s.append(' ').append(intent.getData());
		if (intent.getComponent() != null)
			s.append(' ').append(intent.getComponent().getClassName());
		Bundle extras = intent.getExtras();
		if (extras != null)
			for (String key : new TreeSet<String>(extras.keySet()))
				s.append(' ').append(key).append('=').append(extras.get(key));
		out.println(s);
		if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
			out.println("  (not one of the game's screens: it goes to another app on a device)");
			return;
		}
		// As on a device: the one below pauses, the new one is created and resumed, and only then
		// does the one below stop.
		ActivityController<? extends Activity> below = screens.peek();
		below.pause();
		// Prints what the pause caused, such as an analytics onPause, before the new screen's own
		// output.
		report();
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
		screens.push(c);
		below.stop();
		// Robolectric runs no GL thread, so a renderer's callbacks are made here; GPUInfo then
		// finishes, which the next settle pass sees and closes.
		if (c.get() instanceof GLSurfaceView.Renderer)
			playGL((GLSurfaceView.Renderer) c.get());
	}

	private void close() {
		// The closed screen pauses, the one below restarts and resumes, and only then is the
		// closed one stopped and destroyed, as on a device.
		ActivityController<? extends Activity> c = screens.pop();
		c.pause();
		out.println("  closed: " + c.get().getClass().getSimpleName());
		if (!screens.isEmpty())
			screens.peek().restart().resume();
		c.stop().destroy();
		report();
		if (screens.isEmpty())
			out.println("  (no screen is left: the game has ended)");
	}

	/** What a device's GL thread does with the renderer, with a GL that describes this host. */
	private void playGL(GLSurfaceView.Renderer renderer) {
		// These strings are all the fake GL knows; glGetString on any other name gives null.
		final Map<Integer, String> strings = new HashMap<Integer, String>();
		strings.put(GL10.GL_VENDOR, "Robolectric");
		strings.put(GL10.GL_RENDERER, "no GPU (" + System.getProperty("os.arch") + " host)");
		strings.put(GL10.GL_VERSION, "OpenGL ES-CM 1.1 stand-in");
		// Every method other than glGetString returns null, so a renderer calling a GL method that
		// returns a primitive would fail on unboxing.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) {
				return m.getName().equals("glGetString") ? strings.get(args[0]) : null;
			}
		});
		out.println("  GL: " + strings.get(GL10.GL_RENDERER) + ", " + strings.get(GL10.GL_VENDOR) + ", " + strings.get(GL10.GL_VERSION));
		// The order a device's GL thread uses: surface created, sized to 1280x720, then one frame;
		// the EGLConfig is null.
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, 1280, 720);
		renderer.onDrawFrame(gl);
	}

	private void printShares() {
		for (String name : AbstractWeibo.NAMES) {
			List<AbstractWeibo.ShareParams> list = AbstractWeibo.getShared(name);
			int n = shares.containsKey(name) ? shares.get(name) : 0;
			for (; n < list.size(); n++) {
				AbstractWeibo.ShareParams p = list.get(n);
				// WeChat share parameters carry type, title, link and thumbnail; the others print
				// their image path.
				String more = p instanceof WechatHelper.ShareParams ? ", shareType=" + ((WechatHelper.ShareParams) p).shareType + ", title="
						+ ((WechatHelper.ShareParams) p).title + ", url=" + ((WechatHelper.ShareParams) p).url + ", thumbPath=" + ((WechatHelper.ShareParams) p).thumbPath : ", image=" + p.imagePath;
				out.println("  shared to " + name + ": text=" + p.text + more);
			}
			shares.put(name, n);
		}
	}

	/** Prints the texts of a newly shown screen or dialog, or those that newly show on the same one. */
	private void showScreen() {
		Dialog dialog = shownDialog();
		// A showing dialog wins over the activity beneath it.
		Object now = dialog != null ? dialog : screens.isEmpty() ? null : screens.peek().get();
		if (now == null)
			return;
		List<String> texts = new ArrayList<String>();
		texts(dialog != null ? dialog.getWindow().getDecorView() : ((Activity) now).getWindow().getDecorView(), texts);
		if (now != shown)
			out.println("  shown: " + (dialog != null ? "dialog" : now.getClass().getSimpleName()) + (texts.isEmpty() ? "" : " " + texts));
		else if (!texts.equals(shownTexts)) {
			// For example [A, B] becoming [A, B, C] prints [C]; becoming [A] leaves added empty,
			// so the whole new list prints.
			List<String> added = new ArrayList<String>(texts);
			added.removeAll(shownTexts);
			out.println("  now shows: " + (added.isEmpty() ? texts : added));
		}
		shown = now;
		shownTexts = texts;
	}

	private static Dialog shownDialog() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Newest first, so a dialog opened over another is the one taken.
		for (int i = dialogs.size() - 1; i >= 0; i--)
			if (dialogs.get(i).isShowing())
				return dialogs.get(i);
		return null;
	}

	private static void texts(View v, List<String> texts) {
		// A view that is invisible or gone hides its whole subtree.
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			// A blank text view is skipped, but a blank text field still shows its hint in
			// brackets so the field can be seen.
			if (t != null && t.toString().trim().length() > 0)
				texts.add(t.toString().trim().replace('\n', ' '));
			else if (v instanceof EditText && ((EditText) v).getHint() != null)
				texts.add("[" + ((EditText) v).getHint() + "]");
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), texts);
	}

	/** The first shown view of that kind, with that text when text is given (exact, else contained). */
	private static View find(View root, String text, Class<? extends View> kind) {
		View v = find(root, text, kind, true);
		return v != null || text == null ? v : find(root, text, kind, false);
	}

	private static View find(View v, String text, Class<? extends View> kind, boolean exact) {
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (kind.isInstance(v)) {
			// Only called with TextView or a subclass as kind, which makes this cast hold.
			String t = ((TextView) v).getText().toString().trim();
			// Depth-first with the parent before its children and earlier children first, so the
			// first visible match in layout order is returned.
			if (text == null || (exact ? t.equals(text) : t.contains(text)))
				return v;
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text, kind, exact);
				if (found != null)
					return found;
			}
		return null;
	}

	private void tap(View v) {
		// Walks up from the tapped text to the first ancestor that reacts; the loop ends at a list
		// row, a clickable view or the root.
		for (View c = v; ; c = (View) c.getParent()) {
			// Checked before clickability, so a row in a list always goes through the list's item
			// click with its position and id.
			if (c.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) c.getParent();
				int pos = list.getPositionForView(c);
				list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
				return;
			}
			if (c.isClickable()) {
				c.performClick();
				return;
			}
			// The root's parent is not a View, so the climb stops here instead of casting it.
			if (!(c.getParent() instanceof View)) {
				out.println("  (nothing reacts to a tap there)");
				return;
			}
		}
	}
}
