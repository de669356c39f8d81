/*
 * Stand-in for the Lenovo pay SDK's MoneyUtils: an amount in fen as yuan, without trailing zeros
 * (1100 gives "11", 850 "8.5", 5 "0.05"), followed by the unit.
 */
package com.lenovo.pay.mobile.iapppaysecservice.utils;

import java.math.BigDecimal;

public final class MoneyUtils {
	public static String format(int fen, String unit) {
		BigDecimal yuan = BigDecimal.valueOf(fen, 2).stripTrailingZeros();
		return (yuan.signum() == 0 ? "0" : yuan.toPlainString()) + unit;
	}
}
