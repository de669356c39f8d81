/*
 * Stand-in for the Lenovo pay SDK's resources (res2jar.PayResources), which ship in code, not in
 * res/. Ids come from Id_List by name (a name it lacks gets a new id from 2001 on, the same on every
 * call); texts are short Chinese strings; images are plain placeholders, one solid colour per name.
 */
package com.lenovo.pay.mobile.iapppaysecservice.res2jar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

public final class PayResources {
	private static final PayResources INSTANCE = new PayResources();
	private static final Map<String, Integer> IDS = new HashMap<String, Integer>();
	private static final Map<String, String> TEXTS = new HashMap<String, String>();
	static {
		String[] texts = { "pay_btn_sure", "确定", "pay_login_50", "登录联想账号", "pay_account_user", "账户",
				"pay_now_charge", "%s余额不足，请充值", "pay_type_account", "余额：", "pay_type_aibeiLabel", "需支付：",
				"apay_price_tv_3", "或", "price_unit", "爱贝币", "pay_bbs", "没有最新公告" };
		for (int i = 0; i < texts.length; i += 2) {
			TEXTS.put(texts[i], texts[i + 1]);
		}
	}

	public static PayResources with(Context context) {
		return INSTANCE;
	}

	public static PayResources getResources(Context context) {
		return INSTANCE;
	}

	public static synchronized int getId(String name) {
		Integer id = IDS.get(name);
		if (id == null) {
			try {
				id = Id_List.class.getField(name).getInt(null);
			} catch (Exception e) {
				id = 2001 + IDS.size();
			}
			IDS.put(name, id);
		}
		return id;
	}

	/** The text of that name, with args formatted into it; the name itself when there is none. */
	public static String getString(String name, Object... args) {
		String text = TEXTS.containsKey(name) ? TEXTS.get(name) : name;
		return args.length == 0 ? text : String.format(text, args);
	}

	public Drawable getDrawable(String name) {
		float[] hsv = { (name.hashCode() & 0x7fffffff) % 360, 0.5f, 0.85f };
		return new ColorDrawable(Color.HSVToColor(hsv));
	}

	public Drawable getBackground(String name) {
		return getDrawable(name);
	}
}
