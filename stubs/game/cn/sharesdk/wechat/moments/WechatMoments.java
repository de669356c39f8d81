/*
 * Stand-in for ShareSDK's WeChat Moments platform (cn.sharesdk.wechat.moments.WechatMoments):
 * valid only when WeChat (package com.tencent.mm) is installed on the device.
 */
package cn.sharesdk.wechat.moments;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.sharesdk.framework.AbstractWeibo;
import cn.sharesdk.wechat.utils.WechatHelper;

public class WechatMoments extends AbstractWeibo {
	public static final String NAME = "WechatMoments";

	public static class ShareParams extends WechatHelper.ShareParams {
	}

	public WechatMoments(Context context) {
		super(context, NAME);
	}

	@Override
	public boolean isValid() {
		try {
			context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
