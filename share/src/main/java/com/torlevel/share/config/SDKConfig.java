/*
 * Reads config.xml from the app assets and spreads its settings into static fields: UI sizes on
 * this class, and keys, URLs and limits on SinaWeiboConfig, TWeiboConfig and WeChatConfig.
 * loadConfig walks the XML with a pull parser and, matching tag names in any letter case, hands
 * each element to a setter that reads its attributes. Module elements instead add a platform id to
 * the list. The static sizes keep their defaults until loadConfig runs, so views that read them,
 * such as AuthActivity's header, should be built after it. Any exception ends parsing quietly,
 * leaving whatever was already applied.
 */
package com.torlevel.share.config;

import android.content.Context;
import android.util.Xml;

import com.torlevel.share.panel.SharePlatform;
import com.torlevel.share.wechat.WeChatConfig;
import com.torlevel.share.weibo.sina.SinaWeiboConfig;
import com.torlevel.share.weibo.t.TWeiboConfig;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class SDKConfig {
	/**
	 * Defaults used until a UI element overrides them. AuthActivity uses headerHeight and
	 * buttonHeight as pixel layout sizes and titleSize as a text size.
	 */
	public static float defaultTextSize = 14;
	public static float titleSize = 18;
	public static int headerHeight = 80;
	public static int buttonHeight = 56;
	public static int iconSize = 100;
	
	public static SDKConfig instance;
	/**
	 * Enabled platform ids in the order their Module elements appear; getPlatforms returns this
	 * same list, not a copy.
	 */
	private List<Integer> platforms = new ArrayList<Integer>();
	private SDKConfig(){}
	public static SDKConfig getInstance() {
		if (instance == null) {
			instance = new SDKConfig();
		}
		return instance;
	}

	public List<Integer> getPlatforms() {
		return platforms;
	}

	public void loadConfig(Context ctx) {
		// Clearing first makes a repeat call replace the list instead of appending to it.
		platforms.clear();
		// Try-with-resources closes the asset stream whether parsing ends normally or by an
		// exception.
		try (InputStream in = ctx.getAssets().open("config.xml")) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					//添加启用平台
					if (parser.getName().equalsIgnoreCase("Module")) {
						// nextText leaves the parser on the Module end tag, whose name matches
						// none of the checks below; the loop's next() then moves past it.
						String moudleName = parser.nextText();
						addModule(moudleName);
					}
					
					if(parser.getName().equalsIgnoreCase("SinaWeibo")){
						setSinaWeiboConfig(parser);
					}
					
					if(parser.getName().equalsIgnoreCase("TWeibo")){
						setTWeiboConfig(parser);
					}
					
					if(parser.getName().equalsIgnoreCase("WeChat")){
						setWeChatConfig(parser);
					}
					
					//设置UI定义
					if(parser.getName().equalsIgnoreCase("UI")){
						setUIConfig(parser);
					}
					
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void setUIConfig(XmlPullParser parser){
		String strButtonHeight = parser.getAttributeValue(null, "buttonHeight");
		String strDefaultTextSize = parser.getAttributeValue(null, "defaultTextSize");
		String strHeaderHeight = parser.getAttributeValue(null, "headerHeight");
		String stringIconSize = parser.getAttributeValue(null, "iconSize");
		String strTitleSize = parser.getAttributeValue(null, "titleSize");
		// Every UI attribute is required. A missing or non-numeric one throws, and loadConfig's
		// catch ends parsing, while sizes assigned before it keep their new values. For example,
		// if only titleSize is missing, the other four are already set when Float.parseFloat(null)
		// throws.
		buttonHeight = Integer.parseInt(strButtonHeight);
		defaultTextSize = Float.parseFloat(strDefaultTextSize);
		headerHeight = Integer.parseInt(strHeaderHeight);
		iconSize = Integer.parseInt(stringIconSize);
		titleSize = Float.parseFloat(strTitleSize);
	}
	
	/**
	 * String settings are copied as read, so a missing attribute sets the field to null. The two
	 * limits keep their previous values when they are absent or not a number.
	 */
	private void setSinaWeiboConfig(XmlPullParser parser){
		String appKey  = parser.getAttributeValue(null, "appKey");
		String appSecret  = parser.getAttributeValue(null, "appSecret");
		String retUrl  = parser.getAttributeValue(null, "retUrl");
		String authorizeUrl  = parser.getAttributeValue(null, "authorizeUrl");
		String accessTokenUrl  = parser.getAttributeValue(null, "accessTokenUrl");
		String publishLimit  = parser.getAttributeValue(null, "publishLimit");
		String picLimit  = parser.getAttributeValue(null, "picLimit");
		SinaWeiboConfig.appKey = appKey;
		SinaWeiboConfig.appSecret = appSecret;
		// AuthActivity.resolveUrl compares page URLs against this value to find the Sina login
		// redirect.
		SinaWeiboConfig.retUrl = retUrl;
		SinaWeiboConfig.authorizeUrl = authorizeUrl;
		SinaWeiboConfig.accessTokenUrl = accessTokenUrl;
		try {
		// publishLimit parses as an int and picLimit as a long. Failures are swallowed here, so
		// they never stop the rest of loading.
		SinaWeiboConfig.publishLimit = Integer.parseInt(publishLimit);
		} catch (NumberFormatException e) {}
		try {
		SinaWeiboConfig.picLimit = Long.parseLong(picLimit);
		} catch (NumberFormatException e) {}
	}
	
	/**
	 * Follows the same rules as the Sina setter but writes to TWeiboConfig.
	 */
	private void setTWeiboConfig(XmlPullParser parser){
		String appKey  = parser.getAttributeValue(null, "appKey");
		String appSecret  = parser.getAttributeValue(null, "appSecret");
		String retUrl  = parser.getAttributeValue(null, "retUrl");
		String authorizeUrl  = parser.getAttributeValue(null, "authorizeUrl");
		String accessTokenUrl  = parser.getAttributeValue(null, "accessTokenUrl");
		String publishLimit  = parser.getAttributeValue(null, "publishLimit");
		String picLimit  = parser.getAttributeValue(null, "picLimit");
		TWeiboConfig.appKey = appKey;
		TWeiboConfig.appSecret = appSecret;
		// AuthActivity.resolveUrl searches page URLs for this value to find the TWeibo login
		// redirect.
		TWeiboConfig.retUrl = retUrl;
		TWeiboConfig.authorizeUrl = authorizeUrl;
		TWeiboConfig.accessTokenUrl = accessTokenUrl;
		try {
			TWeiboConfig.publishLimit = Integer.parseInt(publishLimit);
			} catch (NumberFormatException e) {}
			try {
				TWeiboConfig.picLimit = Long.parseLong(picLimit);
			} catch (NumberFormatException e) {}
	}
	
	/**
	 * Follows the same rules as the Weibo setters: ids are copied even when null, and the two
	 * numeric sizes are kept when they cannot be parsed.
	 */
	private void setWeChatConfig(XmlPullParser parser){
		String appID = parser.getAttributeValue(null, "appID");
		String appKey = parser.getAttributeValue(null, "appKey");
		String thumbSize = parser.getAttributeValue(null, "thumbSize");
		String thumbLimit = parser.getAttributeValue(null, "thumbLimit");
		WeChatConfig.appID = appID;
		WeChatConfig.appKey = appKey;
		try {
			WeChatConfig.thumbSize = Integer.parseInt(thumbSize);
		} catch (NumberFormatException e) {}
		try {
			WeChatConfig.thumbLimit = Integer.parseInt(thumbLimit);
		} catch (NumberFormatException e) {}
	}
	
	/**
	 * Ids are the SharePlatform constants, which also become AuthActivity's itemId. Names are
	 * case-sensitive, unknown names are skipped, and repeated names add duplicates.
	 */
	private void addModule(String moduleName){
		if(moduleName.equals("SinaWeibo")){
			platforms.add(SharePlatform.SINA_WEIBO);
		}else if(moduleName.equals("TWeibo")){
			platforms.add(SharePlatform.T_WEIBO);
		}else if(moduleName.equals("WeChat")){
			platforms.add(SharePlatform.WECHAT);
		}else if(moduleName.equals("WeChatTimeline")){
			platforms.add(SharePlatform.WECHAT_TIMELINE);
		}
	}
	
}
