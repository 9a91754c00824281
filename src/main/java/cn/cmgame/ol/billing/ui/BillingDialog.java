/*
 * Shows a purchase-confirmation dialog that charges an item either by SMS or through an
 * account-balance request, and also provides exit and no-network prompts. showBilling looks up the
 * billing index in the SDK's consumer list. In mode 0 it builds the SMS page at once; in other
 * modes it fetches user info and balance over the network and shows the account page only after
 * mHandler sees a balance. Every page is built in code and records a viewState, which the header's
 * close icon reads to go back to a "require" page, cancel, or report a result. Outcomes go through
 * payCallback, which dismisses the dialog, records the outcome with BillingSdk and forwards it to
 * the SDK-level callback.
 */
package cn.cmgame.ol.billing.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.cmgame.ol.billing.api.GameInterface;
import cn.cmgame.ol.billing.core.BillingSdk;
import cn.cmgame.ol.billing.data.BuyGameToolResponse;
import cn.cmgame.ol.billing.model2.BalanceResponse;
import cn.cmgame.ol.billing.model2.ConsumerCodeSchema;
import cn.cmgame.ol.billing.model2.PurchaseSchema;
import cn.cmgame.ol.billing.model2.UserInfo;
import cn.cmgame.ol.billing.util.Const;
import cn.cmgame.ol.sdk.sms.SmsSendCallback;
import cn.cmgame.ol.sdk.sms.SmsSender;
import cn.cmgame.ol.sdk.sms.SmsUtil;
import cn.cmgame.ol.sdk.util.ResourceLookup;
import cn.cmgame.ol.sdk.util.Utils;

import java.util.Iterator;

/**
 * Names such as mContext, isLandscape, billingConfig, padding, gap, largeGap, spacing and
 * topMargin, and helpers such as createText and createButton, are not declared here, so by Java's
 * rules they are inherited from BaseDialog.
 */
public class BillingDialog extends BaseDialog {
    private static final int DEFAULT_TIMEOUT = 1000;
    /**
     * Orange used for the product-name line in the SMS info list.
     */
    private static final int HIGHLIGHT_COLOR = Color.rgb(247, 161, 58);
    /**
     * Kept as text because it comes from response objects and is shown verbatim. It stays null
     * until a balance query or purchase response arrives, and mHandler will not build the account
     * page while it is null. addStateContent parses it with Integer.valueOf, so a non-numeric
     * value there throws NumberFormatException.
     */
    private String balance;
    /**
     * Created on the first purchase request and reused after that; it restarts itself from
     * onFinish, so it runs until cancelled.
     */
    private CountDownTimer confirmCountDown;
    private Button confirmButton;
    private CountDownTimer sureCountDown;
    /**
     * Point value from the purchase response, shown on the success page both as formatted points
     * and as raw text.
     */
    private String resultInfo;
    /**
     * Passed unchanged into the purchase request and the SMS body; it is null unless
     * showBillingWithExtra set it.
     */
    private String extraInfo;
    /**
     * Key that selects the consumer entry by its last three characters. Every payCallback call in
     * this class also passes it as the order id.
     */
    private String billingIndex;
    /**
     * 0 selects the SMS pages; createConfirmView builds an account page only for 1 or 2 and
     * returns null for any other value.
     */
    private int mode;
    private Button sureButton;
    private ImageView closeIcon;
    private ConsumerCodeSchema billingInfo;
    private GameInterface.IPayCallback payCallback;
    private GameInterface.GameExitCallback exitCallback;
    private UserInfo userInfo;
    /**
     * Id of the page currently shown, using the ViewState numbers. Page builders set it before
     * they build the header, and the close icon reads it at the moment it is tapped.
     */
    private int viewState;
    /**
     * Base sizes in pixels; init multiplies them by the splash scale.
     */
    private int buttonWidth = 300;
    private int smallButtonWidth = 220;
    private int buttonHeight = 90;
    private int tabIndex = 0;

    /**
     * Reads the cached user info and scales the button sizes once. showBilling and the other show
     * methods call init again.
     */
    public BillingDialog(Context context) {
        super(context);
        this.userInfo = BillingSdk.getInstance().getSdkConfig();

        this.mContext = context;
        init();
    }

    /**
     * Does not call init, so the sizes keep their base values until one of the show methods runs.
     */
    public BillingDialog(Context context, int theme) {
        super(context, theme);
        this.userInfo = BillingSdk.getInstance().getSdkConfig();
        this.mContext = context;
    }

    /**
     * Order matters: the billing entry is resolved first so that the SIM and lookup checks can
     * reject early, and the callback is installed before any page can report a result. Every
     * rejection dismisses the dialog and then throws RuntimeException, so callers must be ready to
     * catch it.
     */
    public void showBilling(Context context, int mode, boolean doNothing, String billingIndex) {
        this.mContext = context;
        this.mode = mode;
        this.billingIndex = billingIndex;
        this.billingInfo = findBillingInfo(this.billingIndex);
        if (!SmsUtil.hasSimCard(context)) {
            dismiss();
            throw new RuntimeException("Have not valid sim card!");
        }
        if (this.billingInfo == null) {
            dismiss();
            throw new RuntimeException("Cannot find billing information for billing index: " + this.billingIndex);
        }
        init();
        initPayCallback();
        // Mode 0 shows the dialog at once. The other modes only call show later, from mHandler,
        // once a balance has loaded.
        if (this.mode == 0) {
            setContentView(createMainView());
            show();
        } else if (!Utils.isNetworkAvailable(this.mContext) || !BillingSdk.isOnlineEnabled()) {
            dismiss();
            throw new RuntimeException("Current network is not valid!");
        } else {
            // Runs asynchronously. If the user-info or balance request fails, the dialog is never
            // shown.
            fetchBillingInfo();
        }
    }

    /**
     * extraInfo must be set before showBilling, because the purchase request and the SMS body read
     * it later.
     */
    public void showBillingWithExtra(Context context, int mode, String extraInfo, String billingIndex) {
        this.extraInfo = extraInfo;
        showBilling(context, mode, true, billingIndex);
    }

    /**
     * Sets the content but never calls show(), so the caller must show the dialog. Landscape gets
     * the side-by-side layout.
     */
    public void showExitDialog(Context context, GameInterface.GameExitCallback callback) {
        this.mContext = context;
        this.exitCallback = callback;
        init();
        if (isLandscape) {
            setContentView(createExitLayout());
        } else {
            setContentView(createExitView());
        }
    }

