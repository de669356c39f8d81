/*
 * Stand-in for the Lenovo pay SDK's bank card bean (com.lenovo.pay.mobile.data.bean.BankCard): a
 * card bound for one-tap pay, as PayType.parseCards reads it.
 */
package com.lenovo.pay.mobile.data.bean;

public class BankCard {
	public String bankName;
	public String code;
	public String cardTail;
	public String phone;
}
