/*
 * Stand-in for Lenovo's pay statistics (com.lenovo.stat.StatTracker). Nothing is sent anywhere:
 * each tracked code, with its value when one is given, is kept in memory in the order tracked.
 */
package com.lenovo.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class StatTracker {
	private static final StatTracker INSTANCE = new StatTracker();
	public final List<String> events = new ArrayList<String>();

	public static StatTracker getInstance(Context context) {
		return INSTANCE;
	}

	public void track(int code) {
		events.add(String.valueOf(code));
	}

	public void track(int code, String value) {
		events.add(code + ":" + value);
	}
}
