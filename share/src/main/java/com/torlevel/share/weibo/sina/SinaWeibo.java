package com.torlevel.share.weibo.sina;

import android.app.Activity;

import com.torlevel.share.panel.ShareContent;
import com.torlevel.share.panel.SharePlatform;
import com.torlevel.share.weibo.Weibo;

import java.util.UUID;

import org.json.JSONObject;

/**
 * 新浪微博: OAuth2 with an authorization code, then status posts.
 */
public class SinaWeibo extends Weibo {
	private static SinaWeibo instance;

	private SinaWeibo() {
		super(SharePlatform.SINA_WEIBO);
	}

	/**
	 * Binds the activity that shares; it receives AuthActivity's result.
	 */
	public static SinaWeibo getInstance(Activity activity) {
		if (instance == null) {
			instance = new SinaWeibo();
		}
		instance.activity = activity;
		return instance;
	}

	public static SinaWeibo getInstance() {
		return instance;
	}

	@Override
	protected String authorizeUrl() {
		return SinaWeiboConfig.authorizeUrl + "?client_id=" + encode(SinaWeiboConfig.appKey)
				+ "&redirect_uri=" + encode(SinaWeiboConfig.retUrl) + "&response_type=code&state=" + UUID.randomUUID();
	}

	/**
	 * Exchanges the authorization code for an access token and keeps it; throws with the
	 * server's message on failure.
	 */
	public void getAccessToken(String code) throws Exception {
		String json = post(SinaWeiboConfig.accessTokenUrl, new String[] {
				"client_id", SinaWeiboConfig.appKey, "client_secret", SinaWeiboConfig.appSecret,
				"grant_type", "authorization_code", "code", code, "redirect_uri", SinaWeiboConfig.retUrl }, null);
		setToken(new JSONObject(json).getString("access_token"));
	}

	public void sendRequest(ShareContent content) {
		postStatus(SinaWeiboConfig.statusUrl, new String[] { "access_token", getToken(), "status", content.getContent() }, content.getPicPath());
	}
}
