/*
 * Stand-in for the Lenovo pay SDK's pay type bean (com.lenovo.pay.mobile.data.bean.PayType). id
 * names the way of paying (7 the balance, 15 one-tap bank card, ...), discount is a percent of the
 * price (above 100 a surcharge), price is what the type costs for the selected fee, and encrypted
 * holds the bound cards of type 15 (DES, see DesProxy).
 */
package com.lenovo.pay.mobile.data.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PayType {
	public int id;
	public String name;
	public int discount;
	public int price;
	public String encrypted;

	public PayType(int id, String name, int discount) {
		this.id = id;
		this.name = name;
		this.discount = discount;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getDiscount() {
		return discount;
	}

	/**
	 * Reads a JSON array of cards ({"bankName", "code", "cardTail", "phone"}); null when the text
	 * is missing or not such an array.
	 */
	public static List parseCards(String text) {
		if (text == null) {
			return null;
		}
		try {
			JSONArray array = new JSONArray(text);
			List<BankCard> cards = new ArrayList<BankCard>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				BankCard card = new BankCard();
				card.bankName = o.optString("bankName");
				card.code = o.optString("code");
				card.cardTail = o.optString("cardTail");
				card.phone = o.optString("phone");
				cards.add(card);
			}
			return cards;
		} catch (JSONException e) {
			return null;
		}
	}
}
