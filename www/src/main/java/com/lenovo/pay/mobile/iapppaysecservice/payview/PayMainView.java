/*
 * Builds and runs the main payment screen. createView lays out either a phone layout from
 * PayViewBuilder or a full layout assembled in code, and hands it to initMainLayout or
 * initFullLayout to bind the view fields. Those methods fill in notices and account state, then
 * turn the order's fees into labels. Once a fee is chosen, prices are shown,
 * controller.payTypeList is rebuilt and selectDefaultPayType decides which pay entry to offer.
 * Most state is shared through controller fields such as selectedFee, selectedPayType, totalPrice
 * and payTypeList. refresh updates an existing page in place, and handleBack records a stat keyed
 * by the page's result code.
 */
package com.lenovo.pay.mobile.iapppaysecservice.payview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.pay.mobile.data.bean.BankCard;
import com.lenovo.pay.mobile.data.bean.FeeItem;
import com.lenovo.pay.mobile.data.bean.Notice;
import com.lenovo.pay.mobile.data.bean.PayType;
import com.lenovo.pay.mobile.iapppaysecservice.core.PayController;
import com.lenovo.pay.mobile.iapppaysecservice.core.task.pay.PayTask;
import com.lenovo.pay.mobile.iapppaysecservice.payplugin.PluginManager;
import com.lenovo.pay.mobile.iapppaysecservice.res2jar.Id_List;
import com.lenovo.pay.mobile.iapppaysecservice.res2jar.PayResources;
import com.lenovo.pay.mobile.iapppaysecservice.res2jar.drawable.DrawableResources;
import com.lenovo.pay.mobile.iapppaysecservice.res2jar.drawable.ShapeDrawables;
import com.lenovo.pay.mobile.iapppaysecservice.res2jar.layout.PayButtonBuilder;
import com.lenovo.pay.mobile.iapppaysecservice.res2jar.layout.PayTypeBuilder;
import com.lenovo.pay.mobile.iapppaysecservice.res2jar.layout.TitleBarBuilder;
import com.lenovo.pay.mobile.iapppaysecservice.res2jar.payview.PayViewBuilder;
import com.lenovo.pay.mobile.iapppaysecservice.ui.AlwaysMarqueeTextView;
import com.lenovo.pay.mobile.iapppaysecservice.utils.AppUtils;
import com.lenovo.pay.mobile.iapppaysecservice.utils.DensityUtils;
import com.lenovo.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.lenovo.pay.mobile.iapppaysecservice.utils.LogUtil;
import com.lenovo.pay.mobile.iapppaysecservice.utils.MoneyUtils;
import com.lenovo.pay.mobile.iapppaysecservice.utils.ResourceUtils;
import com.lenovo.pay.mobile.iapppaysecservice.utils.UiConfig;
import com.lenovo.stat.StatTracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Extends BaseView, which supplies the controller, container and page fields used throughout. One
 * instance serves either layout, and UiConfig.isPhoneLayout decides which set of view fields is
 * bound. Fields bound only by one init method stay null in the other layout, so code that touches
 * them is guarded by that flag.
 */
public final class PayMainView extends BaseView {
     /**
      * Price unit label. Only initFullLayout assigns this field; initMainLayout sets the unit
      * through a local variable of the same name, so the field stays null in phone layout.
      */
     private TextView unitNameText;
     private TextView accountText;
     /**
      * Balance amount, written by updateBalanceText. Phone layout looks it up under the resource
      * name balance_ly and the full layout under balance, both through ResourceUtils.getId.
      */
     private TextView balanceText;
     /**
      * payNameText, contentText, cpNameText and cpPhoneText exist only in the full layout.
      * bindPayOptions fills them from the order's productName, appName, merchantName and
      * servicePhone.
      */
     private TextView payNameText;
     private TextView contentText;
     private TextView cpNameText;
     private TextView cpPhoneText;
     /**
      * Static fee text shown in place of feeLayout when at most one fee label exists. It holds
      * either that single label or the free-of-charge text.
      */
     private TextView freeText;
     /**
      * Main amount, formatted with MoneyUtils.format and an empty unit. It is set to the literal
      * "0  " for free-type fees.
      */
     private TextView priceText;
     /**
      * Same amount formatted by controller.formatPrice. Its row, aibeibiPriceLayout, is shown only
      * when the selected pay type has id 7.
      */
     private TextView aibeibiPriceText;
     /**
      * Full-layout account row, bound only in initFullLayout. selectDefaultPayType sets its height
      * to 45dp and raises it to 60dp when type 7 is chosen.
      */
     private View accountLayout;
     /**
      * Full-layout clickable area holding the name row and the three hidden detail rows.
      * ArrowClickListener receives those rows so it can act on them.
      */
     private View arrowView;

     /**
      * Holds the bank cards parsed from the type 15 entry in selectDefaultPayType.
      */
     public List bankCards;

     /**
      * Arrow image in the full layout's name row. Its CpArrowClickListener receives the same three
      * detail rows as arrowView's listener.
      */
     ImageView cpArrow;

    /**
     * Icon beside the balance. The full layout finds it by numeric id 25, which createView
     * assigns. Its visibility follows balancePayAvailable when the user is logged in.
     */
    private ImageView balanceIcon;
    /**
     * Label inside payButtonLayout. bindPayButton reads its current text as the base name before
     * appending a discount, and stores the pay type id as its Integer tag.
     */
    private TextView payButton;

    /**
     * Clickable frame around payButton. Each bindPayButton or showDefaultPayButton call sets a new
     * click listener, and the latest one replaces the previous one.
     */
    private RelativeLayout payButtonLayout;
    /**
     * Container for the grid of all pay types. It is cleared before each refill, so repeated
     * selections do not stack rows.
     */
    LinearLayout firstPayButtonsLayout;

    /**
     * Child of yjzfButton with id 119. selectDefaultPayType hides it whenever it shows the type 15
     * entry.
     */
    private LinearLayout yjzfBankLayout;
    /**
     * Child of yjzfButton with id 136. It holds the text views with ids 34, 68 and 102 that
     * selectDefaultPayType fills from the first bank card.
     */
    private LinearLayout yjzfTopLayout;
    /**
     * Entry for pay type 15. In the full layout it is created GONE, and it is made visible only
     * when that type carries non-empty encrypted card data.
     */
    private View yjzfButton;
    /**
     * Discount text on yjzfButton, id 260. It is hidden whenever the type 15 discount falls
     * outside 1–99.
     */
    private TextView discountTag;
    /**
     * Opens the other pay types through MorePayClickListener, which bindMorePayClick attaches. It
     * is hidden for free-type fees and, in the full layout, while the grid is shown.
     */
    private TextView morePayText;
    /**
     * Visible only while some other entry of controller.payTypeList has a strictly lower price
     * than the selected type. updateCheapTag decides this.
     */
    private ImageView cheapTag;
    /**
     * Row with the id 7 price. Each selectDefaultPayType call hides it first, and only the id 7
     * branches show it again.
     */
    private View aibeibiPriceLayout;
    /**
     * Full-layout tip above the grid. It is shown only when selectDefaultPayType falls back to the
     * grid outside phone layout.
     */
    private View firstPayTip;
    /**
     * Marquee text showing the order's notices joined into one line. refresh null-checks it before
     * writing.
     */
    private AlwaysMarqueeTextView cpTipText;
    /**
     * Charge icon. Phone layout attaches ChargeClickListener and the full layout
     * FullChargeClickListener. It is VISIBLE or INVISIBLE according to balancePayAvailable when
     * the user is logged in.
     */
    private ImageView chargeView;
    /**
     * Fee selector. With two or more labels, its listener receives the label array, and
     * bindItemView writes the chosen label into its android.R.id.text1 child.
     */
    RelativeLayout feeLayout;
    /**
     * Full-layout row holding the single pay button, the type 15 entry and the more-pay button. It
     * is hidden when the grid takes over.
     */
    private View fastPayLayout;
    /**
     * Phone-layout text for orderInfo.getChargePoint(), read after orderInfo.prepare().
     */
    private TextView chargePointText;
    /**
     * Logo in the phone layout. A long press runs LogoLongClickListener, while the full layout
     * uses a local variable and FullLogoLongClickListener.
     */
    private ImageView payLogo;

    boolean isShown = false;

    /**
     * Only forwards to BaseView. No view field is assigned until createView runs one of the init
     * methods, so every view field is null before then.
     */
    public PayMainView(PayController controller, ViewGroup group) {
        super(controller, group);
    }

    /**
     * Applies the fee at index. It writes labels[index] into the text1 child of view, takes fee
     * index of orderInfo.getFees() as controller.selectedFee, and shows its price. It then
     * rebuilds pay types and picks a default. The index goes straight into getFees(), so label i
     * is taken to match fee i.
     */
    final void bindItemView(int index, String labels[], View view) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(labels[index]);

        controller.selectedFee = (FeeItem) controller.orderInfo.getFees().get(index);
        LogUtil.debug("fee = " + controller.selectedFee.getAmount());
        // A type 0 fee shows controller.totalPrice, which the bind methods set to basePrice times
        // rate; for example, basePrice 100 and rate 10 give 1000. Any other type shows its own
        // amount.
        if (controller.selectedFee.getType() == 0) {
            priceText.setText(MoneyUtils.format(controller.totalPrice, ""));
            aibeibiPriceText.setText(controller.formatPrice(controller.totalPrice));
        } else {
            priceText.setText(MoneyUtils.format(controller.selectedFee.getAmount(), ""));
            aibeibiPriceText.setText(controller.formatPrice(controller.selectedFee.getAmount()));
        }

        // Rebuilt after selectedFee changes and before selectDefaultPayType, which reads
        // controller.payTypeList through updateCheapTag and fillPayTypeGrid.
        controller.payTypeList = controller.buildPayTypes();

        // The more-pay listener is attached again on every fee change, before the default type is
        // picked.
        bindMorePayClick();
        selectDefaultPayType();

