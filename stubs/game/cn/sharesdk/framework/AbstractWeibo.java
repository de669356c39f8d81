/*
 * Stand-in for ShareSDK's platform base (cn.sharesdk.framework.AbstractWeibo). No server is reached:
 * a share that is carried out is kept per platform (getShared) and its listener hears onComplete;
 * a share that cannot be carried out (platform not valid, no text, a missing image file) hears
 * onError. Platforms: SinaWeibo, TencentWeibo, QZone (always valid) and WechatMoments.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractWeibo {
	public static final int ACTION_SHARE = 9;
	public static final String[] NAMES = {"SinaWeibo", "TencentWeibo", "QZone", WechatMoments.NAME};

	private static final Map<String, List<ShareParams>> SHARED = new LinkedHashMap<String, List<ShareParams>>();
	private static Context sContext;

	protected final Context context;
	private final String name;
	private WeiboActionListener listener;

	/** What a share carries; the WeChat platforms take WechatHelper.ShareParams. */
	public static class ShareParams {
		public String text;
		public String imagePath;
	}

	protected AbstractWeibo(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	public static void initSDK(Context context) {
		sContext = context.getApplicationContext();
	}

	/** The platform of that name, or null when there is none or initSDK has not run. */
	public static AbstractWeibo getWeibo(Context context, String name) {
		if (sContext == null || name == null)
			return null;
		if (name.equals(WechatMoments.NAME))
			return new WechatMoments(context);
		for (String n : NAMES)
			if (n.equals(name))
				return new AbstractWeibo(context, name) {};
		return null;
	}

	/** The shares carried out on that platform, oldest first. */
	public static synchronized List<ShareParams> getShared(String name) {
		List<ShareParams> list = SHARED.get(name);
		return list == null ? new ArrayList<ShareParams>() : list;
	}

	public boolean isValid() {
		return true;
	}

	public void setWeiboActionListener(WeiboActionListener l) {
		listener = l;
	}

	public void share(ShareParams params) {
		String image = params instanceof WechatHelper.ShareParams ? ((WechatHelper.ShareParams) params).thumbPath : params.imagePath;
		Throwable error = null;
		if (!isValid())
			error = new IllegalStateException(name + " is not available");
		else if (params.text == null || params.text.length() == 0)
			error = new IllegalArgumentException("no text to share");
		else if (image != null && !new File(image).isFile())
			error = new FileNotFoundException(image);
		if (error != null) {
			if (listener != null)
				listener.onError(this, ACTION_SHARE, error);
			return;
		}
		HashMap<String, Object> res = new HashMap<String, Object>();
		synchronized (AbstractWeibo.class) {
			List<ShareParams> list = SHARED.get(name);
			if (list == null)
				SHARED.put(name, list = new ArrayList<ShareParams>());
			list.add(params);
			res.put("id", name + "_" + list.size());
		}
		res.put("text", params.text);
		if (listener != null)
			listener.onComplete(this, ACTION_SHARE, res);
	}
}
