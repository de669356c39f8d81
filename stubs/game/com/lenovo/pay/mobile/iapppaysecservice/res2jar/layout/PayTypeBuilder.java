/*
 * Stand-in for the Lenovo pay SDK's pay type cell (res2jar.layout.PayTypeBuilder): a clickable
 * block (pay_btn) with the type's image (pay_btn_img), name (pay_btn_text), discount tag
 * (pay_btn_discount) and two captions under the name (545, 546).
 */
package com.lenovo.pay.mobile.iapppaysecservice.res2jar.layout;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.pay.mobile.iapppaysecservice.res2jar.Id_List;
import com.lenovo.pay.mobile.iapppaysecservice.res2jar.drawable.ShapeDrawables;
import com.lenovo.pay.mobile.iapppaysecservice.utils.DensityUtils;

public final class PayTypeBuilder {
	public static View build(Activity activity) {
		return cell(activity, 545, 546);
	}

	/** The cell; caption ids of 0 are left out. */
	static RelativeLayout cell(Activity activity, int caption1, int caption2) {
		RelativeLayout btn = new RelativeLayout(activity);
		btn.setId(Id_List.pay_btn);
		btn.setClickable(true);
		int pad = DensityUtils.dp(5, activity);
		btn.setPadding(pad, pad, pad, pad);

		ImageView img = new ImageView(activity);
		img.setId(Id_List.pay_btn_img);
		int size = DensityUtils.dp(30, activity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		btn.addView(img, params);

		text(activity, Id_List.pay_btn_text, 16, btn, Id_List.pay_btn_img, 0);
		TextView tag = text(activity, Id_List.pay_btn_discount, 12, btn, 0, 0);
		tag.setBackgroundDrawable(ShapeDrawables.tagBackground(activity));
		((RelativeLayout.LayoutParams) tag.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		if (caption1 != 0) {
			text(activity, caption1, 11, btn, Id_List.pay_btn_img, Id_List.pay_btn_text);
		}
		if (caption2 != 0) {
			text(activity, caption2, 11, btn, caption1, Id_List.pay_btn_text);
		}
		return btn;
	}

	private static TextView text(Activity activity, int id, int size, RelativeLayout parent, int rightOf, int below) {
		TextView text = new TextView(activity);
		text.setId(id);
		text.setTextSize(size);
		text.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = DensityUtils.dp(5, activity);
		if (rightOf != 0) {
			params.addRule(RelativeLayout.RIGHT_OF, rightOf);
		}
		if (below != 0) {
			params.addRule(RelativeLayout.BELOW, below);
		}
		parent.addView(text, params);
		return text;
	}
}
