/*
 * Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib.Cocos2dxActivity). The engine is
 * not rebuilt here: this keeps the running game activity where getContext() hands it out, which is
 * all that the game's Java side and the tools call.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	private static Context sContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	public static Context getContext() {
		return sContext;
	}
}
