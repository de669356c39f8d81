package com.torlevel.share.assets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * image 图片资源, from the assets folder "images". Names ending in .9.png are read as plain images.
 */
public class DrawableAssets {
	private Context context;

	public DrawableAssets(Context ctx) {
		context = ctx;
	}

	/**
	 * Returns null for an image that is missing or cannot be decoded.
	 */
	public Drawable loadDrawable(String name) {
		try {
			InputStream is = context.getAssets().open("images/" + name);
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
