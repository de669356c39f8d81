/*
 * Stand-in for ShareSDK's platform listener (cn.sharesdk.framework.WeiboActionListener): hears how
 * a platform action (a share) ended.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface WeiboActionListener {
	void onComplete(AbstractWeibo weibo, int action, HashMap<String, Object> res);

	void onError(AbstractWeibo weibo, int action, Throwable t);

	void onCancel(AbstractWeibo weibo, int action);
}
