/*
 * Stand-in for the Lenovo pay SDK's view id table (res2jar.Id_List): one id per view name. The
 * values start at 1001, clear of the numbers the pay screen writes itself (17 to 546).
 */
package com.lenovo.pay.mobile.iapppaysecservice.res2jar;

public final class Id_List {
	public static final int account = 1001;
	public static final int account_label = 1002;
	public static final int account_ly = 1003;
	public static final int aibeibi_price_ly = 1004;
	public static final int app_icon = 1005;
	public static final int apy_yjzf_btn = 1006;
	public static final int apy_yjzf_btn_ly = 1007;
	public static final int balance = 1008;
	public static final int balance_ly = 1009;
	public static final int charge_text = 1010;
	public static final int chargepoint_tv = 1011;
	public static final int chargeview = 1012;
	public static final int chargeviewL = 1013;
	public static final int cheap = 1014;
	public static final int cp_ly = 1015;
	public static final int cp_phone = 1016;
	public static final int cp_phone_label = 1017;
	public static final int cp_tip = 1018;
	public static final int fast_pay_ly = 1019;
	public static final int fee_ly = 1020;
	public static final int first_pay_btn_ly = 1021;
	public static final int first_pay_tip = 1022;
	public static final int lcp_arrow = 1023;
	public static final int lfirst_pay_btn_ly = 1024;
	public static final int lmain_arrow = 1025;
	public static final int lmain_box = 1026;
	public static final int lmain_chargepoint_ly = 1027;
	public static final int lmain_content_ly = 1028;
	public static final int lmain_cp_ly = 1029;
	public static final int lmain_cpphone_ly = 1030;
	public static final int lmain_fee_ly = 1031;
	public static final int lmoney_ly = 1032;
	public static final int lpay_aibeibi_ly = 1033;
	public static final int lpay_fee_text = 1034;
	public static final int lsp_fee = 1035;
	public static final int ltv_aibeibi = 1036;
	public static final int ltv_content = 1037;
	public static final int ltv_content_text = 1038;
	public static final int ltv_cpname = 1039;
	public static final int ltv_cpname_text = 1040;
	public static final int ltv_cpphone = 1041;
	public static final int ltv_cpphone_text = 1042;
	public static final int ltv_fee = 1043;
	public static final int ltv_pay_name = 1044;
	public static final int ltv_pay_name_text = 1045;
	public static final int ltv_price = 1046;
	public static final int ltv_unit_name = 1047;
	public static final int more_pay = 1048;
	public static final int pay_account_ly = 1049;
	public static final int pay_btn = 1050;
	public static final int pay_btn_discount = 1051;
	public static final int pay_btn_img = 1052;
	public static final int pay_btn_text = 1053;
	public static final int pay_logo = 1054;
	public static final int price_aibeibi_tv = 1055;
	public static final int price_tv = 1056;
	public static final int price_unit = 1057;
	public static final int t_title = 1058;
	public static final int titlebar = 1059;
	public static final int titlebar1 = 1060;
	public static final int tv_pname = 1061;
}
