/*
 * Stand-in for the Lenovo pay SDK's fee bean (com.lenovo.pay.mobile.data.bean.FeeItem): one way of
 * charging an order. Type 0 is the base price, 1 free, 2 to 9 labelled fees, 100 and 101 free with
 * a label. amount is in fen.
 */
package com.lenovo.pay.mobile.data.bean;

public class FeeItem {
	public byte type;
	public int amount;
	public String label;

	public FeeItem(byte type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public String getLabel() {
		return label;
	}
}
