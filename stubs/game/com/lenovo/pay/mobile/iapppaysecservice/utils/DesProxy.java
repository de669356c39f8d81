/*
 * Stand-in for the Lenovo pay SDK's DesProxy: DES (ECB, PKCS5 padding) over Base64 text, keyed by
 * the first eight bytes of the key. Text that does not decrypt gives null.
 */
package com.lenovo.pay.mobile.iapppaysecservice.utils;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class DesProxy {
	public static String decrypt(String text, String key) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 8), "DES"));
			return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
		} catch (Exception e) {
			LogUtil.debug("decrypt failed: " + e);
			return null;
		}
	}
}
