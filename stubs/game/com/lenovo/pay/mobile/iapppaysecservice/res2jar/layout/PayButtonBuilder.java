/*
 * Stand-in for the Lenovo pay SDK's balance cell (res2jar.layout.PayButtonBuilder): the pay type
 * cell of PayTypeBuilder with the account balance (account) under the price line (pay_btn_text).
 */
package com.lenovo.pay.mobile.iapppaysecservice.res2jar.layout;

import android.app.Activity;
import android.view.View;

import com.lenovo.pay.mobile.iapppaysecservice.res2jar.Id_List;

public final class PayButtonBuilder {
	public static View build(Activity activity) {
		return PayTypeBuilder.cell(activity, Id_List.account, 0);
	}
}
