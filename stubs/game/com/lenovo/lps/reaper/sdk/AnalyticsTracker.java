/*
 * Stand-in for Lenovo's analytics SDK (com.lenovo.lps.reaper.sdk.AnalyticsTracker). Nothing is
 * sent anywhere: each event is kept in memory, in the order tracked.
 */
package com.lenovo.lps.reaper.sdk;

import java.util.ArrayList;
import java.util.List;

public final class AnalyticsTracker {
	private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();
	public final List<String> events = new ArrayList<String>();

	public static AnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void trackEvent(String category, String action, String label, int value) {
		events.add(category + "/" + action + "/" + label + "/" + value);
	}
}
