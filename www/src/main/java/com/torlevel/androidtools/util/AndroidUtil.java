package com.torlevel.androidtools.util;

import org.cocos2dx.lib.Cocos2dxActivity;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.torlevel.androidtools.device.GPUInfo;

/**
 * The game's steps, each acting on the running game (Cocos2dxActivity.getContext()).
 */
public class AndroidUtil {
	public static final String PREFS = "androidtools";

	/** After GPUInfo has run: keeps the GPU's description with the game's settings. */
	public static void gameInit() {
		Cocos2dxActivity.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("gpu_renderer", GPUInfo.RENDERER)
				.putString("gpu_vendor", GPUInfo.VENDOR)
				.putString("gpu_version", GPUInfo.VERSION)
				.apply();
	}

	/** Login is over and the game loads and plays: the screen stays on. */
	public static void gameLoading() {
		((Activity) Cocos2dxActivity.getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/** The player leaves: the screen may sleep again and the game activity ends. */
	public static void gameClose() {
		Activity game = (Activity) Cocos2dxActivity.getContext();
		game.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		game.finish();
	}
}
