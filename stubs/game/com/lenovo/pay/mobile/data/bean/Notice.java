/*
 * Stand-in for the Lenovo pay SDK's notice bean (com.lenovo.pay.mobile.data.bean.Notice): one line
 * of the order's notices.
 */
package com.lenovo.pay.mobile.data.bean;

public class Notice {
	public String text;

	public Notice(String text) {
		this.text = text;
	}
}