    /**
     * Like showExitDialog, this only sets the content; showing the dialog is up to the caller.
     */
    public void showNoNetwork(Context context) {
        this.mContext = context;
        init();
        setContentView(createNoNetworkView());
    }

    /**
     * Multiplies the current values, not the base ones, so each call scales again. With a scale of
     * 1.5, buttonWidth goes from 300 to 450 on the first call and to 675 on a second call.
     */
    private void init() {
        float scale = BillingSdk.getSplashScale();
        this.buttonWidth = (int) (this.buttonWidth * scale);
        this.smallButtonWidth = (int) (this.smallButtonWidth * scale);
        this.buttonHeight = (int) (scale * this.buttonHeight);
    }

    /**
     * Result codes: 1 success, 2 failure, 3 cancel. Each of these dismisses the dialog, records a
     * pending count, sends an "index|code" message through sendUnityMessage and forwards to the
     * SDK-level callback if one is set. Only success also increments the counter for the index.
     * Any other code does nothing.
     */
    private void initPayCallback() {
        this.payCallback = new GameInterface.IPayCallback() {
            @Override
            public void onResult(int resultCode, String orderId, Object params) {
                switch (resultCode) {
                    case 1:
                        dismiss();
                        // Keyed by orderId, while the other branches use billingIndex; every
                        // caller in this class passes billingIndex as orderId, so the keys match
                        // here.
                        BillingSdk.putPendingCount(orderId, 1);
                        // For index "001" this sends "001|1".
                        BillingSdk.sendUnityMessage(makeOrderKey(billingIndex, 1));
                        BillingSdk.incrementCounter(billingIndex);
                        if (BillingSdk.getPayCallback() != null) {
                            BillingSdk.getPayCallback().onResult(1, orderId, "Sending billing request success.");
                            break;
                        }
                        break;
                    case 2:
                        dismiss();
                        BillingSdk.putPendingCount(billingIndex, 2);
                        BillingSdk.sendUnityMessage(makeOrderKey(billingIndex, 2));
                        if (BillingSdk.getPayCallback() != null) {
                            BillingSdk.getPayCallback().onResult(2, orderId, "Sending billing request failed.");
                            break;
                        }
                        break;
                    case 3:
                        dismiss();
                        BillingSdk.putPendingCount(billingIndex, 3);
                        BillingSdk.sendUnityMessage(makeOrderKey(billingIndex, 3));
                        if (BillingSdk.getPayCallback() != null) {
                            BillingSdk.getPayCallback().onResult(3, orderId, "User canceled billing action.");
                            return;
                        }
                        return;
                }
            }
        };
    }

    /**
     * Mode 0 picks the split layout in landscape and the scrolling layout in portrait; every other
     * mode goes through createConfirmView, which may return null.
     */
    private LinearLayout createMainView() {
        LinearLayout view;
        if (this.mode == 0) {
            if (this.isLandscape) {
                view = createSplitView();
            } else {
                view = createScrollInfoView();
            }
        } else {
            view = createConfirmView();
        }
        return view;
    }

    /**
     * Joins the two parts with a pipe, so ("001", 3) gives "001|3". Callers pass the billing index
     * as the first argument.
     */
    private String makeOrderKey(String orderId, int flag) {
        return orderId + "|" + flag;
    }

    private LinearLayout createConfirmView() {
        // Registers the current consumer code with the SDK only when the SDK exists and the
        // network is up; the page below is built either way.
        if (BillingSdk.getInstance() != null && Utils.isNetworkAvailable(this.mContext)) {
            String consumerCode = findBillingInfo(this.billingIndex).getConsumerCode();
            if (this.mode == 0) {
                BillingSdk.getInstance().getChargeConfig().requestCharge(consumerCode);
            }
            BillingSdk.getInstance().setCurrentConsumerCode(consumerCode);
        }

        LinearLayout view = null;
        switch (this.mode) {
            case 1:
            case 2:
                // Without cached user info no view is built and null is returned, because the page
                // shows the user's name.
                if (this.userInfo != null) {
                    if (this.isLandscape) {
                        view = createWideUserInfoView(ViewState.PAY_WIDE);
                        break;
                    } else {
                        view = createUserInfoView(ViewState.PAY_NORMAL);
                        break;
                    }
                }
                break;
        }
        return view;
    }

    /**
     * Portrait account page: header, name and balance lines, divider, state-specific text, then
     * the confirm button, all in one padded column. viewState is set first so that the new
     * header's close icon acts for this page.
     */
    private LinearLayout createUserInfoView(final int state) {
        LinearLayout root = null;
        this.viewState = state;
        root = createRootLayout();
        root.addView(createHeader());
        LinearLayout scrollLayout = new LinearLayout(this.mContext);
        LayoutParams scrollParams = new LayoutParams( -1, -2);
        scrollParams.setMargins(largeGap, padding, largeGap, largeGap);
        scrollLayout.setLayoutParams(scrollParams);
        scrollLayout.setOrientation(LinearLayout.VERTICAL);
        scrollLayout.addView(createTextWithGap(Html.fromHtml(Utils.format(ResourceLookup.getString("gc_alipay_userinfo_1"), this.userInfo.getName())), 16, gap, false, -16777216));
        scrollLayout.addView(createTextWithGap(Html.fromHtml(Utils.format(ResourceLookup.getString("gc_alipay_userinfo_2"), this.balance)), 16, gap, false, -16777216));
        scrollLayout.addView(createDivider());
        addStateContent(scrollLayout, state);
        scrollLayout.addView(createConfirmButtonRow(this.buttonWidth, this.buttonHeight, state));
        root.addView(scrollLayout);
        return root;
    }

