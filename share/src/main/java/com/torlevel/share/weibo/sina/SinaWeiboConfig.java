package com.torlevel.share.weibo.sina;

/**
 * Sina Weibo settings. SDKConfig sets all but statusUrl from config.xml.
 */
public class SinaWeiboConfig {
	public static String appKey;
	public static String appSecret;
	public static String retUrl;
	public static String authorizeUrl;
	public static String accessTokenUrl;
	/** 最多字数 */
	public static int publishLimit = 140;
	/** 图片最大字节数 */
	public static long picLimit = 5 * 1024 * 1024;
	/** Where a status (text, optional picture "pic") is posted. */
	public static String statusUrl = "https://api.weibo.com/2/statuses/share.json";
}
