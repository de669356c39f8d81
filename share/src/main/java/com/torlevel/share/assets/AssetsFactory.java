package com.torlevel.share.assets;

import android.content.Context;

/**
 * Texts and images of the library, read once from the application's assets.
 */
public class AssetsFactory {
	private static AssetsFactory instance;
	private Context context;
	public StringAssets stringAssets;
	public DrawableAssets drawableAssets;

	private AssetsFactory(Context ctx) {
		context = ctx;
		stringAssets = new StringAssets(ctx);
		drawableAssets = new DrawableAssets(ctx);
	}

	/**
	 * One instance per application; a new application (a restarted process) reads the assets again.
	 */
	public static AssetsFactory getInstance(Context ctx) {
		Context app = ctx.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new AssetsFactory(app);
		}
		return instance;
	}
}
