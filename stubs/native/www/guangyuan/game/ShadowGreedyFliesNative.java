/*
 * Stand-in for the game's native library "game" (libgame.so, the Cocos2d-x game itself), which
 * GreedyFlies loads and answers through its native reEventMsg. Robolectric (instrumentedPackages in
 * robolectric.properties) makes the System.loadLibrary a no-op; this shadow takes each reEventMsg,
 * keeps it in CALLS ({eventId, value}) and prints it.
 */
package www.guangyuan.game;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(GreedyFlies.class)
public class ShadowGreedyFliesNative extends ShadowActivity {
	public static final List<String[]> CALLS = new ArrayList<String[]>();

	@Implementation
	protected static void reEventMsg(String eventId, String value) {
		synchronized (CALLS) {
			CALLS.add(new String[] {eventId, value});
		}
		System.out.println("reEventMsg(" + eventId + ", " + value + ")");
	}
}
