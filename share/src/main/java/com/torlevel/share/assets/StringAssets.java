/*
 * Loads i18n/message_CN.properties from the app assets once, in the constructor, and answers key
 * lookups from it; load returns null for a key the file lacks. Properties.load on a stream reads
 * ISO-8859-1, so other characters must be written as unicode escapes.
 */
package com.torlevel.share.assets;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * string 文本资源
 */
public class StringAssets {
	private Properties properties;
	private AssetManager assetManager;
	
	public StringAssets(Context ctx) {
		assetManager = ctx.getAssets();
		InputStream is = null;
		try {
		    is = new BufferedInputStream(assetManager.open("i18n" + File.separator + "message_CN.properties"));
		    properties =new Properties();  
            properties.load(is);
            is.close();
		} catch (IOException e) {
		    e.printStackTrace();
		}
	}
	
	public String load(String key) {
		return  properties.getProperty(key);
	}
	
}