        // Records stat 1203 with the fee amount as a string, the same event the single-fee
        // branches of the bind methods send.
        StatTracker.getInstance(controller.activity).track(1203, controller.selectedFee.amount + "");
    }
    
     int pendingCount = 0;
     int counter = 0;

     /**
      * Created anew in each createView call on the calling thread's looper. PayHandler acts only
      * on messages whose what is 1.
      */
     Handler handler;

     /**
      * Messages with what 1 start a PayTask for this view; every other code is ignored.
      */
     final class PayHandler extends Handler {
        public PayHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 1:
                // Starts the task with argument 0, then adopts the task's page as this view's page
                // and marks it 2301. A later handleBack on that page therefore records stat 2303.
                PayTask pay = new PayTask(PayMainView.this);
                pay.start(0);

                page = pay.page;
                page.resultCode = 2301;
                break;
            default:
                break;
            }
        }
    }

    /**
     * Binds the phone layout built by PayViewBuilder. It looks up views by resource name or
     * numeric id, joins the notices, and decides balancePayAvailable. It then runs
     * updateAccountLabel and bindChargeAndPayOptions. The order matters, because
     * updateAccountLabel reads balancePayAvailable and both later steps use the fields looked up
     * here.
     */
    private void initMainLayout(View view) {
    	payLogo = (ImageView) view.findViewById(ResourceUtils.getId("pay_logo"));
    	payLogo.setOnLongClickListener(new LogoLongClickListener(this));
    	payLogo.setImageDrawable(ResourceUtils.getDrawable("ic_logo"));
    	 LinearLayout titlebar = (LinearLayout) view.findViewById(ResourceUtils.getId("titlebar"));
         // This null check lets the phone layout work without a titlebar id; the other lookups
         // here have no such guard.
         if(titlebar!=null){
         	titlebar.setBackgroundColor(Color.parseColor("#2B6FD5"));
         }
    	accountText = (TextView) view.findViewById(ResourceUtils.getId("account"));
        // The account name is hidden in this layout, although updateAccountLabel still sets its
        // text and clickability.
        accountText.setVisibility(View.GONE);
        balanceText = (TextView) view.findViewById(ResourceUtils.getId("balance_ly"));
        chargePointText = (TextView)view.findViewById(ResourceUtils.getId("chargepoint_tv"));
        // PayResources.with runs before the static PayResources.getId lookup, the same pairing
        // used before every PayResources lookup in this file.
        PayResources.with(controller.activity);
        ImageView appIcon = (ImageView) view.findViewById(PayResources.getId("app_icon"));
        // Shows the host application's icon, taken from its ApplicationInfo.
        appIcon.setImageResource(controller.activity.getApplication().getApplicationContext().getApplicationInfo().icon);
        priceText = (TextView) view.findViewById(ResourceUtils.getId("price_tv"));
        aibeibiPriceLayout = view.findViewById(ResourceUtils.getId("aibeibi_price_ly"));
        aibeibiPriceText = (TextView) view.findViewById(ResourceUtils.getId("price_aibeibi_tv"));

        // A local variable, so the unitNameText field is not assigned here; the unit text is set
        // on this local view only.
        TextView unitNameText = (TextView) view.findViewById(ResourceUtils.getId("price_unit"));
        unitNameText.setText(controller.getPriceUnit());
        payButton = (TextView) view.findViewById(ResourceUtils.getId("pay_btn"));
        payButtonLayout = (RelativeLayout) view.findViewById(20);
        firstPayButtonsLayout = (LinearLayout) view.findViewById(ResourceUtils.getId("first_pay_btn_ly"));
        yjzfButton = view.findViewById(ResourceUtils.getId("apy_yjzf_btn"));

        // These three lookups search inside yjzfButton rather than the whole page, so findViewById
        // returns the first match for ids 136, 119 and 260 within that subtree.
        yjzfTopLayout = (LinearLayout) yjzfButton.findViewById(136);
        yjzfBankLayout = (LinearLayout) yjzfButton.findViewById(119);
        discountTag = (TextView) yjzfButton.findViewById(260);
        morePayText = (TextView) view.findViewById(ResourceUtils.getId("more_pay"));
        freeText = (TextView)view.findViewById(33);
        feeLayout = (RelativeLayout)view.findViewById(32);

        cheapTag = (ImageView) view.findViewById(ResourceUtils.getId("cheap"));
        cpTipText = (AlwaysMarqueeTextView)view.findViewById(ResourceUtils.getId("cp_tip"));
        chargeView = (ImageView) view.findViewById(ResourceUtils.getId("chargeview"));
        balanceIcon = (ImageView) view.findViewById(23);

        StringBuilder sb = new StringBuilder();

        // Four spaces are appended after every notice, including the last, through the loop's
        // update clause. For example, notices A and B give "A    B    ". With no notices, the tip
        // text is left unchanged.
        ArrayList notices = controller.orderInfo.getNotices();
        if (notices != null && notices.size() != 0) {
            for (Iterator iterator = notices.iterator(); iterator.hasNext(); sb.append("    ")) {
                Notice notice = (Notice) iterator.next();
                sb.append(notice.text);
            }
            cpTipText.setText(sb.toString());
        }

        // balancePayAvailable becomes true if any offered pay type has id 7. It is reset to false
        // first, so a repeated bind reflects only the current list.
        ArrayList payTypes = controller.orderInfo.getPayTypes();
        controller.balancePayAvailable = false;
        for (int i = 0; i < payTypes.size(); ++i) {
            if (((PayType) payTypes.get(i)).getId() == 7) {
                controller.balancePayAvailable = true;
            }
        }

        // Must follow the scan above, since updateAccountLabel shows or hides the balance views
        // from balancePayAvailable.
        updateAccountLabel();
        // Phone-layout fee binding; unlike bindPayOptions, it calls orderInfo.prepare and shows
        // the charge point.
        bindChargeAndPayOptions();
        chargeView.setOnClickListener(new ChargeClickListener(this));

    }

    /**
     * Binds the views of the layout that createView builds when not in phone layout.
     */
    private void initFullLayout(View view) {
    	// Title parts are searched inside the titlebar subtree found here. titlebar1 is used
    	// without the null check that initMainLayout applies to its title bar.
    	View titlebar = view.findViewById(ResourceUtils.getId("titlebar"));
    	ImageView payLogo = (ImageView) titlebar.findViewById(ResourceUtils.getId("pay_logo"));
    	payLogo.setImageDrawable(ResourceUtils.getDrawable("ic_logo"));
    	LinearLayout titlebar1 = (LinearLayout) titlebar.findViewById(ResourceUtils.getId("titlebar1"));
    	titlebar1.setBackgroundColor(Color.parseColor("#2B6FD5"));
        // The long press here runs FullLogoLongClickListener, not the phone layout's
        // LogoLongClickListener.
        payLogo.setOnLongClickListener(new FullLogoLongClickListener(this));

        accountText = (TextView) view.findViewById(ResourceUtils.getId("account"));
        balanceText = (TextView) view.findViewById(ResourceUtils.getId("balance"));
        // accountLayout, arrowView, payNameText, contentText, cpNameText, cpPhoneText,
        // fastPayLayout and firstPayTip are bound only here. Code that uses them therefore runs
        // only when UiConfig.isPhoneLayout is false.
        accountLayout = view.findViewById(Id_List.pay_account_ly);

        payNameText = (TextView) view.findViewById(ResourceUtils.getId("ltv_pay_name"));
        contentText = (TextView) view.findViewById(ResourceUtils.getId("ltv_content"));
        cpNameText = (TextView) view.findViewById(ResourceUtils.getId("ltv_cpname"));
        cpPhoneText = (TextView) view.findViewById(ResourceUtils.getId("ltv_cpphone"));
        freeText = (TextView) view.findViewById(ResourceUtils.getId("ltv_fee"));
        feeLayout = (RelativeLayout) view.findViewById(ResourceUtils.getId("lsp_fee"));
        priceText = (TextView) view.findViewById(ResourceUtils.getId("ltv_price"));
        aibeibiPriceText = (TextView) view.findViewById(ResourceUtils.getId("ltv_aibeibi"));
        unitNameText = (TextView) view.findViewById(ResourceUtils.getId("ltv_unit_name"));
        arrowView = view.findViewById(ResourceUtils.getId("lmain_arrow"));
        cpArrow = (ImageView) view.findViewById(ResourceUtils.getId("lcp_arrow"));
        payButton = (TextView) view.findViewById(ResourceUtils.getId("pay_btn"));
        // Id 21 is the pay button frame that createView puts in the fast-pay row.
        payButtonLayout = (RelativeLayout) view.findViewById(21);

        fastPayLayout = view.findViewById(ResourceUtils.getId("fast_pay_ly"));

        firstPayButtonsLayout = (LinearLayout) view.findViewById(ResourceUtils.getId("lfirst_pay_btn_ly"));

        // The one-tap card entry is found under the resource name apy_yjzf_btn_ly, which
        // createView assigns to it. Its children are then found by numeric id inside it.
        yjzfButton = view.findViewById(ResourceUtils.getId("apy_yjzf_btn_ly"));
        yjzfTopLayout = (LinearLayout) yjzfButton.findViewById(136);
        yjzfBankLayout = (LinearLayout) yjzfButton.findViewById(119);
        discountTag = (TextView) yjzfButton.findViewById(260);
        morePayText = (TextView) view.findViewById(ResourceUtils.getId("more_pay"));

        aibeibiPriceLayout = view.findViewById(ResourceUtils.getId("lpay_aibeibi_ly"));

        cheapTag = (ImageView) view.findViewById(ResourceUtils.getId("cheap"));

        firstPayTip = view.findViewById(ResourceUtils.getId("first_pay_tip"));

        chargeView = (ImageView) view.findViewById(ResourceUtils.getId("chargeviewL"));
        // Id 25 is the balance icon that createView places left of the balance text.
        balanceIcon = (ImageView) view.findViewById(25);

        // The three detail rows start GONE in createView. Both arrow listeners receive all three,
        // so either arrow can change them.
        final View contentLayout = view.findViewById(ResourceUtils.getId("lmain_content_ly"));
        final View cpLayout = view.findViewById(ResourceUtils.getId("lmain_cp_ly"));
        final View cpPhoneLayout = view.findViewById(ResourceUtils.getId("lmain_cpphone_ly"));

        arrowView.setOnClickListener(new ArrowClickListener(this,
        		contentLayout, cpLayout, cpPhoneLayout));
        cpArrow.setOnClickListener(new CpArrowClickListener(this,
        		contentLayout, cpLayout, cpPhoneLayout));

        // Notices are joined exactly as in initMainLayout, so both layouts show the same tip text;
        // with none, the tip keeps its default text.
        cpTipText = (AlwaysMarqueeTextView)view.findViewById(ResourceUtils.getId("cp_tip"));
        StringBuilder sb = new StringBuilder();

        ArrayList notices = controller.orderInfo.getNotices();
        if (notices != null && notices.size() != 0) {
            for (Iterator iterator = notices.iterator(); iterator.hasNext(); sb.append("    ")) {
                Notice notice = (Notice) iterator.next();
                sb.append(notice.text);
            }

            cpTipText.setText(sb.toString());
        }

        // The same id 7 scan as in initMainLayout, again placed before updateAccountLabel reads
        // the flag.
        ArrayList payTypes = controller.orderInfo.getPayTypes();
        controller.balancePayAvailable = false;
        for (int i = 0; i < payTypes.size(); ++i) {
            if (((PayType) payTypes.get(i)).getId() == 7) {
                controller.balancePayAvailable = true;
            }
        }
        updateAccountLabel();
        // Full-layout fee binding, which also fills the product, app, merchant and phone texts
        // before handling the fees.
        bindPayOptions();
        chargeView.setOnClickListener(new FullChargeClickListener(this));

    }

    /**
     * Binds payButtonLayout to pay with payType and decorates payButton according to the discount.
     * A discount of 1–99 appends a rate label at 18sp. Above 100, it calls applyBalanceBonus for
     * id 7 or applyPayPrice otherwise. Any other value leaves the name at 23sp. Because the
     * current button text is the base name, callers set it before calling. It ends by updating the
     * cheap tag.
     */
    private void bindPayButton(PayType payType) {
        payButton.setTag(Integer.valueOf(payType.id));
        payButtonLayout.setOnClickListener(new PayButtonClickListener(this, payType));
        String name = payButton.getText().toString();
        int discount = payType.getDiscount();

        // Size resets to 23 first, so a button left at 18 from an earlier discounted type returns
        // to normal size.
        payButton.setTextSize(23f);
        if (discount > 0 && discount < 100) {
            payButton.setTextSize(18f);
            // Multiples of ten print as a whole number, others with one decimal: 80 gives "(8折)"
            // and 85 gives "(8.5折)", appended to the name.
            if (("" + discount).endsWith("0")) {
                payButton.setText(name + String.format("(%d折)", discount / 10));
            } else {
                payButton.setText(name + String.format("(%2.1f折)", discount / 10.0d));
            }

        } else if (discount > 100) {
            if (payType.id == 7) {
                controller.applyBalanceBonus(payType);

            } else {
                controller.applyPayPrice(payType);

            }
            // The text goes back to the unchanged name at the smaller size.
            payButton.setText(name);
            payButton.setTextSize(18f);
        }

        updateCheapTag(payType);
    }

    /**
     * Shows cheapTag if some other entry of controller.payTypeList, compared by id, has a strictly
     * lower price than selectedType. For example, prices 100 and 90 with 100 selected show the
     * tag, while equal prices do not. Entries with the selected id are skipped, and an empty list
     * hides the tag.
     */
    private void updateCheapTag(PayType selectedType) {
        boolean cheaper = false;

        for (Iterator iterator = controller.payTypeList.iterator(); iterator.hasNext();) {
            PayType type = (PayType) iterator.next();

            if (type.id == selectedType.id) {
                continue;
            }
            if (type.price < selectedType.price) {
                cheaper = true;
                break;
            }
        }

        if (cheaper) {
            cheapTag.setVisibility(View.VISIBLE);
        } else {
            cheapTag.setVisibility(View.GONE);
        }
    }

    // Hands a new callback for this view to the controller.
    static void bindControllerCallback(PayMainView view) {
        // Each call builds a new MainViewCallback around the given view and passes it to
        // controller.setCallback.
        view.controller.setCallback(new MainViewCallback(view));
    }

    /**
     * Turns the order's fees into selector labels for the full layout and takes the first fee as
     * the default. Type 0 also sets totalPrice to basePrice times rate and is labelled with
     * basePrice in 元. Type 1 only calls prepareFreeFee and adds no label. Types 2–9, 100 and 101
     * use their own label, and other types are ignored. The label count then picks a selector (two
     * or more), a fixed text (one) or the no-fee text (none).
     */
    private void bindPayOptions() {
        ArrayList<String> labels = new ArrayList<String>();

        // Without orderInfo no labels are collected, and the method falls into the no-fee branch
        // below.
        if (controller.orderInfo != null) {
            payNameText.setText(controller.orderInfo.productName);
            contentText.setText(controller.orderInfo.appName);
            cpNameText.setText(controller.orderInfo.merchantName);
            cpPhoneText.setText(controller.orderInfo.servicePhone);
            unitNameText.setText(controller.getPriceUnit());

            List fees = controller.orderInfo.getFees();
            if (fees != null && 0 < fees.size()) {
                // The first fee is the default before the loop; the branches below may replace it.
                controller.selectedFee = (FeeItem) fees.get(0);

                for (Iterator iterator = fees.iterator(); iterator.hasNext();) {
                    final FeeItem fee = (FeeItem) iterator.next();

                    switch (fee.getType()) {
                    case 0:
                        // For example, basePrice 600 and rate 10 give totalPrice 6000, while the
                        // label formats basePrice itself.
                        controller.totalPrice = controller.basePrice * controller.rate;
                        labels.add(MoneyUtils.format(controller.basePrice, "元"));
                        break;
                    case 1:
                        controller.prepareFreeFee();
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 100:
                    case 101:
                        labels.add(fee.getLabel());
                        break;
                    default:
                        break;
                    }
                }
            }
        }

        if (labels.size() > 0) {
            // With two or more labels, the selector shows label 0 and FeeSelectListener receives
            // the whole array for later choices.
            if (labels.size() > 1) {
                String[] labelArr = new String[labels.size()];
                for (int i = 0; i < labels.size(); ++i) {
                    labelArr[i] = labels.get(i);
                }
                // Passing index 0 runs the full price display and pay-type selection for the first
                // label.
                bindItemView(0, labelArr, feeLayout);
                feeLayout.setOnClickListener(new FeeSelectListener(this, labelArr));
            } else {
                // With exactly one label, static text replaces the selector. Fee 0 of getFees()
                // becomes selectedFee and stat 1203 is recorded, as bindItemView does.
                feeLayout.setVisibility(View.GONE);
                freeText.setVisibility(View.VISIBLE);
                freeText.setText(labels.get(0));

                controller.selectedFee = (FeeItem) controller.orderInfo.getFees().get(0);
                StatTracker.getInstance(controller.activity).track(1203, controller.selectedFee.amount + "");

                // The free cases are fee type 1, 100 or 101, or type 0 whose totalPrice is zero.
                // They show 0, hide more-pay and bind the generic confirm button without building
                // pay types.
                if(1 == controller.selectedFee.getType()
                          || 100 == controller.selectedFee.getType()
                          || 101 == controller.selectedFee.getType()
                          || (0 == controller.selectedFee.getType() && controller.totalPrice == 0)) {

                    priceText.setText("0  ");
                    aibeibiPriceText.setText("0 ");
                    morePayText.setVisibility(View.GONE);
                    showDefaultPayButton();

                } else {
                      // A paid single fee gets the same price display and pay-type selection
                      // sequence as bindItemView.
                      if (controller.selectedFee.getType() == 0) {
                          priceText.setText(MoneyUtils.format(controller.totalPrice, ""));
                          aibeibiPriceText.setText(controller.formatPrice(controller.totalPrice));
                      } else {
                          priceText.setText(MoneyUtils.format(controller.selectedFee.getAmount(), ""));
                          aibeibiPriceText.setText(controller.formatPrice(controller.selectedFee.getAmount()));
                      }

                      controller.payTypeList = controller.buildPayTypes();
                      bindMorePayClick();
                    selectDefaultPayType();
                }
            }

        } else {
            // With no usable label, the free text is shown and selectedFee becomes a new FeeItem
            // built from byte 0. Pay types are left unbuilt.
            feeLayout.setVisibility(View.GONE);
            freeText.setVisibility(View.VISIBLE);
            freeText.setText("本商品暂时免费");

            controller.selectedFee = new FeeItem((byte) 0);
            
        }
    }

    /**
     * Phone-layout counterpart of bindPayOptions. It calls orderInfo.prepare first and shows the
     * charge point instead of product details, then applies the same label rules and three paths.
     * Its selector uses FeeListListener. Its free branch also hides cheapTag and forces the pay
     * button visible.
     */
    private void bindChargeAndPayOptions() {
        ArrayList<String> labels = new ArrayList<String>();

        if (controller.orderInfo != null) {
            // prepare runs before getChargePoint and getFees are read from the order.
            controller.orderInfo.prepare();
            String chargePoint = controller.orderInfo.getChargePoint();
            chargePointText.setText(chargePoint);

            List fees = controller.orderInfo.getFees();
            if (fees != null && 0 < fees.size()) {
                controller.selectedFee = (FeeItem) fees.get(0);

                for (Iterator iterator = fees.iterator(); iterator.hasNext();) {
                    final FeeItem fee = (FeeItem) iterator.next();

                    switch (fee.getType()) {
                    case 0:
                        controller.totalPrice = controller.basePrice * controller.rate;
                        labels.add(MoneyUtils.format(controller.basePrice, "元"));
                        break;
                    case 1:
                        controller.prepareFreeFee();
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 100:
                    case 101:
                        labels.add(fee.getLabel());
                        break;
                    default:
                        break;
                    }
                }
            }
        }

        if (labels.size() > 0) {
            if (labels.size() > 1) {
                String[] labelArr = new String[labels.size()];
                for (int i = 0; i < labels.size(); ++i) {
                    labelArr[i] = labels.get(i);
                }
                bindItemView(0, labelArr, feeLayout);
                // Phone layout hands the label array to FeeListListener instead of
                // FeeSelectListener.
                feeLayout.setOnClickListener(new FeeListListener(this, labelArr));
            } else {
                feeLayout.setVisibility(View.GONE);
                freeText.setVisibility(View.VISIBLE);
                freeText.setText(labels.get(0));

                controller.selectedFee = (FeeItem) controller.orderInfo.getFees().get(0);
                StatTracker.getInstance(controller.activity).track(1203, controller.selectedFee.amount + "");

                if (1 == controller.selectedFee.getType() || 100 == controller.selectedFee.getType()
                        || 101 == controller.selectedFee.getType() || (0 == controller.selectedFee.getType() && controller.totalPrice == 0)) {
                    priceText.setText("0  ");
                    aibeibiPriceText.setText("0 ");
                    // In the free case, the cheap tag is hidden and the pay button frame and label
                    // are forced visible before the generic confirm binding.
                    cheapTag.setVisibility(View.GONE);
                    morePayText.setVisibility(View.GONE);
                    payButtonLayout.setVisibility(View.VISIBLE);
                    payButton.setVisibility(View.VISIBLE);

                    showDefaultPayButton();

                } else {

                    if (controller.selectedFee.getType() == 0) {
                        priceText.setText(MoneyUtils.format(controller.totalPrice, ""));
                        aibeibiPriceText.setText(controller.formatPrice(controller.totalPrice));
                    } else {
                        priceText.setText(MoneyUtils.format(
                                controller.selectedFee.getAmount(), ""));
                        aibeibiPriceText.setText(controller.formatPrice(controller.selectedFee.getAmount()));
                    }

                    controller.payTypeList = controller.buildPayTypes();
                    bindMorePayClick();
                    selectDefaultPayType();

                }
            }

        } else {
            feeLayout.setVisibility(View.GONE);
            freeText.setVisibility(View.VISIBLE);
            freeText.setText("本商品暂时免费");

            controller.selectedFee = new FeeItem((byte) 0);
            
        }
    }

    /**
     * Used for free-type fees. It sets the pay_btn_sure string and binds DefaultPayClickListener,
     * without tagging a pay type or updating the cheap tag.
     */
    private void showDefaultPayButton() {
        payButton.setText(ResourceUtils.getString("pay_btn_sure"));
        payButtonLayout.setOnClickListener(new DefaultPayClickListener(this));
    }

    /**
     * Shows the account link and balance views according to controller.loggedIn and
     * balancePayAvailable, then refreshes the balance text. Names longer than five characters are
     * cut to four plus "...": "abcdefg" becomes "abcd...", while a five-character name is kept
     * whole.
     */
    private void updateAccountLabel() {
        PayResources.with(controller.activity);
        String accountUser = PayResources.getString("pay_account_user");
        PayResources.with(controller.activity);
        PayResources.getString("pay_now_charge", accountUser);

        if (controller.loggedIn) {
            String account = controller.userAccount;
            if (!TextUtils.isEmpty(account) && account.length() > 5) account = account.substring(0, 4) + "...";
            // The empty anchor makes Html.fromHtml render the name styled as a link.
            accountText.setText(Html.fromHtml("<a href=\"\">" + account + "</a>"));
            accountText.setClickable(true);
            
            // INVISIBLE rather than GONE keeps the space of the charge icon, balance icon and
            // balance text, so the row does not reflow.
            if (controller.balancePayAvailable) {
                chargeView.setVisibility(View.VISIBLE);
                balanceIcon.setVisibility(View.VISIBLE);
                balanceText.setVisibility(View.VISIBLE);
            } else {
                chargeView.setVisibility(View.INVISIBLE);
                balanceIcon.setVisibility(View.INVISIBLE);
                balanceText.setVisibility(View.INVISIBLE);
            }

        } else {
            // Logged-out users see the resource string pay_login_50 instead, cut by the same
            // five-character rule.
            String name = ResourceUtils.getString("pay_login_50");
            if (!TextUtils.isEmpty(name) && name.length() > 5) name = name.substring(0, 4) + "...";
            accountText.setText(Html.fromHtml("<a href=\"\">" + name + "</a>"));
            accountText.setClickable(true);
            
        }

        // Runs in both branches, so the balance text is set even when its view is invisible or the
        // user is logged out.
        updateBalanceText();
    }

    /**
     * Called on every fee change; each call attaches a new MorePayClickListener for this view.
     */
    private void bindMorePayClick() {
        morePayText.setOnClickListener(new MorePayClickListener(this));
    }

    /**
     * Chooses which pay entry to present, returning at the first match. The order is: a type
     * preset by buildPayTypeMap, type 7 when the balance is positive and covers its price, type 15
     * with encrypted card data, the last-used type if still usable, and otherwise the grid. Each
     * call first hides the grid and the id 7 price row, so an earlier choice's views do not
     * remain.
     */
    private void selectDefaultPayType() {

        // Full-layout reset of the fast-pay row, more-pay button, tip and the 45dp account height.
        // These fields exist only in that layout, hence the guard.
        if (!UiConfig.isPhoneLayout) {
            fastPayLayout.setVisibility(View.VISIBLE);
            morePayText.setVisibility(View.VISIBLE);
            firstPayTip.setVisibility(View.GONE);
            accountLayout.getLayoutParams().height = DensityUtils.dp(45, controller.activity);
        }

        firstPayButtonsLayout.setVisibility(View.GONE);
        aibeibiPriceLayout.setVisibility(View.GONE);

        // -1 is the default when nothing has been stored under last_pay_type in controller.prefs.
        int lastPayType = controller.prefs.getInt("last_pay_type", -1);
        LogUtil.debug("last pay type: " + lastPayType);

        // Cleared before buildPayTypeMap, so the check below sees only a type that the map builder
        // itself set.
        controller.selectedPayType = null;

        Map typeMap = controller.buildPayTypeMap();

        // Preset type: its name plus 支付 goes on the single pay button. The solid color set first
        // is then replaced by the gradient drawable.
        if (controller.selectedPayType != null) {
            payButtonLayout.setVisibility(View.VISIBLE);
            payButton.setText(controller.selectedPayType.name + "支付");
            payButtonLayout.setBackgroundColor(Color.parseColor("#1c8ede"));
            payButtonLayout.setBackgroundDrawable(DrawableResources.gradient(Color.parseColor("#1c8ede"), Color.parseColor("#0294fb")));
            bindPayButton(controller.selectedPayType);
            if (controller.selectedPayType.id == 7) {
                aibeibiPriceLayout.setVisibility(View.VISIBLE);
            }

            return;
        }

        // Type 7 is chosen when the balance is positive and at least controller.priceFor for it.
        // Balance 500 with price 300 selects it, balance 200 does not, and balance 0 never does,
        // even at price 0.
        if (typeMap.containsKey(7)) {
            PayType balanceType = (PayType) typeMap.get(7);
            int price = controller.priceFor(balanceType);
            LogUtil.debug("balance " + controller.balance + " price " + price);

            if (controller.balance > 0 && controller.balance >= price) {

              controller.selectedPayType = (PayType) typeMap.get(7);
              payButton.setText(((PayType) typeMap.get(7)).name);
              bindPayButton(controller.selectedPayType);
              aibeibiPriceLayout.setVisibility(View.VISIBLE);

              payButtonLayout.setBackgroundDrawable(DrawableResources.gradient(Color.parseColor("#1c8ede"), Color.parseColor("#0294fb")));
              payButtonLayout.setVisibility(View.VISIBLE);

              // The full layout's account row grows to 60dp while the type 7 price row is shown.
              if (!UiConfig.isPhoneLayout) {
                  accountLayout.getLayoutParams().height = DensityUtils.dp(60, controller.activity);
              }

              return;
            }
        }

        // Type 15 is offered only with non-empty encrypted data. It then replaces the single pay
        // button with yjzfButton.
        if (typeMap.containsKey(15)) {
            PayType yjzf = (PayType) typeMap.get(15);
            if (!TextUtils.isEmpty(yjzf.encrypted)) {
                yjzfButton.setVisibility(View.VISIBLE);
                yjzfTopLayout.setVisibility(View.VISIBLE);
                morePayText.setVisibility(View.VISIBLE);
                yjzfBankLayout.setVisibility(View.GONE);
                payButtonLayout.setVisibility(View.GONE);
                aibeibiPriceLayout.setVisibility(View.GONE);

                // Ids 34, 68 and 102 are the bank name, card number and phone texts that
                // createView places under id 136.
                TextView bankName = (TextView)yjzfTopLayout.findViewById(34);
                TextView cardNo = (TextView)yjzfTopLayout.findViewById(68);
                TextView mobile = (TextView)yjzfTopLayout.findViewById(102);
                discountTag.setVisibility(View.VISIBLE);

                // Same 1–99 rule as bindPayButton, without brackets: 75 gives "7.5折" and 90 gives
                // "9折". Any other value hides the tag.
                int discount = yjzf.getDiscount();
                if (discount > 0 && discount < 100) {
                  if (("" + discount).endsWith("0")) {
                      discountTag.setText(String.format("%d折", discount / 10));
                  } else {
                      discountTag.setText(String.format("%2.1f折", discount / 10.0d));
                  }
                } else {
                    discountTag.setVisibility(View.GONE);
                }

                controller.selectedPayType = yjzf;
                // Decrypts with controller.desKey and keeps the parsed list in the bankCards field.
                // Only the first card is shown.
                bankCards = PayType.parseCards(DesProxy.decrypt(yjzf.encrypted, controller.desKey));
                // The first card supplies controller.bankCode and the shown bank name, phone and
                // card tail. With no cards, only a fully masked number is shown, and bankCode
                // keeps whatever value it had.
                if (bankCards != null && bankCards.size() > 0) {
                    String cardNumber = ((BankCard)bankCards.get(0)).cardTail;
                    String bankCode = ((BankCard)bankCards.get(0)).code;
                    String phone = ((BankCard)bankCards.get(0)).phone;
                    String bankCardName = ((BankCard)bankCards.get(0)).bankName;

                    controller.bankCode = bankCode;
                    bankName.setText(bankCardName);
                    mobile.setText(phone);
                    // Only the stored card tail follows three masked groups; for example, tail
                    // 1234 shows "**** **** **** 1234".
                    cardNo.setText("**** **** **** " + cardNumber);
                } else {
                    cardNo.setText("**** **** **** ****");
                }

                yjzfButton.setOnClickListener(new YjzfClickListener(this, yjzf));
                // bindPayButton still runs although payButtonLayout is hidden, so the discount
                // handling and the cheap tag follow type 15 too.
                bindPayButton(controller.selectedPayType);
                return;
            }
        }

        // A remembered type is kept only if still usable. Types 5 and 4 need PluginManager to
        // accept their price, and types 1 and 9 need a specific app package to be installed. A
        // failed check resets lastPayType to -1. Other remembered ids skip these checks.
        if ((typeMap.containsKey(5) && lastPayType == 5)
            || (typeMap.containsKey(4) && lastPayType == 4)) {
          // typeMap.get autoboxes lastPayType, matching the Integer keys that containsKey checks.
          PayType selectedPayType = (PayType) typeMap.get(lastPayType);
          int price = controller.priceFor(selectedPayType);
          if (!PluginManager.getInstance(controller.activity).isPayable(controller.activity, price)) {
              lastPayType = -1;
          }
        } else if (typeMap.containsKey(1) && lastPayType == 1) {
            if (!AppUtils.isInstalled(controller.activity, "com.alipay.android.app")) {
                lastPayType = -1;
            }
        } else if (typeMap.containsKey(9) && lastPayType == 9) {
            if (!AppUtils.isInstalled(controller.activity, "com.tenpay.android.service")) {
              lastPayType = -1;
            }
        }

        // The remembered id must still be in typeMap, so an id that this order does not offer
        // falls through to the grid.
        if (lastPayType != -1 && typeMap.containsKey(lastPayType)) {
            payButtonLayout.setVisibility(View.VISIBLE);
            controller.selectedPayType = (PayType) typeMap.get(lastPayType);
            // The label is the type's name plus 支付, and bindPayButton then adds any discount
            // suffix to it.
            payButton.setText(((PayType) typeMap.get(lastPayType)).name + "支付");

            bindPayButton(controller.selectedPayType);

        } else {
            // Grid path: no type is preselected, and the single pay button is hidden so the user
            // picks from firstPayButtonsLayout.
            firstPayButtonsLayout.setVisibility(View.VISIBLE);
            payButtonLayout.setVisibility(View.GONE);

            // In phone layout the grid is not filled here. GridLayoutListener is attached to the
            // container's global layout, and the method returns before the full-layout steps
            // below.
            if (UiConfig.isPhoneLayout) {
                controller.selectedPayType = null;
                firstPayButtonsLayout.removeAllViews();
                firstPayButtonsLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                        new GridLayoutListener(this));

                return;
            }
            // Always true at this point, since the phone case returned above.
            if (!UiConfig.isPhoneLayout) {
                firstPayTip.setVisibility(View.VISIBLE);
            }

            // Full layout hides the fast-pay row and the more-pay button while the grid is shown.
            fastPayLayout.setVisibility(View.GONE);
            morePayText.setVisibility(View.GONE);
            controller.selectedPayType = null;
            // Cleared right before filling, so rows from an earlier call are removed.
            firstPayButtonsLayout.removeAllViews();
            fillPayTypeGrid();
        }
    }

    /**
     * Adds one button per entry of controller.payTypeList to firstPayButtonsLayout, two per
     * horizontal row with equal weight. Type 7 gets a PayButtonBuilder button showing its price
     * and the current balance. Other types get a PayTypeBuilder button with a gradient and caption
     * chosen by id. Package-private, so other classes in this package can call it.
     */
    void fillPayTypeGrid() {
        View child;

        LinearLayout.LayoutParams childParams;
        LinearLayout layout = null;

        // The 1dp gap placed between the two buttons of a row and, for type 7, above it.
        int padding = DensityUtils.dp(1, controller.activity);

        int i = 0;
        for (Iterator iterator = controller.payTypeList.iterator(); iterator.hasNext();) {
            final PayType payType = (PayType) iterator.next();

            // Even positions open a new row. With five types, rows hold 0–1, 2–3, and 4 plus a
            // filler.
            if (i % 2 == 0) {
                int margin = DensityUtils.dp(1, controller.activity);
                layout = new LinearLayout(controller.activity);
                childParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                childParams.setMargins(0, margin, 0, margin);
                layout.setLayoutParams(childParams);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                firstPayButtonsLayout.addView(layout);
            }

            ImageView img;

            int discount = payType.getDiscount();
            String payName = payType.getName();

            if (payType.getId() == 7) {
                child = PayButtonBuilder.build(controller.activity);

                View payBtn = child.findViewById(ResourceUtils.getId("pay_btn"));
                payBtn.setBackgroundDrawable(DrawableResources.gradient(Color.parseColor("#1c8ede"), Color.parseColor("#0294fb")));
                img = (ImageView) child.findViewById(ResourceUtils.getId("pay_btn_img"));
                TextView discountText = (TextView) child.findViewById(ResourceUtils.getId("pay_btn_discount"));
                TextView balance = (TextView) child.findViewById(ResourceUtils.getId("account"));

                // Its icon resource name is pay_type_ plus the id plus new, unlike the plain
                // pay_type_ name used for other types.
                img.setImageDrawable(ResourceUtils.getDrawable("pay_type_" + payType.getId() + "new"));

                // Same 1–99 rule: a multiple of ten prints whole, otherwise one decimal, for
                // example 85 gives "8.5折".
                if (discount > 0 && discount < 100) {
                  if (("" + discount).endsWith("0")) {
                      discountText.setText(String.format("%d折", discount / 10));
                  } else {
                      discountText.setText(String.format("%2.1f折", discount / 10.0d));
                  }
                } else if (discount > 100) {

                    controller.applyBalanceBonus(payType);
                    discountText.setVisibility(View.GONE);
                } else {
                    discountText.setVisibility(View.GONE);
                }

                // Button price: a type 0 fee uses basePrice times discount over 100, and other
                // fees use amount times rate times discount over 100, truncated by integer
                // division. For example, basePrice 999 and discount 85 give 84915 / 100 = 849.
                int paybtnPrice = 0;
                if (controller.selectedFee.getType() == 0) {
                    paybtnPrice = controller.basePrice * payType.getDiscount()/100;

                }else if(payType != null)
                	paybtnPrice = controller.selectedFee.getAmount() * controller.rate * payType.getDiscount()/100;

                // Any result of zero or below is shown as 1.
                int shownPrice = paybtnPrice <= 0 ? 1 : paybtnPrice;

                TextView payTypeText = (TextView) child.findViewById(ResourceUtils.getId("pay_btn_text"));
                PayResources.with(controller.activity);
                // The label and price are joined as HTML, so the price renders in #ff9933 followed
                // by the price unit.
                payTypeText.setText(Html.fromHtml(PayResources.getString("pay_type_aibeiLabel") + "<Font color=\"#ff9933\">" + controller.formatPrice(shownPrice) + "</Font>"
                		+ controller.getPriceUnit()));
               
                PayResources.with(controller.activity);
                // The current controller.balance is shown with the same color and unit.
                balance.setText(Html.fromHtml(PayResources.getString("pay_type_account")+"<Font color=\"#ff9933\">"+ controller.formatPrice(controller.balance) +"</Font>"+controller.getPriceUnit()));

                // The listener goes on the inner pay_btn view, not the outer child that is added
                // to the row.
                payBtn.setOnClickListener(new AibeibiClickListener(this, payType));

            } else {

                // Every type other than 7 uses the generic builder and its two caption views, ids
                // 545 and 546.
                child = PayTypeBuilder.build(controller.activity);
                img = (ImageView) child.findViewById(ResourceUtils.getId("pay_btn_img"));
                TextView payTypeText = (TextView) child.findViewById(ResourceUtils.getId("pay_btn_text"));
                TextView discountText = (TextView) child.findViewById(ResourceUtils.getId("pay_btn_discount"));
                TextView caption1 = (TextView) child.findViewById(545);
                TextView caption2 = (TextView) child.findViewById(546);
                View btn = child.findViewById(ResourceUtils.getId("pay_btn"));

                // Each id branch sets a gradient and the second caption. The first caption is
                // hidden except for id 15, which sets its text, and id 16, which empties it but
                // leaves it visible. Ids not listed hide both captions.
                if (payType.getId() == 10 || payType.getId() == 12) {
                	btn.setBackgroundDrawable(DrawableResources.gradient(Color.parseColor("#1cc0de"), Color.parseColor("#00d6fd")));
                	caption1.setVisibility(View.INVISIBLE);
                	caption2.setText("无需网银");
                	caption2.setTextColor(Color.parseColor("#8ee0ef"));
				}
                else if(payType.getId() == 1){
                	btn.setBackgroundDrawable(DrawableResources.gradient(Color.parseColor("#3e4caf"), Color.parseColor("#5f6dd2")));
                	caption1.setVisibility(View.INVISIBLE);
                	caption2.setText("只需密码");
                	caption2.setTextColor(Color.parseColor("#9fa6d7"));
				}
                else if(payType.getId() == 9){
                	btn.setBackgroundDrawable(DrawableResources.gradient(Color.parseColor("#ff6b26"), Color.parseColor("#fd8556")));
                	caption1.setVisibility(View.INVISIBLE);
                	caption2.setText("只需密码");
                	caption2.setTextColor(Color.parseColor("#ffb593"));
				}
                else if(payType.getId() == 15){
                	btn.setBackgroundDrawable(DrawableResources.gradient(Color.parseColor("#f4a51b"), Color.parseColor("#ffb940")));
                	caption1.setText("尚未绑卡");
                	caption2.setText("无需网银");
					caption2.setTextColor(Color.parseColor("#fad28d"));
				}
                else if(payType.getId() == 8){
                	btn.setBackgroundDrawable(DrawableResources.gradient(Color.parseColor("#9f63bc"), Color.parseColor("#ba65e1")));
                	caption1.setVisibility(View.INVISIBLE);
                	caption2.setText("10余种卡");
                	caption2.setTextColor(Color.parseColor("#cfb1de"));
				}
                else if(payType.getId() == 5 || payType.getId() == 6 || payType.getId() == 7
                	 || payType.getId() == 11 || payType.getId() == 2){
                		
                		btn.setBackgroundDrawable(DrawableResources.gradient(Color.parseColor("#f44743"), Color.parseColor("#ff534f")));
                		caption1.setVisibility(View.INVISIBLE);
                		caption2.setText("3家运营商");
                		caption2.setTextColor(Color.parseColor("#faa3a1"));
                }
                else if(payType.getId() == 4){
                	btn.setBackgroundDrawable(DrawableResources.gradient(Color.parseColor("#f44743"), Color.parseColor("#5ad723")));
                	caption1.setVisibility(View.INVISIBLE);
                	caption2.setText("电信联通");
                	caption2.setTextColor(Color.parseColor("#a6de8d"));
                }
                else if(payType.getId() == 16){
                	btn.setBackgroundDrawable(DrawableResources.gradient(Color.parseColor("#034b7f"), Color.parseColor("#1773b4")));
                	caption1.setText("");
                	caption2.setText("无需网银");
                	caption2.setTextColor(Color.parseColor("#8ee0ef"));
                }
                else{
                	btn.setBackgroundDrawable(DrawableResources.gradient(Color.parseColor("#1cc0de"), Color.parseColor("#0294fb")));
                	caption1.setVisibility(View.INVISIBLE);
                	caption2.setVisibility(View.INVISIBLE);
                }
                payTypeText.setText(payName);
                // The icon resource name is pay_type_ plus the id.
                img.setImageDrawable(ResourceUtils.getDrawable("pay_type_" + payType.getId()));
                // Same 1–99 discount label rule as the type 7 button.
                if (discount > 0 && discount < 100) {
                  if (("" + discount).endsWith("0")) {
                      discountText.setText(String.format("%d折", discount / 10));
                  } else {
                      discountText.setText(String.format("%2.1f折", discount / 10.0d));
                  }

                } else if (discount > 100) {
                    int price1 = 0;
                	int charge = payType.getDiscount() - 100;
                    if (controller.selectedFee.getType() == 0)
                        price1 = (controller.basePrice * charge)/100;
                   	else if(payType != null)
                        price1 = (controller.selectedFee.getAmount() * controller.rate * charge)/100;

                    LogUtil.debug("a payChargePrice = " + price1);
                    if (price1 <= 0)
                    	price1 = 1;
                    discountText.setVisibility(View.GONE);
                    MoneyUtils.format(price1, "元");

                } else {
                    discountText.setVisibility(View.GONE);
                }

                // PayTypeClickListener is attached to the inner pay_btn view with this entry's
                // type.
                btn.setOnClickListener(new PayTypeClickListener(
                                this, payType));
            }

            // Zero width with weight 1 splits each row evenly between its two children.
            childParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            childParams.weight = 1;

            // Left cells get the gap on their right and right cells on their left. Type 7 cells
            // also get a top margin of the same size, and on the right a 2dp left margin.
            if (i % 2 == 0) {
            	if(payType.getId()==7)
            		childParams.setMargins(0, padding, padding, 0);
            	else
            		childParams.setMargins(0, 0, padding, 0);
            } else {
            	if(payType.getId()==7)
            		childParams.setMargins(DensityUtils.dp(2, controller.activity), padding, 0, 0);
            	else
            		childParams.setMargins(padding, 0, 0, 0);
            }

            child.setLayoutParams(childParams);
            layout.addView(child);

            i++;
        }

        // fill empty
        if (i % 2 != 0) {
            // An odd count leaves one button in the last row, so a blank weighted view takes the
            // other half and keeps that button half-width. With zero types, the loop never runs
            // and nothing is added.
            child = new View(controller.activity);
            childParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            childParams.weight = 1;
            childParams.setMargins(padding, 0, 0, 0);
            child.setLayoutParams(childParams);
            layout.addView(child);
        }
    }

    /**
     * Updates the existing page without rebuilding it. It refreshes the account label, then the
     * pay-type choice unless the first fee is type 100, 101 or 1, then the notice text.
     */
    @Override
    public final void refresh() {
        updateAccountLabel();
        List fees = controller.orderInfo.getFees();
        boolean skipPayTypes;
        // An empty fee list counts as payable here, so selectDefaultPayType still runs.
        if (!fees.isEmpty()) {
            FeeItem fee = (FeeItem) fees.get(0);
            skipPayTypes = 100 == fee.getType() || 101 == fee.getType() || 1 == fee.getType();
        } else {
            skipPayTypes = false;
        }
        if (!skipPayTypes) {
            selectDefaultPayType();
        }

        StringBuilder sb = new StringBuilder();
        ArrayList notices = controller.orderInfo.getNotices();
        if (notices != null && notices.size() != 0) {
            for (Iterator iterator = notices.iterator(); iterator.hasNext(); sb.append("    ")) {
                Notice notice = (Notice) iterator.next();
                sb.append(notice.text);
            }
            // The tip view is null-checked here before its text is replaced.
            if (cpTipText != null) {
                cpTipText.setText(sb.toString());
            }
        }
    }

    /**
     * Builds the page once and reuses it. The first call creates the phone or full layout, wraps
     * it with PayController.createPage and binds it. Later calls only ask the page controller to
     * refresh. Either way the container is emptied and given page.view, so that page is its only
     * child.
     */
    @Override
    public final void createView() {
        // A new PayHandler is created on every call, bound to the calling thread's looper.
        Looper looper = Looper.myLooper();
        handler = new PayHandler(looper);

        if (page == null) {
            if (UiConfig.isPhoneLayout) {
                View entry = PayViewBuilder.createPayView(controller.activity);
                // Phone layout uses a fixed 480dp width stored in controller.viewWidth, centered
                // in its parent with 15dp top and bottom margins.
                controller.viewWidth = DensityUtils.dp(480, controller.activity);

                RelativeLayout.LayoutParams widthParams = new RelativeLayout.LayoutParams(controller.viewWidth,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                int margin = DensityUtils.dp(15, controller.activity);
                widthParams.setMargins(0, margin, 0, margin);
                widthParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                entry.setLayoutParams(widthParams);

                // The page is created with an empty title before initMainLayout, which binds views
                // inside page.view.
                page = PayController.createPage(entry, "", this);
                AnalyticsTracker.getInstance().trackEvent(
                        "PayProcess",
                        "EnterPayMainUI", "HomePage", 0);
                initMainLayout(page.view);
            } else {
                // The full layout is assembled in code. Its ids must match the lookups in
                // initFullLayout, whether by Id_List, resource name or numeric id.
                Activity activity = controller.activity;
                LinearLayout root = new LinearLayout(activity);
                root.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                		ViewGroup.LayoutParams.WRAP_CONTENT));
                root.setBackgroundDrawable(ShapeDrawables.pageBackground(activity));
                root.setOrientation(LinearLayout.VERTICAL);
                LinearLayout titleBar = new LinearLayout(activity);
                root.addView(titleBar);
                // Id_List.titlebar lets the title text be found later through this container.
                titleBar.setId(Id_List.titlebar);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                titleBar.setOrientation(LinearLayout.VERTICAL);
                titleBar.setLayoutParams(params);
                titleBar.addView(TitleBarBuilder.build(activity));

                ScrollView scroll = new ScrollView(activity);
                scroll.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                root.addView(scroll);

                LinearLayout innerRoot = new LinearLayout(activity);
                innerRoot.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT));
                innerRoot.setOrientation(LinearLayout.VERTICAL);
                scroll.addView(innerRoot);

                // The account row starts GONE at 45dp. selectDefaultPayType later sets its height
                // to 45dp or 60dp.
                RelativeLayout accountLayout = new RelativeLayout(activity);
                accountLayout.setId(Id_List.pay_account_ly);
                int height = DensityUtils.dp(45, activity);
                accountLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        height));
                accountLayout.setBackgroundColor(Color.parseColor("#c2e7fb"));
                accountLayout.setVisibility(View.GONE);
                innerRoot.addView(accountLayout);

                // Left group of the account row, vertically centered with a 15dp left margin.
                LinearLayout account = new LinearLayout(activity);
                RelativeLayout.LayoutParams accountParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                accountParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                accountParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

                accountParams.leftMargin = DensityUtils.dp(15, activity);
                account.setId(Id_List.account_ly);
                account.setLayoutParams(accountParams);
                account.setOrientation(LinearLayout.HORIZONTAL);
                accountLayout.addView(account);

                LinearLayout child1 = new LinearLayout(activity);
                LinearLayout.LayoutParams child1Params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                child1Params.gravity = Gravity.CENTER_VERTICAL;
                child1.setLayoutParams(child1Params);
                child1.setOrientation(LinearLayout.HORIZONTAL);
                account.addView(child1);

                ImageView img1 = new ImageView(activity);
                img1.setId(Id_List.account_label);
                int size = DensityUtils.dp(30, activity);
                LinearLayout.LayoutParams img1Params = new LinearLayout.LayoutParams(size, size);
                img1Params.gravity = Gravity.CENTER_VERTICAL;
                int padding = DensityUtils.dp(3, activity);

                img1.setLayoutParams(img1Params);
                img1.setImageDrawable(ResourceUtils.getDrawable("ic_people"));
                child1.addView(img1);

                // Account name text: single line, ellipsized at the end past 140dp, link-colored
                // and clickable.
                TextView text1 = new TextView(activity);
                text1.setId(Id_List.account);
                LinearLayout.LayoutParams text1Params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                text1Params.gravity = Gravity.CENTER_VERTICAL;
                text1.setLayoutParams(text1Params);
                text1.setTextSize(18f);
                text1.setTextColor(Color.parseColor("#0066cc"));
                text1.setLinkTextColor(Color.parseColor("#0066cc"));
                text1.setSingleLine();
                text1.setEllipsize(TruncateAt.END);
                text1.setMaxWidth(DensityUtils.dp(140, activity));
                text1.setClickable(true);
                text1.setBackgroundDrawable(DrawableResources.clickableBackground());
                child1.addView(text1);

                int width = DensityUtils.dp(65, activity);
                height = DensityUtils.dp(28, activity);

                int margin = DensityUtils.dp(10, activity);

                // A hidden charge label with numeric id 17 at the right edge of the account row.
                TextView text2 = new TextView(activity);
                text2.setId(17);
                text2.setText("充值");
                RelativeLayout.LayoutParams text2Params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                text2Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                text2Params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                text2Params.setMargins(padding, 0, margin, 0);
                text2.setLayoutParams(text2Params);
                text2.setTextSize(18f);
                text2.setTextColor(Color.parseColor("#2560B9"));
                text2.setVisibility(View.GONE);
                accountLayout.addView(text2);

                // Charge icon at the right edge. Its resource name chargeviewL is how
                // initFullLayout binds it as chargeView, and the balance views below are placed
                // left of it.
                ImageView img2 = new ImageView(activity);
                PayResources.with(activity);
                img2.setId(PayResources.getId("chargeviewL"));
                img2.setImageDrawable(DrawableResources.chargeIcon());
                RelativeLayout.LayoutParams img2Params = new RelativeLayout.LayoutParams(size,
                        size);
                img2Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                img2Params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                img2Params.rightMargin = margin;
                img2.setLayoutParams(img2Params);
                accountLayout.addView(img2);

                // Balance text left of the charge icon. initFullLayout binds it by the resource
                // name balance as balanceText.
                TextView child2 = new TextView(activity);
                PayResources.with(activity);
                child2.setId(PayResources.getId("balance"));

                RelativeLayout.LayoutParams child2Params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                PayResources.with(activity);
                child2Params.addRule(RelativeLayout.LEFT_OF, PayResources.getId("chargeviewL"));
                child2Params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                child2Params.rightMargin = margin;
                child2.setLayoutParams(child2Params);
                child2.setTextSize(18f);
                child2.setTextColor(Color.parseColor("#ff9933"));
                accountLayout.addView(child2);

                // Id 25 matches the balanceIcon lookup in initFullLayout. This icon sits left of
                // the balance text.
                ImageView img3 = new ImageView(activity);
                img3.setId(25);
                child2Params = new RelativeLayout.LayoutParams(size,
                        size);
                PayResources.with(activity);
                child2Params.addRule(RelativeLayout.LEFT_OF, PayResources.getId("balance"));
                child2Params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                child2Params.rightMargin = padding;
                img3.setLayoutParams(child2Params);
                img3.setImageDrawable(ResourceUtils.getDrawable("bai"));
                accountLayout.addView(img3);

                // A row left of the charge icon holding a hidden clickable charge text.
                LinearLayout child3 = new LinearLayout(activity);
                child3.setId(Id_List.balance_ly);
                child2Params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                PayResources.with(activity);
                child2Params.addRule(RelativeLayout.LEFT_OF,
                        PayResources.getId("chargeviewL"));
                child2Params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                child3.setLayoutParams(child2Params);

                child3.setOrientation(LinearLayout.HORIZONTAL);
                child3.setVisibility(View.VISIBLE);
                accountLayout.addView(child3);

                TextView balanceView = new TextView(activity);
                balanceView.setId(Id_List.charge_text);
                balanceView.setVisibility(View.GONE);

                LinearLayout.LayoutParams balanceViewParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                balanceViewParams.leftMargin = DensityUtils.dp(10, activity);
                balanceView.setLayoutParams(balanceViewParams);
                balanceView.setTextSize(16f);
                balanceView.setSingleLine();
                balanceView.setBackgroundDrawable(DrawableResources.clickableBackground());
                balanceView.setText("充值");
                balanceView.setClickable(true);
                balanceView.setTextColor(Color.parseColor("#0066cc"));
                balanceView.setLinkTextColor(Color.parseColor("#0066cc"));
                child3.addView(balanceView);

                // Service phone group below the logo, created GONE.
                LinearLayout cpLayout = new LinearLayout(activity);
                cpLayout.setId(Id_List.cp_ly);

                RelativeLayout.LayoutParams cpLayoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                cpLayoutParams.addRule(RelativeLayout.BELOW, Id_List.pay_logo);
                cpLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

                cpLayoutParams.rightMargin = DensityUtils.dp(10, activity);
                cpLayout.setLayoutParams(cpLayoutParams);
                cpLayout.setOrientation(LinearLayout.HORIZONTAL);
                cpLayout.setVisibility(View.GONE);
                accountLayout.addView(cpLayout);

                TextView service = new TextView(activity);
                service.setId(Id_List.cp_phone_label);

                LinearLayout.LayoutParams serviceParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                service.setLayoutParams(serviceParams);
                service.setTextSize(14f);
                service.setText("客服: ");
                service.setTextColor(Color.parseColor("#575757"));

                cpLayout.addView(service);

                TextView phone = new TextView(activity);
                phone.setId(Id_List.cp_phone);

                LinearLayout.LayoutParams phoneParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                phone.setLayoutParams(phoneParams);
                phone.setTextSize(14f);
                phone.setBackgroundDrawable(DrawableResources.clickableBackground());
                phone.setTextColor(Color.parseColor("#575757"));
                phone.setLinkTextColor(Color.parseColor("#666666"));
                cpLayout.addView(phone);

                // Grey band that holds the order information box.
                LinearLayout fill = new LinearLayout(activity);
                fill.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
                fill.setOrientation(LinearLayout.VERTICAL);
                fill.setBackgroundColor(Color.parseColor("#DDDDDD"));
                innerRoot.addView(fill);

                // Order information box with the bg_order_info background, 10dp side and top
                // margins, and 13dp left and top padding.
                LinearLayout mainLayout = new LinearLayout(activity);
                mainLayout.setId( Id_List.lmain_box);
                LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
	    			        LinearLayout.LayoutParams.WRAP_CONTENT);
			            mainParams.setMargins(margin, margin, margin, 0);
	    			    mainLayout.setLayoutParams(mainParams);
                mainLayout.setOrientation(LinearLayout.VERTICAL);
                int innerPadding = DensityUtils.dp(13, activity);
                PayResources.with(activity);
                mainLayout.setBackgroundDrawable(PayResources.with(activity).getBackground("bg_order_info"));
                mainLayout.setPadding(innerPadding, innerPadding, margin, 0);
                fill.addView(mainLayout);

                // Clickable container with id lmain_arrow. It holds the product name row and the
                // three detail rows that start hidden.
                LinearLayout child8 = new LinearLayout(activity);
                child8.setId( Id_List.lmain_arrow);
                child8.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
	    			        LinearLayout.LayoutParams.WRAP_CONTENT));
                child8.setClickable(true);
                child8.setOrientation(LinearLayout.VERTICAL);
                mainLayout.addView(child8);


                // Product name row. The value text sits between its label and the arrow image.
                RelativeLayout child9 = new RelativeLayout(activity);
                child9.setId( Id_List.lmain_chargepoint_ly);
                LinearLayout.LayoutParams child9Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
	    			        LinearLayout.LayoutParams.WRAP_CONTENT);
                child9Params.setMargins(padding, padding, 0, padding);
                child9.setLayoutParams(child9Params);
                child8.addView(child9);

                TextView text5 = new TextView(activity);
                text5.setId( Id_List.ltv_pay_name_text);

                RelativeLayout.LayoutParams text5Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
	    			        RelativeLayout.LayoutParams.WRAP_CONTENT);
                text5Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                text5.setLayoutParams(text5Params);
                text5.setTextSize(16f);
                text5.setTextColor(Color.parseColor("#a9a9a9"));
                text5.setText("商品名称: ");
                child9.addView(text5);

                TextView text6 = new TextView(activity);
                text6.setId( Id_List.ltv_pay_name);

                RelativeLayout.LayoutParams text6Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
	    			        RelativeLayout.LayoutParams.WRAP_CONTENT);
                text6Params.addRule(RelativeLayout.LEFT_OF, Id_List.lcp_arrow);
                text6Params.addRule(RelativeLayout.RIGHT_OF, Id_List.ltv_pay_name_text);
                text6.setLayoutParams(text6Params);
                text6.setTextSize(18f);
                text6.setTextColor(Color.parseColor("#000000"));
                child9.addView(text6);

                // Arrow image with id lcp_arrow at the right of the name row, bound as cpArrow.
                ImageView img8 = new ImageView(activity);
                img8.setId( Id_List.lcp_arrow);
                int sideMargin = DensityUtils.dp(15, activity);

                RelativeLayout.LayoutParams img8Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
	    			        RelativeLayout.LayoutParams.WRAP_CONTENT);
                img8.setLayoutParams(img8Params );
                img8.setClickable(true);
                img8.setBackgroundDrawable(PayResources.with(activity)
                		.getDrawable("lpay_arrow_down"));
                img8Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                img8Params.rightMargin = padding;
                child9.addView(img8);

                // The three detail rows (app name, merchant, service phone) follow, each created
                // GONE for the arrow listeners to reveal.
                RelativeLayout child10 = new RelativeLayout(activity);
                child10.setId( Id_List.lmain_content_ly);
                LinearLayout.LayoutParams child10Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
	    			        LinearLayout.LayoutParams.WRAP_CONTENT);

                child10Params.setMargins(padding, padding, 0, padding);
                child10.setLayoutParams(child10Params);
                child10.setVisibility(View.GONE);
                child8.addView(child10);

                TextView text9 = new TextView(activity);
                text9.setId( Id_List.ltv_content_text);

                RelativeLayout.LayoutParams text9Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
	    			        RelativeLayout.LayoutParams.WRAP_CONTENT);
                text9Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                text9.setLayoutParams(text9Params);
                text9.setTextSize(16f);
                text9.setTextColor(Color.parseColor("#a9a9a9"));
                text9.setText("应用名称: ");
                child10.addView(text9);

                TextView text10 = new TextView(activity);
                text10.setId( Id_List.ltv_content);

                // width is reused at 170dp for the three detail value texts.
                width = DensityUtils.dp(170, activity);
                RelativeLayout.LayoutParams text10Params = new RelativeLayout.LayoutParams(width,
	    			        RelativeLayout.LayoutParams.WRAP_CONTENT);
                text10Params.addRule(RelativeLayout.RIGHT_OF, Id_List.ltv_content_text);
                text10.setLayoutParams(text10Params);
                text10.setTextSize(17f);
                text10.setTextColor(Color.parseColor("#575757"));
                child10.addView(text10);

                RelativeLayout child11 = new RelativeLayout(activity);
                child11.setId( Id_List.lmain_cp_ly);
                LinearLayout.LayoutParams child11Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
	    			        LinearLayout.LayoutParams.WRAP_CONTENT);
                child11Params.setMargins(padding, padding, 0, padding);
                child11.setLayoutParams(child11Params);
                child11.setVisibility(View.GONE);
                child8.addView(child11);

                TextView text12 = new TextView(activity);
                text12.setId( Id_List.ltv_cpname_text);

                RelativeLayout.LayoutParams text12Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
	    			        RelativeLayout.LayoutParams.WRAP_CONTENT);
                text12Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                text12.setLayoutParams(text12Params);
                text12.setTextSize(16f);
                text12.setTextColor(Color.parseColor("#a9a9a9"));
                text12.setText("商户名称: ");
                child11.addView(text12);

                TextView text13 = new TextView(activity);
                text13.setId( Id_List.ltv_cpname);

                RelativeLayout.LayoutParams text13Params = new RelativeLayout.LayoutParams(width,
	    			        RelativeLayout.LayoutParams.WRAP_CONTENT);
                text13Params.addRule(RelativeLayout.RIGHT_OF, Id_List.ltv_cpname_text);
                text13.setLayoutParams(text13Params);
                text13.setTextSize(17f);
                text13.setTextColor(Color.parseColor("#575757"));
                child11.addView(text13);

                RelativeLayout child12 = new RelativeLayout(activity);
                child12.setId( Id_List.lmain_cpphone_ly);
                LinearLayout.LayoutParams child12Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
	    			        LinearLayout.LayoutParams.WRAP_CONTENT);
                child12Params.setMargins(padding, padding, 0, padding);
                child12.setLayoutParams(child12Params);
                child12.setVisibility(View.GONE);
                child8.addView(child12);

                TextView text15 = new TextView(activity);
                text15.setId( Id_List.ltv_cpphone_text);

                RelativeLayout.LayoutParams text15Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
	    			        RelativeLayout.LayoutParams.WRAP_CONTENT);
                text15Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                text15.setLayoutParams(text15Params);
                text15.setTextSize(16f);
                text15.setTextColor(Color.parseColor("#a9a9a9"));
                text15.setText("客服电话: ");
                child12.addView(text15);

                TextView text16 = new TextView(activity);
                text16.setId( Id_List.ltv_cpphone);

                RelativeLayout.LayoutParams text16Params = new RelativeLayout.LayoutParams(width,
	    			        RelativeLayout.LayoutParams.WRAP_CONTENT);
                text16Params.addRule(RelativeLayout.RIGHT_OF, Id_List.ltv_cpphone_text);
                text16.setLayoutParams(text16Params);
                text16.setTextSize(17f);
                text16.setTextColor(Color.parseColor("#575757"));
                child12.addView(text16);


                // Fee row: a label, then the selector frame and the static fee text at the same
                // position. After binding, only one of them is visible.
                RelativeLayout feeLayout = new RelativeLayout(activity);
                feeLayout.setId( Id_List.lmain_fee_ly);
                LinearLayout.LayoutParams feeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
	    			        LinearLayout.LayoutParams.WRAP_CONTENT);
                feeParams.setMargins(padding, padding, padding, padding);
                feeLayout.setLayoutParams(feeParams);
                mainLayout.addView(feeLayout);

                TextView feeText = new TextView(activity);
                feeText.setId(Id_List.lpay_fee_text);

                RelativeLayout.LayoutParams feeTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
	    			        RelativeLayout.LayoutParams.WRAP_CONTENT);
                feeTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                feeTextParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                feeTextParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                feeText.setLayoutParams(feeTextParams);
                feeText.setTextSize(16f);
                feeText.setTextColor(Color.parseColor("#a9a9a9"));
                feeText.setText("资        费: ");
                feeLayout.addView(feeText);

                RelativeLayout feeBtnLayout = new RelativeLayout(activity);

                feeLayout.addView(feeBtnLayout);

                feeBtnLayout.setClickable(true);
                PayResources.with(activity);
                // Named lsp_fee, so initFullLayout binds this frame as feeLayout, the view that
                // bindItemView writes into.
                feeBtnLayout.setId(PayResources.getId("lsp_fee"));

                RelativeLayout.LayoutParams feeBtnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
	    			        RelativeLayout.LayoutParams.WRAP_CONTENT);

                feeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                feeBtnParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                feeBtnParams.addRule(RelativeLayout.RIGHT_OF, Id_List.lpay_fee_text);
                feeBtnLayout.setLayoutParams(feeBtnParams);

                feeBtnLayout.setBackgroundResource(android.R.color.transparent);

                TextView feeBtnText = new TextView(activity);
                RelativeLayout.LayoutParams feeBtnTextParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                feeBtnTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                feeBtnTextParams.addRule(RelativeLayout.LEFT_OF, android.R.id.icon1);
                feeBtnTextParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

                feeBtnTextParams.setMargins(0, 0, padding, 0);
                feeBtnText.setLayoutParams(feeBtnTextParams);
                // android.R.id.text1 is the id bindItemView looks up to write the chosen label.
                feeBtnText.setId(android.R.id.text1);
                feeBtnText.setGravity(Gravity.LEFT);
                feeBtnText.setSingleLine();
                feeBtnText.setEllipsize(TruncateAt.MARQUEE);
                feeBtnText.setTextColor(Color.parseColor("#0c5798"));
                feeBtnText.setTextSize(17f);
                feeBtnLayout.addView(feeBtnText);

                ImageView feeBtnImg = new ImageView(activity);
                // Mirrors the frame's pressed state, so the arrow reacts together with it.
                feeBtnImg.setDuplicateParentStateEnabled(true);
                feeBtnLayout.addView(feeBtnImg);
                feeBtnImg.setId(android.R.id.icon1);
                size = DensityUtils.dp(17, activity);
                RelativeLayout.LayoutParams feeBtnImgParams = new RelativeLayout.LayoutParams(size,
	    			        size);
                feeBtnImg.setLayoutParams(feeBtnImgParams);

                feeBtnImgParams.setMargins(0, 0, padding, 0);
                feeBtnImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                feeBtnImgParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

                feeBtnImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                feeBtnImg.setBackgroundDrawable(DrawableResources.dropDownArrow(activity));

                // Static fee text with id ltv_fee, created GONE. It is bound as freeText and shown
                // when at most one label exists.
                TextView text22 = new TextView(activity);
                text22.setId( Id_List.ltv_fee);

                RelativeLayout.LayoutParams text22Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
	    			        RelativeLayout.LayoutParams.WRAP_CONTENT);
                text22Params.addRule(RelativeLayout.RIGHT_OF, Id_List.lpay_fee_text);
                text22Params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                text22Params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                text22.setLayoutParams(text22Params);
                text22.setTextSize(17f);
                text22.setVisibility(View.GONE);
                text22.setTextColor(Color.parseColor("#0c5798"));

                feeLayout.addView(text22);
                
                // A grey and a white 1px line separate the fee row from the amount row.
                View line = new View(activity);

                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
	    			        1);
                lineParams.setMargins(padding, 0, padding, 0);
                line.setLayoutParams(lineParams);
                line.setBackgroundColor(Color.parseColor("#c2c2c2"));
                mainLayout.addView(line);
                
                View line2 = new View(activity);

                LinearLayout.LayoutParams lineParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
	    			        1);
                lineParams2.setMargins(padding, 0, padding, 0);
                line2.setLayoutParams(lineParams2);
                line2.setBackgroundColor(Color.parseColor("#ffffff"));
                mainLayout.addView(line2);
                
                int padding1 = DensityUtils.dp(20, activity);

                // Amount row: label, main price (ltv_price), the 元 unit, then the hidden
                // alternative price row.
                LinearLayout layout4 = new LinearLayout(activity);
                layout4.setId( Id_List.lmoney_ly);
                LinearLayout.LayoutParams layout4Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
	    			        LinearLayout.LayoutParams.WRAP_CONTENT);
                layout4Params.setMargins(padding, 0, padding, padding1);
                layout4.setLayoutParams(layout4Params);
                layout4.setOrientation(LinearLayout.HORIZONTAL);
                mainLayout.addView(layout4);

                TextView text25 = new TextView(activity);
                text25.setId( Id_List.tv_pname);
                text25.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
	    			        LinearLayout.LayoutParams.WRAP_CONTENT));
                text25.setTextSize(16f);
                text25.setTextColor(Color.parseColor("#a9a9a9"));
                text25.setText("应付金额: ");
                layout4.addView(text25);

                TextView text26 = new TextView(activity);
                text26.setId(Id_List.ltv_price);
                text26.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
	    			        LinearLayout.LayoutParams.WRAP_CONTENT));
                text26.setTextSize(24f);
                text26.setTextColor(Color.parseColor("#ff7800"));
                layout4.addView(text26);

                TextView text27 = new TextView(activity);
                text27.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
	    			        LinearLayout.LayoutParams.WRAP_CONTENT));
                text27.setTextSize(17f);
                text27.setText("元");
                text27.setSingleLine();
                text27.setTextColor(Color.parseColor("#ff7800"));
                layout4.addView(text27);

                // Hidden until selectDefaultPayType picks type 7. It holds the alternative price
                // and its unit, ltv_unit_name.
                LinearLayout layout5 = new LinearLayout(activity);
                layout5.setId( Id_List.lpay_aibeibi_ly);
                layout5.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
	    			        LinearLayout.LayoutParams.WRAP_CONTENT));
                layout5.setVisibility(View.GONE);
                layout5.setOrientation(LinearLayout.HORIZONTAL);
                layout4.addView(layout5);

                TextView text30 = new TextView(activity);
                text30.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
	    			        LinearLayout.LayoutParams.WRAP_CONTENT));
                text30.setTextSize(17f);
                text30.setText("或");
                text30.setSingleLine();
                text30.setTextColor(Color.parseColor("#575757"));
                layout5.addView(text30);

                TextView text31 = new TextView(activity);
                text31.setId(Id_List.ltv_aibeibi);
                text31.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
	    			        LinearLayout.LayoutParams.WRAP_CONTENT));
                text31.setTextSize(24f);
                text31.setTextColor(Color.parseColor("#ff7800"));
                layout5.addView(text31);

                TextView text32 = new TextView(activity);

                text32.setId(Id_List.ltv_unit_name);
                text32.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
	    			        LinearLayout.LayoutParams.WRAP_CONTENT));
                text32.setTextSize(17f);
                text32.setSingleLine();
                text32.setTextColor(Color.parseColor("#ff7800"));
                layout5.addView(text32);

                ImageView img13 = new ImageView(activity);
                LinearLayout.LayoutParams img13Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
	    			        LinearLayout.LayoutParams.WRAP_CONTENT);
                img13.setLayoutParams(img13Params);
                img13.setImageDrawable(PayResources.with(activity).getDrawable("apay_hub_divid"));
                img13.setScaleType(ImageView.ScaleType.CENTER_CROP);
                img13Params.rightMargin = 4;
                img13Params.leftMargin = 4;
                innerRoot.addView(img13);
                
                // Fast-pay row, 80dp high, holding the pay button, the one-tap card entry and the
                // more-pay button.
                RelativeLayout fastLayout = new RelativeLayout(activity);
                fastLayout.setId(Id_List.fast_pay_ly);
                LinearLayout.LayoutParams fastLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
	    			        DensityUtils.dp(80, activity));
                fastLayoutParams.bottomMargin = padding;
	  			fastLayout.setLayoutParams(fastLayoutParams);
	  			innerRoot.addView(fastLayout);

                RelativeLayout child26 = new RelativeLayout(activity);
                // Id 21 is how initFullLayout finds this frame as payButtonLayout. It spans from
                // the left edge toward the more-pay button.
                child26.setId(21);
                int height_fast = DensityUtils.dp(60, activity);
                RelativeLayout.LayoutParams child26Params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
	    			        height_fast);

                child26Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

                PayResources.with(activity);
                child26Params.addRule(RelativeLayout.LEFT_OF, PayResources.getId("more_pay"));
                child26Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

                child26Params.leftMargin = padding1;
                child26Params.rightMargin = sideMargin;

                child26.setLayoutParams(child26Params);
                child26.setBackgroundColor(Color.parseColor("#1c8ede"));
                fastLayout.addView(child26);

                TextView text36 = new TextView(activity);

                PayResources.with(activity);
                // The resource name pay_btn binds this label as payButton.
                text36.setId(PayResources.getId("pay_btn"));
                RelativeLayout.LayoutParams text36Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
	    			        RelativeLayout.LayoutParams.WRAP_CONTENT);
                text36Params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                text36Params.leftMargin = sideMargin;
                text36.setLayoutParams(text36Params);
                text36.setTextColor(Color.WHITE);
                text36.setTextSize(16f);
                child26.addView(text36);

                // bank card one-tap pay button
                RelativeLayout oneButtonPayLayout = new RelativeLayout(activity);
                RelativeLayout.LayoutParams oneButtonPayLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
	    			RelativeLayout.LayoutParams.WRAP_CONTENT);
                int sidePadding = DensityUtils.dp(5, activity);
                int tagPadding = DensityUtils.dp(2, activity);
                oneButtonPayLayoutParams.setMargins(sidePadding, tagPadding, sidePadding, tagPadding);
                oneButtonPayLayout.setLayoutParams(oneButtonPayLayoutParams);
                oneButtonPayLayout.setBackgroundColor(Color.parseColor("#f4a51b"));

                ImageView oneButtonPayImg = new ImageView(activity);
                oneButtonPayImg.setId(17);
                RelativeLayout.LayoutParams oneButtonPayLayoutImgParams = new RelativeLayout.LayoutParams(DensityUtils.dp(70, activity),
	    			DensityUtils.dp(55, activity));
                oneButtonPayLayoutImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                int imgRight = DensityUtils.dp(15, activity);
                oneButtonPayLayoutImgParams.rightMargin = imgRight;
                oneButtonPayImg.setLayoutParams(oneButtonPayLayoutImgParams);
                oneButtonPayImg.setImageDrawable(PayResources.with(activity).getDrawable("pay_type_15"));
                oneButtonPayLayout.addView(oneButtonPayImg);
                
                TextView discountTxt = new TextView(activity);
                // Id 260 is found inside the card entry as discountTag.
                discountTxt.setId(260);
                RelativeLayout.LayoutParams discountTxtParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
	    	DensityUtils.dp(16, activity));
 	  			discountTxtParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
 	  			discountTxtParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
 	  			discountTxtParams.topMargin = DensityUtils.dp(2, activity);
 	  			discountTxtParams.rightMargin = DensityUtils.dp(5, activity);
 	  			discountTxt.setLayoutParams(discountTxtParams);
 	  			discountTxt.setTextSize(12);
 	  			discountTxt.setBackgroundDrawable(ShapeDrawables.tagBackground(activity));
 	  			discountTxt.setTextColor(Color.parseColor("#ffffff"));
 	  			discountTxt.setPadding(tagPadding, 0, tagPadding, 0);
 	  			discountTxt.setVisibility(View.VISIBLE);
 	  			oneButtonPayLayout.addView(discountTxt);
 	  			
                LinearLayout child40 = new LinearLayout(activity);
                RelativeLayout.LayoutParams child40Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
	    			RelativeLayout.LayoutParams.WRAP_CONTENT);
                child40Params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                child40.setLayoutParams(child40Params);
                child40.setOrientation(LinearLayout.VERTICAL);
                // Id 136 is yjzfTopLayout, the column holding the bank, card and phone lines.
                child40.setId(136);
                oneButtonPayLayout.addView(child40);

                LinearLayout child41 = new LinearLayout(activity);
                child41.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
	    			RelativeLayout.LayoutParams.WRAP_CONTENT));
                child41.setOrientation(LinearLayout.HORIZONTAL);
                child41.setId(259);
                
                TextView child41TxtA = new TextView(activity);
                // Id 34 is the bank name text filled from the first bank card.
                child41TxtA.setId(34);
                LinearLayout.LayoutParams child41TxtAParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
	    			RelativeLayout.LayoutParams.WRAP_CONTENT);
 	  			int padding_1 = DensityUtils.dp(1, activity);
 	  			int padding_2 = DensityUtils.dp(10, activity);
 	  			child41TxtAParams.setMargins(padding_2, padding_1, 0, 0);
 	  			child41TxtA.setLayoutParams(child41TxtAParams);
 	  			child41TxtA.setText("招商银行:");
 	  			child41TxtA.setTextColor(Color.WHITE);
 	  			child41TxtA.setTextSize(12);
 	  			child41.addView(child41TxtA);
 	  			child40.addView(child41);
                
 	  			LinearLayout child42 = new LinearLayout(activity);
 	  			child42.setId(257);
 	  			child42.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
	    			RelativeLayout.LayoutParams.WRAP_CONTENT));
 	  			child42.setOrientation(LinearLayout.HORIZONTAL);

 	  			TextView child42TxtA = new TextView(activity);
 	  			// Id 68 is the card number text. selectDefaultPayType overwrites this initial
 	  			// masked text when it shows the entry.
 	  			child42TxtA.setId(68);
 	  			LinearLayout.LayoutParams child42TxtAParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
	    				RelativeLayout.LayoutParams.WRAP_CONTENT);
 	  			child42TxtAParams.setMargins(DensityUtils.dp(5, activity), 0, 0, 0);
 	  			child42TxtA.setLayoutParams(child42TxtAParams);
 	  			child42TxtA.setText("**** **** **** 8888");
 	  			child42TxtA.setTextColor(Color.WHITE);
 	  			child42TxtA.setTextSize(11);
 	  			child42.addView(child42TxtA);

 	  			TextView child42TxtB = new TextView(activity);
 	  			child42TxtB.setId(258);
 	  			LinearLayout.LayoutParams child42TxtBParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
	    				DensityUtils.dp(16, activity));
 	  			child42TxtBParams.setMargins(tagPadding, 0, tagPadding, tagPadding);
 	  			child42TxtB.setLayoutParams(child42TxtBParams);
 	  			child42TxtB.setTextSize(12);
 	  			child42TxtB.setBackgroundDrawable(ShapeDrawables.tagBackground(activity));
 	  			child42TxtB.setTextColor(Color.WHITE);
 	  			child42TxtB.setPadding(tagPadding, 0, tagPadding, 0);
 	  			child42TxtB.setVisibility(View.INVISIBLE);
 	  			child42.addView(child42TxtB);

 	  			ImageView child42ImgA = new ImageView(activity);
 	  			child42ImgA.setId(256);
				int imgWidthA = DensityUtils.dp(12, activity);
 	  			int imgLeft = DensityUtils.dp(33, activity);
				LinearLayout.LayoutParams child42ImgAParams = new LinearLayout.LayoutParams(imgWidthA,
	    				imgWidthA);
 	  			child42ImgAParams.setMargins(imgLeft, 0, 0, 0);
 	  			child42ImgA.setScaleType(ImageView.ScaleType.FIT_START);
 	  			child42ImgA.setImageDrawable(PayResources.with(activity).getDrawable("pay_right_arrow"));
 	  			child42ImgA.setLayoutParams(child42ImgAParams);
 	  			child42ImgA.setVisibility(View.GONE);
 	  			child42.addView(child42ImgA);
 	  			child40.addView(child42);

 	  			LinearLayout child43 = new LinearLayout(activity);
 	  			LinearLayout.LayoutParams child43Params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
	    				RelativeLayout.LayoutParams.WRAP_CONTENT);
 	  			child43Params.setMargins(DensityUtils.dp(5, activity), 0, 0, 0);
 	  			child43.setLayoutParams(child43Params);
 	  			child43.setOrientation(LinearLayout.HORIZONTAL);

 	  			TextView child43TxtA = new TextView(activity);
 	  			child43TxtA.setId(51);
 	  			child43TxtA.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
	    				RelativeLayout.LayoutParams.WRAP_CONTENT));
 	  			child43TxtA.setText("TL:");
 	  			child43TxtA.setTextColor(Color.WHITE);
 	  			child43TxtA.setTextSize(11);
 	  			child43.addView(child43TxtA);

 	  			TextView child43TxtB = new TextView(activity);
 	  			// Id 102 is the phone text, overwritten from the first bank card.
 	  			child43TxtB.setId(102);
 	  			child43TxtB.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
	    				RelativeLayout.LayoutParams.WRAP_CONTENT));
 	  			child43TxtB.setText("13000000000");
 	  			child43TxtB.setTextColor(Color.WHITE);
 	  			child43TxtB.setTextSize(11);
 	  			child43.addView(child43TxtB);
 	  			child40.addView(child43);

 	  			LinearLayout child44 = new LinearLayout(activity);
 	  			// Id 119 is yjzfBankLayout, which selectDefaultPayType hides whenever it shows
 	  			// this entry.
 	  			child44.setId(119);
 	  			child44.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
	    				LinearLayout.LayoutParams.WRAP_CONTENT));

 	  			TextView child44TxtA = new TextView(activity);
 	  			child44TxtA.setId(153);
 	  			LinearLayout.LayoutParams child44TxtAParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
	    				LinearLayout.LayoutParams.WRAP_CONTENT);
 	  			child44TxtAParams.setMargins(DensityUtils.dp(5, activity), DensityUtils.dp(18, activity), 0, 0);
 	  			child44TxtA.setLayoutParams(child44TxtAParams);
 	  			child44TxtA.setText("银行卡支付");
 	  			child44TxtA.setTextColor(Color.WHITE);
 	  			child44TxtA.setTextSize(18);
 	  			child44.addView(child44TxtA);
                oneButtonPayLayout.addView(child44);

                // The id set here is the one initFullLayout uses to bind yjzfButton.
                oneButtonPayLayout.setId(ResourceUtils.getId("apy_yjzf_btn_ly"));

     		    // The card entry is 280 by 60dp, placed left of the more-pay button at the bottom
     		    // of the row, and starts GONE.
     		    RelativeLayout.LayoutParams oneButtonPayParams = new RelativeLayout.LayoutParams(
     		            DensityUtils.dp(280, activity),
     		            DensityUtils.dp(60, activity));
     		    oneButtonPayParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
     		    oneButtonPayParams.addRule(RelativeLayout.BELOW, Id_List.fee_ly);
 	  			oneButtonPayParams.addRule(RelativeLayout.LEFT_OF, Id_List.more_pay);
 	  			oneButtonPayParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
 	  			
                int leftM = DensityUtils.dp(13, activity);
 	  			oneButtonPayParams.leftMargin = leftM;
 	  			oneButtonPayParams.rightMargin = DensityUtils.dp(13, activity);
 	  			oneButtonPayLayout.setLayoutParams(oneButtonPayParams);
                oneButtonPayLayout.setVisibility(View.GONE);
 	  			fastLayout.addView(oneButtonPayLayout);
 	  			
                int padding2 = DensityUtils.dp(1, activity);
 	  			// More-pay button, a 50dp square at the bottom right of the fast-pay row.
 	  			Button morePayBtn = new Button(activity);
 	  			morePayBtn.setId(Id_List.more_pay);
 	  			morePayBtn.setTextSize(14f);
 	  			morePayBtn.setTextColor(Color.WHITE);
 	  			morePayBtn.setText("更多\n支付");
 	  			morePayBtn.setPadding(0,0,0,padding2);
 	  			morePayBtn.setGravity(Gravity.CENTER);
 	  			int buttonSize = DensityUtils.dp(50, activity);
 	  			RelativeLayout.LayoutParams morePayBtnParams = new RelativeLayout.LayoutParams(buttonSize,
	    				buttonSize);
 	  			morePayBtnParams.setMargins(0, 0, padding1, 0);
 	  			morePayBtn.setBackgroundDrawable(DrawableResources.gradient(Color.parseColor("#1c8ede"), Color.parseColor("#0294fb")));
 	  			morePayBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
 	  			morePayBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
 	  			fastLayout.addView(morePayBtn,morePayBtnParams);

 	  			// Cheap tag above the more-pay button, right-aligned with it, and hidden until
 	  			// updateCheapTag shows it.
 	  			ImageView cheapImg = new ImageView(activity);
 	  			cheapImg.setId(Id_List.cheap);
 	  			cheapImg.setVisibility(View.GONE);
 	  			int cheapSize = DensityUtils.dp(25, activity);
 	  			RelativeLayout.LayoutParams cheapImgParams = new RelativeLayout.LayoutParams(cheapSize,
	    				cheapSize);
 	  			cheapImg.setImageDrawable(PayResources.with(activity).getDrawable("apay_cheap"));
 	  			cheapImgParams.addRule(RelativeLayout.ABOVE, Id_List.more_pay);
 	  			cheapImgParams.addRule(RelativeLayout.ALIGN_RIGHT, Id_List.more_pay);
 	  			fastLayout.addView(cheapImg,cheapImgParams);


                // First-pay tip, created GONE and shown only with the grid.
                TextView child28 = new TextView(activity);
                child28.setId( Id_List.first_pay_tip);
                child28.setVisibility(View.GONE);
                LinearLayout.LayoutParams child28Params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                child28Params.leftMargin = sideMargin;
                child28Params.topMargin = margin;
                child28.setLayoutParams(child28Params);
                child28.setTextSize(15f);
                child28.setSingleLine();
                child28.setTextColor(Color.parseColor("#666666"));
                child28.setText("我可以用");
                innerRoot.addView(child28);

                // Vertical grid container, lfirst_pay_btn_ly. fillPayTypeGrid adds horizontal rows
                // to it.
                LinearLayout child29 = new LinearLayout(activity);
                child29.setId( Id_List.lfirst_pay_btn_ly);
                child28Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
                		LinearLayout.LayoutParams.WRAP_CONTENT);
                child29.setLayoutParams(child28Params);
                child28Params.leftMargin = sideMargin;
                child28Params.rightMargin = sideMargin;

                child29.setVisibility(View.GONE);
                child29.setOrientation(LinearLayout.VERTICAL);
                innerRoot.addView(child29);

                LinearLayout mainLayout6 = new LinearLayout(activity);
                mainLayout6.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
	    				LinearLayout.LayoutParams.WRAP_CONTENT));
                mainLayout6.setOrientation(LinearLayout.HORIZONTAL);
                innerRoot.addView(mainLayout6);

                // Notice row: a tip icon followed by a marquee text view bound as cpTipText.
                ImageView img32 = new ImageView(activity);
                LinearLayout.LayoutParams img32Params = new LinearLayout.LayoutParams(padding1,
	    				padding1);

                img32Params.leftMargin = cheapSize;
                img32.setImageDrawable(PayResources.with(activity).getDrawable("pay_tips"));
                mainLayout6.addView(img32, img32Params);

                AlwaysMarqueeTextView txt33 = new AlwaysMarqueeTextView(activity);
                txt33.setId(Id_List.cp_tip);
                LinearLayout.LayoutParams txt33Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
	    				LinearLayout.LayoutParams.WRAP_CONTENT);
                txt33Params.leftMargin = padding;
                txt33.setTextSize(14f);
                txt33.setTextColor(Color.parseColor("#783e0f"));
                txt33.setEllipsize(TruncateAt.MARQUEE);
                txt33.setSingleLine();
                // This default text stays when the order has no notices.
                txt33.setText("没有最新公告");
                mainLayout6.addView(txt33);

                View spacer = new View(activity);
                LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(0,
	    				margin);
                spacer.setLayoutParams(spacerParams);
                innerRoot.addView(spacer);

                // Replaces the root's earlier layout params with centered RelativeLayout params
                // and 10dp margins on all sides.
                RelativeLayout.LayoutParams inParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
				margin = DensityUtils.dp(10, controller.activity);
      		    inParams.setMargins(margin, margin, margin, margin);
                inParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                root.setLayoutParams(inParams);

                page = PayController.createPage(root, "", this);

                // The title comes from page.title, so it is set only after createPage returns.
                TextView viewTitle = (TextView) root.findViewById(Id_List.titlebar)
                        .findViewById(Id_List.t_title);
                viewTitle.setText(page.title);

                AnalyticsTracker.getInstance().trackEvent(
                        "PayProcess",
                        "EnterPayMainUI", "HomePage", 0);
                // Binding runs after the page exists, because initFullLayout searches page.view.
                initFullLayout(page.view);
            }

        } else {
            // A page that already exists is refreshed rather than rebuilt, so view fields keep
            // their earlier bindings.
            page.pageController.refresh();
        }
        // The container always shows just this page's view after createView.
        container.removeAllViews();
        container.addView(page.view);
    }

     /**
      * Formats controller.balance with formatPrice, colors it #ff9933 through HTML and appends the
      * price unit. updateAccountLabel calls it at the end of every run.
      */
     public final void updateBalanceText() {
        String balTxt = controller.formatPrice(controller.balance);
        balanceText.setText(Html.fromHtml("<Font color=\"#ff9933\">" + balTxt + "</Font>"+controller.getPriceUnit()));


    }

    /**
     * Maps page.resultCode to a stat: 1301 gives 1303, 2301 gives 2303, 1601 gives 1603 and 1701
     * gives 1703. Other codes record nothing. BaseView.handleBack then supplies the return value.
     */
    @Override
    public final boolean handleBack() {
        if (page.resultCode == 1301) {
            StatTracker.getInstance(controller.activity).track(1303);
        } else if (page.resultCode == 2301) {
            StatTracker.getInstance(controller.activity).track(2303);
        } else if (page.resultCode == 1601) {
            StatTracker.getInstance(controller.activity).track(1603);
        } else if (page.resultCode == 1701) {
            StatTracker.getInstance(controller.activity).track(1703);
        }
        return super.handleBack();
    }
}
