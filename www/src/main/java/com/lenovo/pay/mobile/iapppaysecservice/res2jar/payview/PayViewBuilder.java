/*
 * Builds the whole payment screen in code, with no XML, and returns a white vertical root that
 * holds three rows: a 200dip block, an 80dip action row and a one-line tip strip. The 200dip block
 * stacks a blue logo header, an account row that starts hidden, and a grey order card showing app
 * icon, charge point, fee and price. Views that callers fill in or toggle later get ids looked up
 * by name through PayResources; the rest get literal numeric ids that serve only as anchors for
 * sibling RelativeLayout rules. Each call builds a fresh tree and shares no state.
 */
package com.lenovo.pay.mobile.iapppaysecservice.res2jar.payview;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.pay.mobile.iapppaysecservice.res2jar.Id_List;
import com.lenovo.pay.mobile.iapppaysecservice.res2jar.PayResources;
import com.lenovo.pay.mobile.iapppaysecservice.res2jar.drawable.DrawableResources;
import com.lenovo.pay.mobile.iapppaysecservice.ui.AlwaysMarqueeTextView;
import com.lenovo.pay.mobile.iapppaysecservice.utils.DensityUtils;
import com.lenovo.pay.mobile.iapppaysecservice.utils.ResourceUtils;

/**
 * Holds only the static factory below; it keeps no fields, so calls do not depend on each other.
 */
public final class PayViewBuilder {

	/**
	 * Creates every view with the given Activity as context and wires them together by id-based
	 * layout rules. PayResources.getResources(context).getId(name) is called many times for the
	 * same name, and rules such as RIGHT_OF "app_icon" only work if each lookup returns the same
	 * number as the earlier setId call.
	 */
	public static View createPayView(Activity context_Activity) {

		// Background
		LinearLayout jarLinearLayout = new LinearLayout(context_Activity);
		// The root wraps its content vertically, so its height is the sum of the 200dip block, the
		// 80dip action row and the tip strip, plus the tip strip's 5dip top margin.
		LinearLayout.LayoutParams jarLinearLayoutLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		jarLinearLayout.setLayoutParams(jarLinearLayoutLayoutParams);
		// 设置布局垂直方向
		jarLinearLayout.setOrientation(LinearLayout.VERTICAL);		
		jarLinearLayout.setBackgroundColor(Color.WHITE);

		// payview
		int payviewheight = DensityUtils.dipToPx(200, context_Activity);
		// data content height
		int contentheight = DensityUtils.dipToPx(110, context_Activity);

		int normal_10_padding = DensityUtils.dipToPx(10, context_Activity);
		int normal_5_padding = DensityUtils.dipToPx(5, context_Activity);
		int normal_top = DensityUtils.dipToPx(8, context_Activity);

		// topview

		LinearLayout payView = new LinearLayout(context_Activity);
		LinearLayout.LayoutParams payViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, payviewheight);
		payView.setLayoutParams(payViewParams);
		payView.setOrientation(LinearLayout.VERTICAL);

		// The header row wraps the logo, so its height comes from the logo size and margins, not
		// from a fixed value. Its blue matches the colour used later for the pay box and the
		// more-pay button.
		RelativeLayout topui = new RelativeLayout(context_Activity);
		LinearLayout.LayoutParams paramstopui = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		topui.setLayoutParams(paramstopui);
		topui.setBackgroundColor(Color.parseColor("#1c8ede"));
		payView.addView(topui);

		// Left of Topview: Company Logo/Title
		// title
		ImageView payLogo = new ImageView(context_Activity);
		// The id is looked up by name so that the caller can find this logo again, for example to
		// attach a click listener, because the view is marked clickable below.
		payLogo.setId(PayResources.getResources(context_Activity).getId("pay_logo"));

		// pay logo params
		int logoWidth = DensityUtils.dipToPx(132, context_Activity);
		int logoHeight = DensityUtils.dipToPx(38, context_Activity);
		RelativeLayout.LayoutParams paramspaylogoui = new RelativeLayout.LayoutParams(
				logoWidth, logoHeight);

