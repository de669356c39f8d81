/*
 * Stand-in for ShareSDK's WeChat helper (cn.sharesdk.wechat.utils.WechatHelper): only its share
 * parameters are used.
 */
package cn.sharesdk.wechat.utils;

import cn.sharesdk.framework.AbstractWeibo;

public class WechatHelper {
	/** shareType 4 is a web page: url, with title, text and a thumbnail from thumbPath. */
	public static class ShareParams extends AbstractWeibo.ShareParams {
		public int shareType;
		public String url;
		public String thumbPath;
		public String title;
	}
}