    /**
     * Landscape account page: the left column takes the spare width through weight 1 and holds
     * name, balance and state text; the right column holds the logo and a narrower confirm button,
     * centred vertically by gravity 16.
     */
    private LinearLayout createWideUserInfoView(final int state) {
        LinearLayout root = null;
        this.viewState = state;
        root = createRootLayout();
        root.addView(createHeader());
        LinearLayout splitLayout = new LinearLayout(this.mContext);
        LayoutParams splitParams = new LayoutParams( -2, -1);
        splitLayout.setOrientation(LinearLayout.HORIZONTAL);
        splitLayout.setLayoutParams(splitParams);
        splitLayout.setPadding(largeGap, padding, largeGap, largeGap);
        LinearLayout infoLayout = new LinearLayout(this.mContext);
        LayoutParams infoParams = new LayoutParams( -2, -1);
        infoParams.weight = 1.0f;
        infoLayout.setLayoutParams(infoParams);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        // Landscape combines name and balance into one line, where portrait uses two.
        infoLayout.addView(createTextWithGap(Html.fromHtml(Utils.format(ResourceLookup.getString("gc_alipay_userinfo_3"), this.userInfo.getName(), this.balance)), 16, gap, false, -16777216));
        infoLayout.addView(createDivider());
        addStateContent(infoLayout, state);
        LinearLayout buttonLayout = new LinearLayout(this.mContext);
        LayoutParams buttonParams = new LayoutParams( -2, -1);
        buttonParams.leftMargin = padding;
        buttonLayout.setLayoutParams(buttonParams);
        buttonLayout.setOrientation(LinearLayout.VERTICAL);
        buttonLayout.setGravity(16);
        buttonLayout.addView(createLogoBar());
        buttonLayout.addView(createConfirmButtonRow(this.smallButtonWidth, this.buttonHeight, state));
        splitLayout.addView(infoLayout);
        splitLayout.addView(buttonLayout);
        root.addView(splitLayout);
        return root;
    }

    /**
     * Adds the body text for a given state. Pay states 3 and 4 show product details and a balance
     * message. States 20 and 22 show insufficient funds, and 21 and 23 show the success message,
     * with the service number, product name and points coloured #FF9933. Any other state adds
     * nothing.
     */
    private void addStateContent(LinearLayout infoLayout, int state) {
        switch (state) {
            case 3:
            case 4:
                infoLayout.addView(createTitle(ResourceLookup.getString("gc_billing_game_remind")));
                infoLayout.addView(createText(Html.fromHtml(Utils.format(ResourceLookup.getString("gc_billing_gameinfo_1"), String.valueOf(this.billingInfo.getConsumerName()))), 16, 0, gap, false, -16777216));
                infoLayout.addView(createText(Html.fromHtml(Utils.format(ResourceLookup.getString("gc_billing_gameinfo_2"), this.billingInfo.getPrice(), Utils.formatPrice(this.billingInfo.parsePrice()))), 16, 0, gap, false, -16777216));
                infoLayout.addView(createDivider());
                infoLayout.addView(createTitle(ResourceLookup.getString("gc_billing_purchase_remind")));
                // With no balance loaded only the purchase title appears. Otherwise one of three
                // messages follows: balance "0", balance below the price, or balance that covers
                // the price.
                if (!(this.balance == null || this.billingInfo == null)) {
                    // Compared as text, so only the exact string "0" takes the zero-balance
                    // message; a value such as "00" goes through the numeric comparison.
                    if (!"0".equals(this.balance)) {
                        // Example: balance "30" and price 100 give a shortfall of 70, which fills
                        // the raw, formatted and repeated slots of the combined message.
                        if (Integer.valueOf(this.balance).intValue() < this.billingInfo.parsePrice()) {
                            infoLayout.addView(createText(Utils.format(ResourceLookup.getString("gc_billing_purchase_info_1") + ResourceLookup.getString("gc_billing_purchase_info_2"), this.balance, String.valueOf(this.billingInfo.parsePrice() - Integer.valueOf(this.balance).intValue()), Utils.formatPrice(this.billingInfo.parsePrice() - Integer.valueOf(this.balance).intValue()), String.valueOf(this.billingInfo.parsePrice() - Integer.valueOf(this.balance).intValue())), 16, 0, gap, false, -16777216));
                            break;
                        }
                        // Reached when the balance is at least the price.
                        infoLayout.addView(createTextWithGap(Html.fromHtml(Utils.format(ResourceLookup.getString("gc_alipay_balance_info_3"), Utils.formatPrice(this.billingInfo.parsePrice()), this.billingInfo.getPrice())), 16, padding, false, -16777216));
                        break;
                    }
                    infoLayout.addView(createTextWithGap(Html.fromHtml(Utils.format(ResourceLookup.getString("gc_alipay_balance_info_4"), Utils.formatPoints(this.balance), this.balance, Utils.formatPrice(this.billingInfo.parsePrice()), this.billingInfo.getPrice())), 16, padding, false, -16777216));
                    break;
                }
                break;
            case 20:
            case 22:
                infoLayout.addView(createTitle(ResourceLookup.getString("gc_billing_purchase_remind")));
                infoLayout.addView(createText(ResourceLookup.getString("gc_billing_not_sufficient_funds"), 16, 0, padding, false, -16777216));
                return;
            case 21:
            case 23:
                infoLayout.addView(createTitle(ResourceLookup.getString("gc_billing_purchase_remind")));
                infoLayout.addView(createText(Html.fromHtml(Utils.format(ResourceLookup.getString("gc_alipay_pay_success_message"), BillingSdk.getInstance().getConsumeInfo().getCustomerServiceTel(), "<font color='#FF9933'>" + this.billingInfo.getConsumerName() + "</font>", "<font color='#FF9933'>" + Utils.formatPoints(this.resultInfo) + "</font>", "<font color='#FF9933'>" + this.resultInfo + "</font>")), 16, 0, padding, false, -16777216));
                return;
            default:
                return;
        }
    }

