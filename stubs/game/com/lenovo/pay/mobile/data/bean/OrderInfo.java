/*
 * Stand-in for the Lenovo pay SDK's order (the class of PayController.orderInfo): what is bought,
 * from whom, and the fees, pay types and notices the billing side offers for it (PayController
 * fills them). amount is in fen.
 */
package com.lenovo.pay.mobile.data.bean;

import android.text.TextUtils;

import java.util.ArrayList;

public class OrderInfo {
	public String productName;
	public String description;
	public String appName;
	public String merchantName;
	public String servicePhone;
	public int amount;
	/** A pay type the order is to be paid with, or -1 to let the payer choose. */
	public int chosenPayType = -1;
	private String chargePoint;
	private final ArrayList fees = new ArrayList();
	private final ArrayList payTypes = new ArrayList();
	private final ArrayList notices = new ArrayList();

	public OrderInfo(String productName, String description, int amount) {
		this.productName = productName;
		this.description = description;
		this.amount = amount;
	}

	/** Makes the charge point: the product, followed by its description when there is one. */
	public void prepare() {
		chargePoint = TextUtils.isEmpty(description) ? productName : productName + "  " + description;
	}

	public String getChargePoint() {
		return chargePoint;
	}

	public ArrayList getFees() {
		return fees;
	}

	public ArrayList getPayTypes() {
		return payTypes;
	}

	public ArrayList getNotices() {
		return notices;
	}
}
