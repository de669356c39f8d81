package com.torlevel.share.weibo.t;

import android.app.Activity;

import com.torlevel.share.panel.ShareContent;
import com.torlevel.share.panel.SharePlatform;
import com.torlevel.share.weibo.Weibo;

import java.util.UUID;

/**
 * 腾讯微博: OAuth2 where the callback address carries the access token, then status posts.
 */
public class TWeibo extends Weibo {
	private static TWeibo instance;

	private TWeibo() {
		super(SharePlatform.T_WEIBO);
	}

	/**
	 * Binds the activity that shares; it receives AuthActivity's result.
	 */
	public static TWeibo getInstance(Activity activity) {
		if (instance == null) {
			instance = new TWeibo();
		}
		instance.activity = activity;
		return instance;
	}

	public static TWeibo getInstance() {
		return instance;
	}

	@Override
	protected String authorizeUrl() {
		return TWeiboConfig.authorizeUrl + "?client_id=" + encode(TWeiboConfig.appKey)
				+ "&redirect_uri=" + encode(TWeiboConfig.retUrl) + "&response_type=token&state=" + UUID.randomUUID();
	}

	/**
	 * Takes the access token from the callback address (retUrl#access_token=...&...); throws when
	 * it carries none.
	 */
	public void getAccessToken(String url) throws Exception {
		String params = url.substring(url.indexOf(TWeiboConfig.retUrl) + TWeiboConfig.retUrl.length());
		for (String param : params.substring(1).split("&")) {
			if (param.startsWith("access_token=") && param.length() > 13) {
				setToken(param.substring(13));
				return;
			}
		}
		throw new Exception("no access_token");
	}

	public void sendRequest(ShareContent content) {
		postStatus(TWeiboConfig.statusUrl, new String[] { "access_token", getToken(), "oauth_consumer_key", TWeiboConfig.appKey,
				"content", content.getContent() }, content.getPicPath());
	}
}
