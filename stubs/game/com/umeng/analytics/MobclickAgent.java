/*
 * Stand-in for Umeng's analytics SDK (com.umeng.analytics.MobclickAgent). Nothing is sent anywhere:
 * each call the game makes is logged and kept in RECORDS, in the order it came, as "call(args)".
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
	public static final List<String> RECORDS = new ArrayList<String>();

	public static void onResume(Context context) {
		record("onResume(" + context.getClass().getSimpleName() + ")");
	}

	public static void onPause(Context context) {
		record("onPause(" + context.getClass().getSimpleName() + ")");
	}

	public static void onEvent(Context context, String eventId, String label) {
		record("onEvent(" + eventId + ", " + label + ")");
	}

	private static synchronized void record(String call) {
		RECORDS.add(call);
		Log.i("MobclickAgent", call);
	}
}