    /**
     * Builds the centred confirm row. Pay states get the "affirm pay" label and result states
     * 20–23 get "affirm"; the new button replaces the confirmButton field, which startPayRequest
     * later disables.
     */
    private LinearLayout createConfirmButtonRow(int width, int height, final int state) {
        LinearLayout confirmLayout = new LinearLayout(this.mContext);
        LayoutParams confirmLayoutParams = new LayoutParams( -1, -2);
        confirmLayoutParams.gravity = 17;
        confirmLayoutParams.weight = 0.0f;
        confirmLayout.setLayoutParams(confirmLayoutParams);
        confirmLayout.setGravity(17);
        confirmLayout.setPadding(0, padding, 0, 0);
        switch (state) {
            case 3:
            case 4:
                this.confirmButton = createButton(ResourceLookup.getDrawableId("gc_billing_green_selector"), ResourceLookup.getStringId("gc_alipay_affirm_pay"));
                break;
            case 20:
            case 21:
            case 22:
            case 23:
                this.confirmButton = createButton(ResourceLookup.getDrawableId("gc_billing_green_selector"), ResourceLookup.getStringId("gc_alipay_affirm"));
                break;
        }
        LayoutParams confirmParams = new LayoutParams(width, height);
        this.confirmButton.setLayoutParams(confirmParams);
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // state is captured when the page is built, not read from viewState. Pay pages and
                // failure pages both start a purchase, so confirming on a failure page is a retry.
                // Success pages report code 1, which dismisses through payCallback, and then
                // dismiss directly.
                switch (state) {
                    case 3:
                    case 4:
                    case 20:
                    case 22:
                        // A purchase needs a consumer code; with an empty one the tap does
                        // nothing.
                        if (!TextUtils.isEmpty(BillingDialog.this.billingInfo.getConsumerCode())) {
                            BillingDialog.this.startPayRequest(state);
                            return;
                        }
                        return;
                    case 21:
                    case 23:
                        if (BillingDialog.this.payCallback != null) {
                            BillingDialog.this.payCallback.onResult(1, BillingDialog.this.billingIndex, "Sending billing request success.");
                        }
                        dismiss();
                        return;
                    default:
                        return;
                }
            }
        });
        confirmLayout.addView(this.confirmButton);
        return confirmLayout;
    }

    /**
     * Locks the page while the request runs: confirm and close are disabled and greyed, and the
     * label animates. The purchase is then sent asynchronously. Success stores balance and points
     * and swaps in the success page (23 landscape, 21 portrait); failure swaps in the failure page
     * (22 or 20).
     */
    private void startPayRequest(int state) {
        this.confirmButton.setEnabled(false);
        this.confirmButton.setBackgroundResource(ResourceLookup.getDrawableId("gc_billing_unenabled"));
        this.closeIcon.setEnabled(false);
        this.closeIcon.setImageResource(ResourceLookup.getDrawableId("gc_billing_cancel_unenabled"));
        this.confirmButton.setText(ResourceLookup.getString("gc_billing_dialog_handling"));
        if (this.confirmCountDown == null) {
            // 4000 ms total with 1000 ms ticks. onTick picks the dots by time left: above 3000 one
            // dot and two spaces, 2000 to 3000 two dots and a space, otherwise three dots. The
            // padding keeps the label the same length.
            this.confirmCountDown = new CountDownTimer(4000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String tipStr = ResourceLookup.getString("gc_billing_dialog_handling");
                    String point = ResourceLookup.getString("gc_billing_dialog_point");
                    if (millisUntilFinished <= 3000 || millisUntilFinished > 4000) {
                        tipStr = (millisUntilFinished <= 2000 || millisUntilFinished > 3000) ? tipStr + point + point + point : tipStr + point + point + " ";
                    } else {
                        tipStr = tipStr + point + "  ";
                    }
                    BillingDialog.this.confirmButton.setText(tipStr);
                }

                @Override
                public void onFinish() {
                    // Restarting from onFinish loops the animation until the response handlers
                    // call cancel.
                    start();
                }
            };
        }
        // Reached on every call, so an existing timer is simply restarted.
        this.confirmCountDown.start();
        switch (state) {
            case 3:
            case 4:
            case 20:
            case 22:
                BuyGameToolResponse.buyGameTool(billingConfig.getCpId(), billingConfig.getContentId(), billingConfig.getChannelId(), "2_0_0", BillingSdk.getInstance().getAppId(), this.billingInfo.getConsumerCode(), this.extraInfo, BillingSdk.getInstance().getAppKey(), billingConfig.getTvPkgId(), new BuyGameToolResponse.BuyGameToolCallback() {
                    @Override
                    public void onBuyGameTool(BuyGameToolResponse response) {
                        // Only the close icon is re-enabled here; the confirm button does not need
                        // it because setContentView replaces the whole page with a newly built
                        // one.
                        if (BillingDialog.this.confirmCountDown != null) {
                            BillingDialog.this.confirmCountDown.cancel();
                            BillingDialog.this.closeIcon.setEnabled(true);
                            BillingDialog.this.closeIcon.setImageResource(ResourceLookup.getDrawableId("gc_billing_cancel_selector"));
                        }
                        // String.valueOf keeps the later text handling uniform whatever type the
                        // response returns.
                        BillingDialog.this.balance = String.valueOf(response.getBalance());
                        BillingDialog.this.resultInfo = String.valueOf(response.getPoint());
                        if (BillingDialog.this.isLandscape) {
                            BillingDialog.this.setContentView(BillingDialog.this.createWideUserInfoView(23));
                        } else {
                            BillingDialog.this.setContentView(BillingDialog.this.createUserInfoView(21));
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        if (BillingDialog.this.confirmCountDown != null) {
                            BillingDialog.this.confirmCountDown.cancel();
                            BillingDialog.this.closeIcon.setEnabled(true);
                            BillingDialog.this.closeIcon.setImageResource(ResourceLookup.getDrawableId("gc_billing_cancel_selector"));
                        }
                        if (BillingDialog.this.isLandscape) {
                            BillingDialog.this.setContentView(BillingDialog.this.createWideUserInfoView(22));
                        } else {
                            BillingDialog.this.setContentView(BillingDialog.this.createUserInfoView(20));
                        }
                    }
                });
                return;
            default:
                return;
        }
    }

    /**
     * Shown when closing an unfinished purchase page. Cancel rebuilds the main page and reject
     * reports a user cancel (code 3).
     */
    public LinearLayout createRequireView() {
        this.viewState = ViewState.REQUIRE;
        LinearLayout root = createRootLayout();
        root.addView(createHeader());
        root.addView(createLogoBar());
        root.addView(createFooter());
        root.addView(createText(ResourceLookup.getString("gc_billing_require"), 18, largeGap, gap, true, -16777216));
        root.addView(createCancelRejectRow());
        return root;
    }

    /**
     * When the channel check passes this is the same as createRequireView. Otherwise the logo and
     * footer share one horizontal row, weighted 2 and 1, to save height in landscape.
     */
    public LinearLayout createRequireLayout() {
        LinearLayout root = null;
        if (BillingSdk.isChannelAllowed()) {
            root = createRequireView();
        } else {
            this.viewState = ViewState.REQUIRE_SIMPLE;
            root = createRootLayout();
            LinearLayout footLayout = new LinearLayout(this.mContext);
            LayoutParams footerParams = new LayoutParams( -2, -2);
            footerParams.setMargins(0, padding, 0, gap);
            footLayout.setLayoutParams(footerParams);
            footLayout.setOrientation(LinearLayout.HORIZONTAL);
            footLayout.setGravity(17);
            LinearLayout logoBar = createLogoBar();
            LinearLayout footer = createFooter();
            LayoutParams logoParams = new LayoutParams( -1, -2);
            LayoutParams footParams = new LayoutParams( -1, -2);
            logoParams.weight = 2.0f;
            footParams.weight = 1.0f;
            logoParams.setMargins(largeGap, 0, largeGap, 0);
            footParams.setMargins(largeGap, 0, largeGap, 0);
            logoBar.setLayoutParams(logoParams);
            footer.setLayoutParams(footParams);
            footLayout.addView(logoBar);
            footLayout.addView(footer);
            root.addView(createHeader());
            root.addView(footLayout);
            root.addView(createText(ResourceLookup.getString("gc_billing_require"), 18, largeGap, gap, true, -16777216));
            root.addView(createCancelRejectRow());
        }
        return root;
    }

    /**
     * The channel check chooses between an exit tip text and the footer; either way the page ends
     * with the exit button.
     */
    public LinearLayout createExitView() {
        this.viewState = ViewState.EXIT;
        LinearLayout root = createRootLayout();
        root.addView(createHeader());
        root.addView(createLogoBar());
        if (BillingSdk.isChannelAllowed()) {
            root.addView(createText(ResourceLookup.getString("gc_billing_exit_tip"), 25, largeGap, gap, true, -16777216));
        } else {
            root.addView(createFooter());
        }
        root.addView(createExitButton());
        return root;
    }

    /**
     * Landscape exit page. When the channel check fails, logo and footer share one row as in
     * createRequireLayout, which saves vertical space.
     */
    public LinearLayout createExitLayout() {
        LinearLayout root = null;
        if (BillingSdk.isChannelAllowed()) {
            root = createExitView();
        } else {
            this.viewState = ViewState.EXIT_SIMPLE;
            root = createRootLayout();
            LinearLayout footLayout = new LinearLayout(this.mContext);
            LayoutParams footerParams = new LayoutParams( -2, -2);
            footerParams.setMargins(0, padding, 0, padding);
            footLayout.setLayoutParams(footerParams);
            footLayout.setOrientation(LinearLayout.HORIZONTAL);
            footLayout.setGravity(17);
            LinearLayout logoBar = createLogoBar();
            LinearLayout footer = createFooter();
            LayoutParams logoParams = new LayoutParams( -1, -2);
            LayoutParams footParams = new LayoutParams( -1, -2);
            logoParams.weight = 2.0f;
            footParams.weight = 1.0f;
            logoParams.setMargins(largeGap, 0, largeGap, 0);
            footParams.setMargins(largeGap, 0, largeGap, 0);
            logoBar.setLayoutParams(logoParams);
            footer.setLayoutParams(footParams);
            footLayout.addView(logoBar);
            footLayout.addView(footer);
            root.addView(createHeader());
            root.addView(footLayout);
            root.addView(createExitButton());
        }
        return root;
    }

    // Without a listener the button confirms the exit
    private Button createSizedButton(int width, int height, int id, View.OnClickListener listener) {
        // Red background, centred horizontally by gravity 1, with side margins of twice largeGap.
        Button button = createButton(ResourceLookup.getDrawableId("gc_billing_red_selector"), id);
        LayoutParams buttonParams = new LayoutParams(width, height);
        buttonParams.gravity = 1;
        buttonParams.setMargins(largeGap * 2, padding, largeGap * 2, largeGap);
        button.setGravity(17);
        button.setLayoutParams(buttonParams);
        // Callers that need other behaviour pass a listener or replace it later, as
        // createNoNetworkView does. The default order is dismiss, exit the app, then notify the
        // exit callback if one is set.
        if (listener == null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    BillingSdk.exitApp();
                    if (exitCallback != null) {
                        exitCallback.onConfirmExit();
                    }
                }
            };
        }
        button.setOnClickListener(listener);
        return button;
    }

    private Button createExitButton() {
        return createSizedButton(this.buttonWidth, this.buttonHeight, ResourceLookup.getStringId("gc_billing_dialog_exit"), null);
    }

    /**
     * Two equal columns holding cancel (green) and reject (red).
     */
    private LinearLayout createCancelRejectRow() {
        LinearLayout buttonLayout = new LinearLayout(this.mContext);
        LayoutParams layoutParams = new LayoutParams( -1, -2);
        layoutParams.setMargins(gap, largeGap, gap, largeGap);
        layoutParams.gravity = 1;
        buttonLayout.setLayoutParams(layoutParams);
        // The variable is reused. The row keeps the first params object, and both columns share
        // this second one with weight 1, so they split the width evenly.
        layoutParams = new LayoutParams( -2, -2);
        layoutParams.weight = 1.0f;
        LinearLayout cancelLayout = new LinearLayout(this.mContext);
        cancelLayout.setOrientation(LinearLayout.VERTICAL);
        cancelLayout.setGravity(1);
        cancelLayout.setLayoutParams(layoutParams);
        Button cancelButton = createButton(ResourceLookup.getDrawableId("gc_billing_green_selector"), ResourceLookup.getStringId("gc_billing_dialog_cancel"));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back by rebuilding the main page from scratch; in account modes this runs
                // createConfirmView again, which registers the consumer code once more.
                setContentView(createMainView());
            }
        });
        cancelLayout.addView(cancelButton);
        LinearLayout rejectLayout = new LinearLayout(this.mContext);
        rejectLayout.setOrientation(LinearLayout.VERTICAL);
        rejectLayout.setGravity(1);
        rejectLayout.setLayoutParams(layoutParams);
        Button rejectButton = createButton(ResourceLookup.getDrawableId("gc_billing_red_selector"), ResourceLookup.getStringId("gc_billing_dialog_reject"));
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then reports code 3, which dismisses again and notifies the
                // SDK.
                dismiss();
                if (payCallback != null) {
                    payCallback.onResult(3, billingIndex, null);
                }
            }
        });
        rejectLayout.addView(rejectButton);
        buttonLayout.addView(cancelLayout);
        buttonLayout.addView(rejectLayout);
        return buttonLayout;
    }

    /**
     * Portrait SMS page. The scroll view has weight 1 and fills the height left over, so the sure
     * button row below it stays on screen however long the text is.
     */
    private LinearLayout createScrollInfoView() {
        this.viewState = ViewState.SCROLL_INFO;
        LinearLayout root = createRootLayout();
        root.addView(createHeader());
        root.addView(createLogoBar());
        ScrollView scrollView = createInfoScrollView();
        LayoutParams scrollViewParams = new LayoutParams( -1, -1);
        scrollViewParams.weight = 1.0f;
        scrollView.setLayoutParams(scrollViewParams);
        root.addView(scrollView);
        root.addView(createSureButtonRow(this.buttonWidth, this.buttonHeight));
        return root;
    }

    /**
     * Landscape SMS page: scrollable info on the left takes the spare width, and the logo with a
     * narrower sure button sits on the right, centred vertically.
     */
    private LinearLayout createSplitView() {
        this.viewState = ViewState.SPLIT_INFO;
        LinearLayout root = createRootLayout();
        root.addView(createHeader());
        LinearLayout layout = new LinearLayout(this.mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(new LayoutParams( -1, -2));
        layout.setPadding(0, 0, padding * 2, padding * 2);
        LinearLayout infoLayout = new LinearLayout(this.mContext);
        LayoutParams infoLayoutParams = new LayoutParams( -2, -1);
        infoLayoutParams.weight = 1.0f;
        infoLayout.setLayoutParams(infoLayoutParams);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        infoLayout.setGravity(16);
        infoLayout.addView(createInfoScrollView());
        LinearLayout buttonLayout = new LinearLayout(this.mContext);
        buttonLayout.setLayoutParams(new LayoutParams( -2, -1));
        buttonLayout.setOrientation(LinearLayout.VERTICAL);
        buttonLayout.setGravity(16);
        buttonLayout.addView(createLogoBar());
        buttonLayout.addView(createSureButtonRow(this.smallButtonWidth, this.buttonHeight));
        layout.addView(infoLayout);
        layout.addView(buttonLayout);
        root.addView(layout);
        return root;
    }

    /**
     * Builds the list of purchase details, with the product name in the highlight colour and the
     * price in bold. The service number, game name and provider name appear in grey only when
     * present; the local customer is reused for each of the three fields.
     */
    private ScrollView createInfoScrollView() {
        ScrollView scrollView = new ScrollView(this.mContext);
        LinearLayout scrollLayout = new LinearLayout(this.mContext);
        scrollLayout.setLayoutParams(new LayoutParams( -1, -1));
        scrollLayout.setOrientation(LinearLayout.VERTICAL);
        scrollLayout.setGravity(48);
        scrollLayout.addView(createMessage(ResourceLookup.getString("gc_billing_info_sms_1")));
        scrollLayout.addView(createText(Utils.format(ResourceLookup.getString("gc_billing_info_sms_6"), this.billingInfo.getConsumerName()), 25, largeGap, gap, false, HIGHLIGHT_COLOR));
        scrollLayout.addView(createPriceTextView(this.billingInfo));
        // Chooses which explanatory message follows the price.
        if (this.mode == 1) {
            scrollLayout.addView(createMessage(ResourceLookup.getString("gc_billing_info_sms_9")));
        } else {
            scrollLayout.addView(createMessage(ResourceLookup.getString("gc_billing_info_sms_8")));
        }
        String customer = BillingSdk.getInstance().getConsumeInfo().getCustomerServiceTel();
        if (!TextUtils.isEmpty(customer)) {
            scrollLayout.addView(createText(Utils.format(ResourceLookup.getString("gc_billing_info_sms_2"), customer), 16, largeGap, gap, false, -7829368));
        }
        customer = BillingSdk.getInstance().getConsumeInfo().getGameName();
        if (!TextUtils.isEmpty(customer)) {
            scrollLayout.addView(createText(Utils.format(ResourceLookup.getString("gc_billing_info_sms_3"), customer), 16, largeGap, spacing, false, -7829368));
        }
        customer = BillingSdk.getInstance().getConsumeInfo().getCpName();
        if (!TextUtils.isEmpty(customer)) {
            scrollLayout.addView(createText(Utils.format(ResourceLookup.getString("gc_billing_info_sms_4"), customer), 16, largeGap, spacing, false, -7829368));
        }
        scrollView.addView(scrollLayout);
        return scrollView;
    }

    /**
     * Header row: logo, a single-line title with weight 1 that fills the middle, and the close
     * icon. Each call creates a new icon and stores it in closeIcon, so the field always refers to
     * the icon on the most recently built page.
     */
    private LinearLayout createHeader() {
        LayoutParams headerParams = new LayoutParams( -1, -2);
        headerParams.setMargins(gap * 3, topMargin, gap * 3, padding);
        LinearLayout header = new LinearLayout(this.mContext);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setLayoutParams(headerParams);
        header.setGravity(16);
        LayoutParams logoParams = new LayoutParams( -2, -2);
        ImageView logo = new ImageView(this.mContext);
        logo.setImageResource(ResourceLookup.getDrawableId("gc_logo"));
        logo.setLayoutParams(logoParams);
        LayoutParams titleParams = new LayoutParams( -2, -2);
        titleParams.weight = 1.0f;
        titleParams.setMargins(gap, 0, largeGap, 0);
        TextView title = createText(ResourceLookup.getString("gc_billing_title"), 18, padding, padding, false, -1);
        title.setLayoutParams(titleParams);
        title.setSingleLine(true);
        this.closeIcon = new ImageView(this.mContext);
        this.closeIcon.setImageResource(ResourceLookup.getDrawableId("gc_billing_cancel_selector"));
        this.closeIcon.setLayoutParams(logoParams);
        this.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads viewState when tapped. Unfinished pay and info pages go to the require
                // page; require pages cancel; exit pages cancel the exit; the no-network page just
                // closes. Result pages report failure or success through payCallback, which also
                // dismisses. States with no case, such as 12 and 13, make the icon do nothing.
                switch (viewState) {
                    case 1:
                    case 2:
                    case ViewState.PAY_NORMAL /*3*/:
                    case ViewState.PAY_WIDE /*4*/:
                    case ViewState.SUB_PAGE_A /*9*/:
                    case 10:
                        if (isLandscape) {
                            setContentView(createRequireLayout());
                            return;
                        } else {
                            setContentView(createRequireView());
                            return;
                        }
                    case ViewState.REQUIRE /*5*/:
                    case ViewState.REQUIRE_SIMPLE /*6*/:
                        dismiss();
                        if (payCallback != null) {
                            payCallback.onResult(3, billingIndex, null);
                            return;
                        }
                        return;
                    case ViewState.EXIT /*7*/:
                    case ViewState.EXIT_SIMPLE /*8*/:
                        dismiss();
                        if (exitCallback != null) {
                            exitCallback.onCancelExit();
                            return;
                        }
                        return;
                    case ViewState.SUB_PAGE_B /*11*/:
                        dismiss();
                        return;
                    case ViewState.INSUFFICIENT_FUNDS /*20*/:
                    case ViewState.INSUFFICIENT_RETRY /*22*/:
                        if (payCallback != null) {
                            payCallback.onResult(2, billingIndex, null);
                            return;
                        }
                        return;
                    case ViewState.PAY_SUCCESS /*21*/:
                    case ViewState.PAY_SUCCESS_RETRY /*23*/:
                        if (payCallback != null) {
                            payCallback.onResult(1, billingIndex, null);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        });
        header.addView(logo);
        header.addView(title);
        header.addView(this.closeIcon);
        return header;
    }

    /**
     * Builds the centred green sure button and stores it in sureButton so that the countdown can
     * disable it and animate its label. Tapping it sends the SMS payment.
     */
    private LinearLayout createSureButtonRow(int buttonWidth, int buttonHeight) {
        LinearLayout sureButtonRow = new LinearLayout(this.mContext);
        LayoutParams rowParams = new LayoutParams( -1, -2);
        rowParams.gravity = 17;
        rowParams.weight = 0.0f;
        sureButtonRow.setLayoutParams(rowParams);
        sureButtonRow.setGravity(17);
        sureButtonRow.setPadding(0, padding, 0, largeGap);
        LayoutParams buttonParams = new LayoutParams( buttonWidth, buttonHeight);
        this.sureButton = createButton(ResourceLookup.getDrawableId("gc_billing_green_selector"), ResourceLookup.getStringId("gc_billing_dialog_sure"));
        this.sureButton.setLayoutParams(buttonParams);
        this.sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSmsPayment();
            }
        });
        sureButtonRow.addView(this.sureButton);
        return sureButtonRow;
    }

    /**
     * The button is built with the exit defaults and then given a green background and a new
     * listener, which opens settings instead of exiting. The dialog stays open; its close icon
     * dismisses it because viewState is 11.
     */
    public LinearLayout createNoNetworkView() {
        this.viewState = ViewState.SUB_PAGE_B;
        LinearLayout root = createRootLayout();
        root.addView(createHeader());
        root.addView(createText(ResourceLookup.getString("gc_billing_no_network_tip"), 20, largeGap, spacing, true, -16777216));
        root.addView(createText(ResourceLookup.getString("gc_billing_open_network_tip"), 25, largeGap, padding, true, -16777216));
        Button openButton = createSizedButton(this.buttonWidth, this.buttonHeight, ResourceLookup.getStringId("gc_billing_dialog_sure"), null);
        openButton.setBackgroundResource(ResourceLookup.getDrawableId("gc_billing_green_selector"));
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Above API level 10 the general settings screen opens; older versions open the
                // wireless settings screen.
                if (Build.VERSION.SDK_INT > 10) {
                    mContext.startActivity(new Intent("android.settings.SETTINGS"));
                } else {
                    mContext.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                }
            }
        });
        root.addView(openButton);
        return root;
    }

    /**
     * Both values are wrapped in bold tags and passed as an array, formatted price first and raw
     * price second. A price of 100 gives "<b>100</b>" as the second argument.
     */
    private TextView createPriceTextView(ConsumerCodeSchema billingInfo) {
        String price = "<b>" + billingInfo.parsePrice() + "</b>";
        String yuanStr = "<b>" + Utils.formatPrice(billingInfo.parsePrice()) + "</b>";
        return createText(Html.fromHtml(Utils.format(ResourceLookup.getString("gc_billing_info_sms_7"), new String[]{yuanStr, price})), 18, largeGap, gap, false, -16777216);
    }

    /**
     * Sends the purchase SMS unless checkRepeatClick reports the same content as already in
     * progress, in which case a tap does nothing. Each callback path stops the label animation and
     * clears the repeat key, then reports success (1) or failure (2). onRetry resends the same
     * content with the same callback.
     */
    private void sendSmsPayment() {
        final String content = buildSmsContent();
        if (!BillingSdk.checkRepeatClick(content)) {
            SmsSendCallback callback = new SmsSendCallback(this.mContext) {
                @Override
                public void onSent(String phoneNumber, String content) {
                    cancelSureCountDown();
                    BillingSdk.clearRepeatClick(content);
                    if (payCallback != null) {
                        payCallback.onResult(1, billingIndex, "Sending billing request success.");
                    }
                }

                @Override
                public void onFailed(String phoneNumber, String content) {
                    cancelSureCountDown();
                    BillingSdk.clearRepeatClick(content);
                    payCallback.onResult(2, billingIndex, "Sending billing request failed.");
                }

                @Override
                public void onRetry() {
                    try {
                        // Same destination, content and 20000 timeout as the first attempt; if
                        // resending throws, the attempt is treated as failed.
                        SmsSender.send(BillingDialog.this.mContext, "1069000000", content, this, 20000);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailed("1069000000", content);
                    }
                }
            };
            try {
                // The animation starts before sending, so the button is locked even while the send
                // call is running.
                startSureCountDown();
                SmsSender.send(this.mContext, "1069000000", content, callback, 20000);
            } catch (Exception e) {
                e.printStackTrace();
                // An exception while sending is reported to the SMS callback and also as failure
                // (code 2) to the pay callback.
                callback.onError();
                if (this.payCallback != null) {
                    this.payCallback.onResult(2, this.billingIndex, "Sending billing request failed.");
                }
            }
        }
    }

    /**
     * Builds a space-separated body with nine fields in a fixed order: pay code, the "2_0_0"
     * literal, cpId, contentId, channelId, consumer code, app id, extraInfo and package id. It
     * returns null when the consumer code is empty or a NullPointerException occurs while the
     * fields are read.
     */
    private String buildSmsContent() {
        String content = null;
        PurchaseSchema chargeInfo = BillingSdk.getInstance().getChargeConfig();
        String consumerCode = this.billingInfo.getConsumerCode();
        if (!TextUtils.isEmpty(consumerCode)) {
            try {
                content = Utils.format("{0} {1} {2} {3} {4} {5} {6} {7} {8}", Const.payCode24, "2_0_0", chargeInfo.getCpId(), chargeInfo.getContentId(), chargeInfo.getChannelId(), consumerCode, BillingSdk.getInstance().getAppId(), this.extraInfo, chargeInfo.getTvPkgId());
            } catch (NullPointerException e) {
            }
        }
        return content;
    }

    /**
     * Uses the cached user when it has a uid. Otherwise it fetches one with the app key, stores it
     * in the SDK and continues to the balance query. With an empty key, or when the fetch fails,
     * nothing more happens and the dialog stays hidden.
     */
    private void fetchBillingInfo() {
        if (this.userInfo == null || this.userInfo.getUid() == null) {
            String appKey = BillingSdk.getInstance().getAppKey();
            if (!"".equals(appKey) && !TextUtils.isEmpty(appKey)) {
                UserInfo.fetchUserInfo(appKey, new UserInfo.UserInfoCallback() {
                    @Override
                    public void onUserInfoLoaded(UserInfo userInfo) {
                        BillingSdk.getInstance().setSdkConfig(userInfo);
                        refreshUserInfo();
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
                return;
            }
            return;
        }
        refreshUserInfo();
    }

    /**
     * Reloads the user from the SDK, since fetchBillingInfo may just have stored a new one, and
     * then queries the balance. Building the view goes through mHandler rather than happening
     * inside the callback.
     */
    private void refreshUserInfo() {
        this.userInfo = BillingSdk.getInstance().getSdkConfig();
        BalanceResponse.queryBalance(billingConfig.getContentId(), billingConfig.getChannelId(), "2_0_0", BillingSdk.getInstance().getAppId(), BillingSdk.getInstance().getAppKey(), new BalanceResponse.BalanceCallback() {
            @Override
            public void onBalanceLoaded(BalanceResponse response) {
                balance = response.getBalance();
                // Message 0 asks the handler to build and show the account page.
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * Created by a field initializer with the no-argument Handler constructor, so it is bound to
     * the looper of the thread that constructs the dialog; view work posted here runs on that
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // A balance response without a balance leaves the dialog hidden.
                    if (balance != null) {
                        setContentView(createMainView());
                        show();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Same locking and dot animation as startPayRequest, but the three-dot label gets a trailing
     * space. The first call creates and starts the timer; later calls restart it.
     */
    private void startSureCountDown() {
        this.sureButton.setEnabled(false);
        this.sureButton.setBackgroundResource(ResourceLookup.getDrawableId("gc_billing_unenabled"));
        this.closeIcon.setEnabled(false);
        this.closeIcon.setImageResource(ResourceLookup.getDrawableId("gc_billing_cancel_unenabled"));
        this.sureButton.setText(ResourceLookup.getString("gc_billing_dialog_handling"));
        if (this.sureCountDown != null) {
            this.sureCountDown.start();
        } else {
            this.sureCountDown = new CountDownTimer(4000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String tipStr = ResourceLookup.getString("gc_billing_dialog_handling");
                    String point = ResourceLookup.getString("gc_billing_dialog_point");
                    if (millisUntilFinished <= 3000 || millisUntilFinished > 4000) {
                        tipStr = (millisUntilFinished <= 2000 || millisUntilFinished > 3000) ? tipStr + point + point + point + " " : tipStr + point + point + " ";
                    } else {
                        tipStr = tipStr + point + "  ";
                    }
                    sureButton.setText(tipStr);
                }

                @Override
                public void onFinish() {
                    start();
                }
            };
            this.sureCountDown.start();
        }
    }

    /**
     * Does nothing if the timer was never created. The button stays disabled, because the page is
     * dismissed through payCallback after a result.
     */
    private void cancelSureCountDown() {
        if (this.sureCountDown != null) {
            this.sureCountDown.cancel();
        }
    }

    // The billing index matches the last three characters of a consumer code
    private ConsumerCodeSchema findBillingInfo(String billingIndex) {
        // An empty index returns null straight away. Otherwise the consumer list is scanned in
        // order, and the first entry whose code ends in the index is returned. For example, index
        // "001" matches code "ABC12001". Codes that are empty or shorter than three characters
        // never match, and when nothing matches the result is null.
        if (!TextUtils.isEmpty(billingIndex)) {
            Iterator<ConsumerCodeSchema> it = BillingSdk.getInstance().getConsumeList().iterator();
            while (it.hasNext()) {
                ConsumerCodeSchema consumerCodeSegment = it.next();
                String consumerCode = consumerCodeSegment.getConsumerCode();
                if (!(consumerCodeSegment == null || TextUtils.isEmpty(consumerCode) || consumerCode.length() < 3 || !billingIndex.equals(consumerCode.substring(consumerCode.length() - 3)))) {
                    return consumerCodeSegment;
                }
            }
        }
        return null;
    }

    public void setTabIndex(int index) {
        this.tabIndex = index;
    }

    public int getTabIndex() {
        return this.tabIndex;
    }

    /**
     * Page ids stored in viewState. The switches compare against these numbers, some of them as
     * bare literals, so changing a value means changing those cases too. 20 and 22 are the failure
     * pages and 21 and 23 the success pages, portrait and landscape respectively.
     */
    class ViewState {
        public static final int SCROLL_INFO = 1;
        public static final int SPLIT_INFO = 2;
        public static final int PAY_NORMAL = 3;
        public static final int PAY_WIDE = 4;
        public static final int REQUIRE = 5;
        public static final int REQUIRE_SIMPLE = 6;
        public static final int EXIT = 7;
        public static final int EXIT_SIMPLE = 8;
        public static final int SUB_PAGE_A = 9;
        public static final int SUB_PAGE_A_WIDE = 10;
        public static final int SUB_PAGE_B = 11;
        public static final int SUB_PAGE_C = 12;
        public static final int SUB_PAGE_C_WIDE = 13;
        public static final int INSUFFICIENT_FUNDS = 20;
        public static final int PAY_SUCCESS = 21;
        public static final int INSUFFICIENT_RETRY = 22;
        public static final int PAY_SUCCESS_RETRY = 23;
    }
}
