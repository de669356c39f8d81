/*
 * Stand-in for the Lenovo pay SDK's plugin manager (payplugin.PluginManager), whose plugins pay by
 * phone bill (types 4 and 5). A price is payable that way only when it is above 0 and a SIM card
 * is ready.
 */
package com.lenovo.pay.mobile.iapppaysecservice.payplugin;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

public final class PluginManager {
	private static final PluginManager INSTANCE = new PluginManager();

	public static PluginManager getInstance(Context context) {
		return INSTANCE;
	}

	public boolean isPayable(Activity activity, int price) {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		return price > 0 && tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}
}