		// The logo is pinned to the left and centred vertically in the header; nothing else sits
		// in the header row.
		paramspaylogoui.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.TRUE);
		paramspaylogoui.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);

		payLogo.setLayoutParams(paramspaylogoui);
		payLogo.setClickable(true);
		payLogo.setImageDrawable(PayResources.getResources(context_Activity)
				.getDrawable("ic_logo"));

		int normal_5_leftmargin = DensityUtils
				.dipToPx(5, context_Activity); // 左边缘相对父元素的像素距离
		paramspaylogoui.leftMargin = normal_5_leftmargin;
		paramspaylogoui.topMargin = normal_5_leftmargin;
		paramspaylogoui.bottomMargin = normal_5_leftmargin;
		topui.addView(payLogo);

		int username_height = DensityUtils.dipToPx(40, context_Activity);
		int user_icon_size = DensityUtils.dipToPx(30, context_Activity);

		// account_ly
		RelativeLayout account_ly = new RelativeLayout(context_Activity);
		RelativeLayout.LayoutParams paramUserInfo = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, username_height);
		paramUserInfo.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);
		account_ly.setLayoutParams(paramUserInfo);
		account_ly.setBackgroundColor(Color.parseColor("#c2e7fb"));

		paramUserInfo.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);

		// An inner group keeps the people icon and the user name together at the left edge of the
		// account row, 10dip in from the edge.
		RelativeLayout usernameLy = new RelativeLayout(context_Activity);
		RelativeLayout.LayoutParams paramsaccount_ly = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramsaccount_ly.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.TRUE);
		paramsaccount_ly.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);
		paramsaccount_ly.leftMargin = normal_10_padding;

		usernameLy.setLayoutParams(paramsaccount_ly);
		usernameLy.setId(PayResources.getResources(context_Activity).getId("account_ly"));
		account_ly.addView(usernameLy);

		ImageView payUserTitle = new ImageView(context_Activity);
		payUserTitle.setId(Id_List.account_label);
		RelativeLayout.LayoutParams paramspayUserTitleui = new RelativeLayout.LayoutParams(
				user_icon_size, user_icon_size);

		paramspayUserTitleui.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);
		payUserTitle.setLayoutParams(paramspayUserTitleui);
		// This drawable comes from ResourceUtils, while most other images in this method come from
		// PayResources.getResources(context).
		payUserTitle.setImageDrawable(ResourceUtils.getDrawable("ic_people"));
		usernameLy.addView(payUserTitle);

		TextView username = new TextView(context_Activity);
		username.setId(PayResources.getResources(context_Activity).getId("account"));
		RelativeLayout.LayoutParams paramsaccount_textui = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramsaccount_textui.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);
		paramsaccount_textui.addRule(RelativeLayout.RIGHT_OF,
				Id_List.account_label);

		username.setLayoutParams(paramsaccount_textui);
		// The name is limited to one line and 150dip wide and is cut with a trailing ellipsis, so
		// a long account name cannot push into the balance shown on the right of the same row.
		username.setSingleLine(true);
		username.setEllipsize(TextUtils.TruncateAt.END);
		username.setBackgroundDrawable(DrawableResources.getLinkBackground());
		username.setClickable(true);
		username.setLinkTextColor(Color.parseColor("#0066cc"));
		username.setTextColor(Color.parseColor("#0c5798"));
		username.setTextSize(18);
		username.setMaxWidth(DensityUtils.dipToPx(150, context_Activity));
		usernameLy.addView(username);

		// This label carries a fixed text rather than a resource string. It takes the literal id
		// 18, sits at the right edge and starts GONE, so it only appears if a caller makes it
		// visible.
		TextView aibeibiLabel = new TextView(context_Activity);
		aibeibiLabel.setId(18);
		aibeibiLabel.setText("充值");
		RelativeLayout.LayoutParams paramaibeibiLabelui = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramaibeibiLabelui.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		paramaibeibiLabelui.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);
		paramaibeibiLabelui.rightMargin = normal_10_padding;
		aibeibiLabel.setLayoutParams(paramaibeibiLabelui);
		aibeibiLabel.setTextSize(18);
		aibeibiLabel.setTextColor(Color.parseColor("#2560B9"));
		aibeibiLabel.setVisibility(View.GONE);
		account_ly.addView(aibeibiLabel);

		// ChargeView
		ImageView chargeView = new ImageView(context_Activity);
		chargeView.setId(PayResources.getResources(context_Activity).getId("chargeview"));
		chargeView.setImageDrawable(DrawableResources.getChargeIcon());
		RelativeLayout.LayoutParams paramschargeviewui = new RelativeLayout.LayoutParams(
				user_icon_size, user_icon_size);
		paramschargeviewui.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);
		paramschargeviewui.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		paramschargeviewui.rightMargin = normal_10_padding;
		chargeView.setLayoutParams(paramschargeviewui);
		account_ly.addView(chargeView);

		// balance_ly
		TextView payBlance = new TextView(context_Activity);
		payBlance.setId(PayResources.getResources(context_Activity).getId("balance_ly"));
		RelativeLayout.LayoutParams paramspayBlanceui = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramspayBlanceui.addRule(
				RelativeLayout.LEFT_OF,
				PayResources.getResources(context_Activity).getId("chargeview"));
		paramspayBlanceui.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);
		paramspayBlanceui.rightMargin = normal_10_padding;
		payBlance.setLayoutParams(paramspayBlanceui);
		payBlance.setTextSize(16);
		payBlance.setTextColor(Color.parseColor("#ff9933"));
		account_ly.addView(payBlance);

		// aibeibi_arrow_icon
		ImageView arrow_iv = new ImageView(context_Activity);
		arrow_iv.setId(23);
		RelativeLayout.LayoutParams paramsarrow_iv = new RelativeLayout.LayoutParams(
				user_icon_size, user_icon_size);
		paramsarrow_iv.addRule(
				RelativeLayout.LEFT_OF,
				PayResources.getResources(context_Activity).getId("balance_ly"));
		paramsarrow_iv.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);
		paramsarrow_iv.rightMargin = normal_5_padding;
		arrow_iv.setLayoutParams(paramsarrow_iv);
		arrow_iv.setImageDrawable(ResourceUtils.getDrawable("bai"));
		account_ly.addView(arrow_iv);
		account_ly.setVisibility(View.GONE);
		payView.addView(account_ly);

		// This 15dip value sets the card's left and right margins and the app icon's top margin,
		// not only a height.
		int sdkpayviewtopbottomheight = DensityUtils.dipToPx(15,
				context_Activity);

		// Data
		// div_order_detail
		RelativeLayout LnearListTop = new RelativeLayout(context_Activity);
		LinearLayout.LayoutParams LnearListViewParamss = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, contentheight);
		LnearListTop.setLayoutParams(LnearListViewParamss);
		LnearListTop.setBackgroundColor(Color.parseColor("#DDDDDD"));

		// div_order_detail_bg
		RelativeLayout infoview = new RelativeLayout(context_Activity);
		RelativeLayout.LayoutParams paramsdetail_bg = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		paramsdetail_bg.leftMargin = sdkpayviewtopbottomheight;
		paramsdetail_bg.rightMargin = sdkpayviewtopbottomheight;
		paramsdetail_bg.topMargin = normal_top;
		infoview.setLayoutParams(paramsdetail_bg);
		infoview.setBackgroundDrawable(PayResources.getResources(context_Activity)
				.getBackground("bg_order_info"));

		LnearListTop.addView(infoview);

		ImageView div_order_bigimg = new ImageView(context_Activity);
		div_order_bigimg.setId(PayResources.getResources(context_Activity).getId("app_icon"));

		// The 57dip icon with a 15dip top margin ends at 72dip, inside the card's 102dip height.
		// Its left margin of 35dip leaves room for the card's own background inset.
		int appIconSize = DensityUtils.dipToPx(57, context_Activity);
		RelativeLayout.LayoutParams paramsappicon = new RelativeLayout.LayoutParams(
				appIconSize, appIconSize);
		paramsappicon.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.TRUE);

		paramsappicon.leftMargin = DensityUtils
				.dipToPx(35, context_Activity);
		paramsappicon.topMargin = sdkpayviewtopbottomheight;
		div_order_bigimg.setLayoutParams(paramsappicon);
		div_order_bigimg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		div_order_bigimg.setImageDrawable(PayResources.getResources(context_Activity)
				.getDrawable("pay_icon"));
		infoview.addView(div_order_bigimg);

		// oderDetail

		TextView oderDetail = new TextView(context_Activity);
		oderDetail.setId(PayResources.getResources(context_Activity).getId("chargepoint_tv"));
		RelativeLayout.LayoutParams paramsoder_name = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// The charge point text is the top of a column to the right of the icon. The fee row (id
		// 24) goes BELOW it, and the price row goes BELOW the fee row, each indented 10dip.
		paramsoder_name.addRule(RelativeLayout.RIGHT_OF,
				PayResources.getResources(context_Activity).getId("app_icon"));
		paramsoder_name.leftMargin = normal_10_padding;
		paramsoder_name.topMargin = normal_10_padding;
		oderDetail.setLayoutParams(paramsoder_name);
		oderDetail.setTextSize(18);
		oderDetail.setTextColor(Color.parseColor("#333333"));
		infoview.addView(oderDetail);

		// oderFee 资费
		RelativeLayout oderFee = new RelativeLayout(context_Activity);
		oderFee.setId(24);
		RelativeLayout.LayoutParams paramsoderFee_fee = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramsoderFee_fee.addRule(RelativeLayout.RIGHT_OF,
				PayResources.getResources(context_Activity).getId("app_icon"));
		paramsoderFee_fee.addRule(RelativeLayout.BELOW,
				PayResources.getResources(context_Activity).getId("chargepoint_tv"));
		paramsoderFee_fee.leftMargin = normal_10_padding;

		oderFee.setLayoutParams(paramsoderFee_fee);
		infoview.addView(oderFee);

		TextView oderFeetext = new TextView(context_Activity);
		// The literal id 25 on the fixed fee label is the anchor for three siblings: the selector
		// group and the max text go RIGHT_OF it, and the divider line goes BELOW it.
		oderFeetext.setId(25);
		RelativeLayout.LayoutParams paramsoder_fee_text = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		oderFeetext.setLayoutParams(paramsoder_fee_text);
		oderFeetext.setTextSize(16);
		oderFeetext.setTextColor(Color.parseColor("#666666"));
		oderFeetext.setText("资        费: ");

		oderFee.addView(oderFeetext);

		// The selector group is added to its parent before its params are set; any later
		// setLayoutParams call replaces the parent's default params before layout, so the order
		// does not matter. It fills the rest of the row to the right of the label and is
		// clickable, while its transparent background draws nothing.
		RelativeLayout fee_name_layoury = new RelativeLayout(
				context_Activity);
		oderFee.addView(fee_name_layoury);
		fee_name_layoury.setClickable(true);
		fee_name_layoury.setId(32);
		RelativeLayout.LayoutParams paramsfee_name_layoury = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramsfee_name_layoury.addRule(RelativeLayout.RIGHT_OF,
				25);
		paramsfee_name_layoury.rightMargin = normal_5_padding;
		fee_name_layoury.setLayoutParams(paramsfee_name_layoury);
		fee_name_layoury.setBackgroundResource(android.R.color.transparent);

		TextView fee_name_textview = new TextView(context_Activity);
		RelativeLayout.LayoutParams paramsfee_name_textviwui = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The text is pinned to the left and ends LEFT_OF android.R.id.icon1, the arrow added just
		// after. RelativeLayout resolves that sibling id at layout time, so the text fills the
		// space between the row start and the arrow.
		paramsfee_name_textviwui.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.TRUE);
		paramsfee_name_textviwui.addRule(
				RelativeLayout.LEFT_OF,
				android.R.id.icon1);
		paramsfee_name_textviwui.setMargins(0, 0, normal_5_padding, 0);
		fee_name_textview.setLayoutParams(paramsfee_name_textviwui);
		fee_name_textview.setId(android.R.id.text1);
		fee_name_textview.setGravity(Gravity.LEFT);
		fee_name_textview.setSingleLine(true);
		// Single line with MARQUEE ellipsis means a fee name too long for the space between the
		// label and the arrow is cut to one line instead of wrapping.
		fee_name_textview.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		fee_name_textview.setTextColor(Color.parseColor("#0c5798"));
		fee_name_textview.setTextSize(17);
		fee_name_layoury.addView(fee_name_textview);

		// fee_name_spinner

		ImageView fee_name_spinner = new ImageView(context_Activity);
		// Duplicating the parent's state lets the arrow's background show the pressed state of the
		// clickable group that holds it, since the arrow itself is not clickable.
		fee_name_spinner.setDuplicateParentStateEnabled(true);

		fee_name_layoury.addView(fee_name_spinner);
		fee_name_spinner.setId(android.R.id.icon1);
		int IconHeight = DensityUtils.dipToPx(17,
				context_Activity);

		RelativeLayout.LayoutParams paramsfee_name_spinner = new RelativeLayout.LayoutParams(
				IconHeight, IconHeight);
		fee_name_spinner.setLayoutParams(paramsfee_name_spinner);
		// The 17dip arrow keeps 5dip on both sides and sits at the group's right edge; the margins
		// again go onto the params object after it was set on the view.
		paramsfee_name_spinner.setMargins(normal_5_padding, 0,
				normal_5_padding, 0);
		paramsfee_name_spinner.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		fee_name_spinner.setBackgroundDrawable(DrawableResources.getArrowBackground(context_Activity));

		// The literal id 33 is not used as an anchor. This text takes the same RIGHT_OF 25 slot as
		// the selector group and starts GONE, so a caller can show one or the other in that place.
		TextView fee_name_max = new TextView(context_Activity);
		fee_name_max.setId(33);
		RelativeLayout.LayoutParams paramsfee_name_max = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramsfee_name_max.addRule(RelativeLayout.RIGHT_OF,
				25);
		fee_name_max.setLayoutParams(paramsfee_name_max);
		fee_name_max.setTextSize(17);
		fee_name_max.setVisibility(View.GONE);
		fee_name_max.setTextColor(Color.parseColor("#0c5798"));
		oderFee.addView(fee_name_max);

		View pay_fee_line = new View(context_Activity);
		// The divider height is 1 raw pixel, not converted from dip, so it stays one pixel thick
		// on every screen density. It sits under the fee label and stops 10dip short of the right
		// edge.
		RelativeLayout.LayoutParams paramspay_fee_line = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 1);

		paramspay_fee_line.addRule(RelativeLayout.BELOW,
				25);
		paramspay_fee_line.setMargins(0, 0, normal_10_padding, 0);
		pay_fee_line.setLayoutParams(paramspay_fee_line);
		pay_fee_line.setBackgroundColor(Color.parseColor("#c2c2c2"));
		oderFee.addView(pay_fee_line);

		// fee_layout 金额
		LinearLayout fee_layout = new LinearLayout(context_Activity);

		// The price row lays its children out left to right: a fixed label, price_tv, a fixed unit
		// text, then the nested aibeibi_price_ly group. The nested group is the only part of the
		// price area set VISIBLE explicitly.
		fee_layout.setId(PayResources.getResources(context_Activity).getId("fee_ly"));
		RelativeLayout.LayoutParams paramsoder_layout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramsoder_layout.addRule(RelativeLayout.RIGHT_OF,
				PayResources.getResources(context_Activity).getId("app_icon"));
		paramsoder_layout.addRule(RelativeLayout.BELOW,
				24);
		paramsoder_layout.leftMargin = normal_10_padding;
		fee_layout.setLayoutParams(paramsoder_layout);
		fee_layout.setOrientation(LinearLayout.HORIZONTAL);
		infoview.addView(fee_layout);
		// 应付金额
		TextView oderprice_traditional = new TextView(context_Activity);
		LinearLayout.LayoutParams paramsoder_traditional = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		oderprice_traditional.setLayoutParams(paramsoder_traditional);
		oderprice_traditional.setTextSize(14);
		oderprice_traditional.setTextColor(Color.parseColor("#666666"));
		oderprice_traditional.setText("应付金额：");
		fee_layout.addView(oderprice_traditional);

		// 金额
		TextView begintext = new TextView(context_Activity);
		// The amount text starts empty; the caller finds it by the "price_tv" id and fills it in.
		// The same applies to "price_aibeibi_tv" below, while its leading and unit texts come from
		// the resource strings "apay_price_tv_3" and "price_unit".
		begintext.setId(PayResources.getResources(context_Activity).getId("price_tv"));
		LinearLayout.LayoutParams paramsbegintext = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		begintext.setLayoutParams(paramsbegintext);
		begintext.setTextSize(20);
		begintext.setTextColor(Color.parseColor("#ff7800"));

		fee_layout.addView(begintext);

		// 元
		TextView pricedanwei = new TextView(context_Activity);
		LinearLayout.LayoutParams paramspricedanwei = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		pricedanwei.setLayoutParams(paramspricedanwei);
		pricedanwei.setTextSize(16);
		pricedanwei.setTextColor(Color.parseColor("#666666"));
		pricedanwei.setText("元");

		fee_layout.addView(pricedanwei);

		// aibeibi_price_ly
		LinearLayout aibeibi_price_ly = new LinearLayout(context_Activity);
		aibeibi_price_ly.setId(PayResources.getResources(context_Activity).getId("aibeibi_price_ly"));
		LinearLayout.LayoutParams paramsyiapice = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		aibeibi_price_ly.setLayoutParams(paramsyiapice);
		aibeibi_price_ly.setVisibility(View.VISIBLE);
		aibeibi_price_ly.setOrientation(LinearLayout.HORIZONTAL);
		fee_layout.addView(aibeibi_price_ly);

		TextView priceaibeibi = new TextView(context_Activity);
		LinearLayout.LayoutParams paramspriceaibeibi = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		priceaibeibi.setLayoutParams(paramspriceaibeibi);
		priceaibeibi.setTextSize(16);
		priceaibeibi.setTextColor(Color.parseColor("#666666"));
		priceaibeibi.setText(PayResources.getResources(context_Activity)
				.getString("apay_price_tv_3"));
		aibeibi_price_ly.addView(priceaibeibi);

		TextView price_aibeibi_tv = new TextView(context_Activity);
		price_aibeibi_tv
				.setId(PayResources.getResources(context_Activity).getId("price_aibeibi_tv"));
		LinearLayout.LayoutParams paramsprice_aibeibi_tv = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		price_aibeibi_tv.setLayoutParams(paramsprice_aibeibi_tv);
		price_aibeibi_tv.setTextSize(20);
		price_aibeibi_tv.setTextColor(Color.parseColor("#ff7800"));
		aibeibi_price_ly.addView(price_aibeibi_tv);

		TextView payTypeUnit = new TextView(context_Activity);
		payTypeUnit.setId(PayResources.getResources(context_Activity).getId("price_unit"));
		LinearLayout.LayoutParams paramsprice_aibeibi_unit = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		payTypeUnit.setLayoutParams(paramsprice_aibeibi_unit);
		payTypeUnit.setTextSize(20);
		payTypeUnit.setTextColor(Color.parseColor("#666666"));
		payTypeUnit
				.setText(PayResources.getResources(context_Activity)
						.getString("price_unit"));
		aibeibi_price_ly.addView(payTypeUnit);

		// The card band is added to payView only after its whole subtree is built; it becomes
		// payView's third child, after the header and the account row.
		payView.addView(LnearListTop);

		jarLinearLayout.addView(payView);

		// bottom view
		RelativeLayout botomview = new RelativeLayout(context_Activity);
		int bottomViewHeight = DensityUtils.dipToPx(80, context_Activity);
		// The action row is 80dip high. All its children except the more-pay button start GONE, so
		// by default only that 50dip button shows, pinned to the bottom right.
		LinearLayout.LayoutParams paramsbotomview = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, bottomViewHeight);
		botomview.setLayoutParams(paramsbotomview);

		int normal_right_charge = DensityUtils.dipToPx(20,
				context_Activity);

		int payButtonHeight = DensityUtils.dipToPx(60,
				context_Activity);

		int box_bg_margin = DensityUtils.dipToPx(15, context_Activity);

		// The pay box is 60dip high and aligned to the bottom with a 15dip top margin, which
		// together fill 75 of the row's 80dip. It is 20dip from the left and ends 15dip before the
		// more-pay button. The literal id 20 is not used as an anchor in this method.
		RelativeLayout box_bg = new RelativeLayout(context_Activity);
		box_bg.setId(20);
		RelativeLayout.LayoutParams paramspay_view_boxbg = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, payButtonHeight);

		paramspay_view_boxbg.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.TRUE);
		paramspay_view_boxbg.addRule(RelativeLayout.LEFT_OF,
				PayResources.getResources(context_Activity).getId("more_pay"));
		paramspay_view_boxbg.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		paramspay_view_boxbg.setMargins(normal_right_charge, box_bg_margin,
				box_bg_margin, 0);

		box_bg.setLayoutParams(paramspay_view_boxbg);
		box_bg.setBackgroundColor(Color.parseColor("#1c8ede"));
		botomview.addView(box_bg);

		box_bg.setVisibility(View.GONE);
		// pay_view
		TextView pay_view_text = new TextView(context_Activity);
		// The pay text is centred in the blue box and has no text set here; the caller sets it
		// through the "pay_btn" id.
		pay_view_text.setId(PayResources.getResources(context_Activity).getId("pay_btn"));
		RelativeLayout.LayoutParams paramspay_view = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		paramspay_view.addRule(RelativeLayout.CENTER_IN_PARENT,
				RelativeLayout.TRUE);
		pay_view_text.setLayoutParams(paramspay_view);

		pay_view_text.setTextColor(Color.WHITE);
		pay_view_text.setTextSize(16);

		box_bg.addView(pay_view_text);

		// ly_first
		LinearLayout ly_first = new LinearLayout(context_Activity);
		ly_first.setId(PayResources.getResources(context_Activity).getId("first_pay_btn_ly"));
		int firstPayHeight = DensityUtils.dipToPx(62,
				context_Activity);
		RelativeLayout.LayoutParams paramsly_first = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				firstPayHeight);
		paramsly_first.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.TRUE);
		paramsly_first.addRule(RelativeLayout.BELOW,
				PayResources.getResources(context_Activity).getId("fee_ly"));
		paramsly_first.addRule(RelativeLayout.LEFT_OF,
				PayResources.getResources(context_Activity).getId("more_pay"));
		ly_first.setLayoutParams(paramsly_first);
		ly_first.setVisibility(View.GONE);
		paramsly_first.setMargins(normal_right_charge,
				DensityUtils.dipToPx(17, context_Activity),
				box_bg_margin, 0);

		ly_first.setOrientation(LinearLayout.HORIZONTAL);
		botomview.addView(ly_first);

		// yjzfbutton
		View yjzf_button = PayButtonFactory
				.createButton(context_Activity);
		yjzf_button.setId(ResourceUtils.getId("apy_yjzf_btn"));
		RelativeLayout.LayoutParams paramsyjzf_button = new RelativeLayout.LayoutParams(
				DensityUtils.dipToPx(390,
						context_Activity), payButtonHeight);
		paramsyjzf_button.addRule(RelativeLayout.BELOW,
				PayResources.getResources(context_Activity).getId("fee_ly"));
		paramsyjzf_button.addRule(RelativeLayout.LEFT_OF,
				PayResources.getResources(context_Activity).getId("more_pay"));
		int buttonRightMargin = DensityUtils.dipToPx(10,
				context_Activity);

		paramsyjzf_button.setMargins(0, DensityUtils.dipToPx(17, context_Activity),
				buttonRightMargin, 0);
		yjzf_button.setLayoutParams(paramsyjzf_button);
		yjzf_button.setVisibility(View.GONE);
		botomview.addView(yjzf_button);

		Button button = new Button(context_Activity);
		// The more-pay button is 50dip square, 20dip from the right and bottom-aligned. Padding is
		// set to zero so its two-line label fits inside the square, and its background is built
		// from two blues.
		button.setId(PayResources.getResources(context_Activity).getId("more_pay"));
		int morePaySize = DensityUtils.dipToPx(50, context_Activity);
		RelativeLayout.LayoutParams paramssdk_button = new RelativeLayout.LayoutParams(
				morePaySize, morePaySize);

		paramssdk_button.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		paramssdk_button.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		paramssdk_button.setMargins(0, 0, normal_right_charge, 0);
		button.setLayoutParams(paramssdk_button);
		button.setPadding(0, 0, 0, 0);
		button.setTextColor(Color.WHITE);
		button.setTextSize(16);
		button.setText("更多\n支付");
		button.setBackgroundDrawable(DrawableResources.createButtonBackground(
				Color.parseColor("#1c8ede"), Color.parseColor("#0294fb")));
		botomview.addView(button);

		// cheap
		ImageView cheap = new ImageView(context_Activity);
		cheap.setId(PayResources.getResources(context_Activity).getId("cheap"));
		int sdkcheapwidthd = DensityUtils.dipToPx(25,
				context_Activity);
		RelativeLayout.LayoutParams paramcheap = new RelativeLayout.LayoutParams(
				sdkcheapwidthd, sdkcheapwidthd);
		// The 25dip badge shares the more-pay button's right edge and sits directly above it. The
		// row leaves 80 minus 50, so 30dip, above the button, which is enough room for the badge.
		paramcheap.addRule(RelativeLayout.ALIGN_RIGHT,
				PayResources.getResources(context_Activity).getId("more_pay"));
		paramcheap.addRule(RelativeLayout.ABOVE,
				PayResources.getResources(context_Activity).getId("more_pay"));

		cheap.setLayoutParams(paramcheap);
		cheap.setVisibility(View.GONE);

		cheap.setImageDrawable(PayResources.getResources(context_Activity)
				.getDrawable("apay_cheap"));
		botomview.addView(cheap);
		jarLinearLayout.addView(botomview);

		// The tip strip goes last in the root, with a 5dip gap above. It holds a 20dip icon, 25dip
		// from the left, followed by the tip text.
		LinearLayout pay_tips = new LinearLayout(context_Activity);// 提示语
		LinearLayout.LayoutParams paramstips = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		paramstips.topMargin = DensityUtils.dipToPx(5,
				context_Activity);
		pay_tips.setLayoutParams(paramstips);
		pay_tips.setOrientation(LinearLayout.HORIZONTAL);
		jarLinearLayout.addView(pay_tips);

		ImageView icon = new ImageView(context_Activity);
		int tipsize = DensityUtils.dipToPx(20,
				context_Activity);
		LinearLayout.LayoutParams paramsicon = new LinearLayout.LayoutParams(
				tipsize, tipsize);

		int tips_icon_margin = DensityUtils.dipToPx(25, context_Activity);
		paramsicon.leftMargin = tips_icon_margin;

		icon.setLayoutParams(paramsicon);
		icon.setImageDrawable(PayResources.getResources(context_Activity)
				.getDrawable("pay_tips"));
		pay_tips.addView(icon);

		// The tip uses the project's AlwaysMarqueeTextView with MARQUEE ellipsis and a single
		// line. Its text comes from the "pay_bbs" resource string, and its 5dip left margin is
		// written after setLayoutParams on the same params object.
		AlwaysMarqueeTextView cp_tip = new AlwaysMarqueeTextView(
				context_Activity);
		cp_tip.setId(PayResources.getResources(context_Activity).getId("cp_tip"));
		LinearLayout.LayoutParams paramscp_tip = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		cp_tip.setLayoutParams(paramscp_tip);
		paramscp_tip.leftMargin = DensityUtils.dipToPx(5, context_Activity);
		cp_tip.setTextSize(14);
		cp_tip.setEllipsize(TextUtils.TruncateAt.MARQUEE);

		cp_tip.setText(PayResources.getResources(context_Activity)
				.getString("pay_bbs"));
		cp_tip.setSingleLine(true);
		cp_tip.setTextColor(Color.parseColor("#783e0f"));
		pay_tips.addView(cp_tip);

		// The returned root has no parent; the caller must attach it, for example as the
		// Activity's content view, and may replace its LinearLayout params.
		return jarLinearLayout;
	}

}
