package com.torlevel.share.panel;

/**
 * These values are both the panel item ids and the request codes passed to onAuthResult.
 */
public class SharePlatform {

	/** No platform **/
	public static final int NULL = 1599;

	/** SinaWeibo **/
	public static final int SINA_WEIBO = 1500;

	/** T_Weibo **/
	public static final int T_WEIBO = 1501;

	/** WeChat **/
	public static final int WECHAT = 1502;
	
	/** WeChat timeline **/
	public static final int WECHAT_TIMELINE = 1503;

	/** Request Code **/
	public static final int RESULT_CODE = 1598;

}
