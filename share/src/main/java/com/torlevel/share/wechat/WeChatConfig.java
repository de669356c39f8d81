package com.torlevel.share.wechat;

/**
 * WeChat settings, set by SDKConfig from config.xml.
 */
public class WeChatConfig {
	public static String appID;
	public static String appKey;
	/** 缩略图边长 (px) */
	public static int thumbSize = 150;
	/** 缩略图最大字节数 */
	public static int thumbLimit = 32 * 1024;
}
