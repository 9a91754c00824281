/*
 * Builds a multi-page recharge dialog entirely in code: a home page with the user's name and a
 * value, a recharge page for picking and confirming an amount, and a query page whose two tabs
 * list recharge records by date range or consumption records by condition. The constructor checks
 * network and SDK, obtains user info (fetching it by app key if absent), then queries the balance;
 * the balance callback stores getBalance() in userId and posts message 0 to mHandler, which builds
 * the home page and shows the dialog. Each page builder sets pageState and replaces the shared
 * rootLayout, and the title bar's cancel image goes back home or dismisses depending on pageState.
 * The radio groups share checkedListener, which keeps paired groups mutually exclusive while
 * writing rechargeAmount or conditionType. A confirmed recharge goes by SMS when SmsUtil allows
 * it, otherwise over the network, with startProcessing and stopProcessing locking the buttons
 * around the request.
 */
package cn.cmgame.ol.billing.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import cn.cmgame.ol.billing.core.BillingSdk;
import cn.cmgame.ol.billing.model2.BalanceResponse;
import cn.cmgame.ol.billing.model2.ConsumerSchema;
import cn.cmgame.ol.billing.model2.RecordSchema;
import cn.cmgame.ol.billing.model2.UserInfo;
import cn.cmgame.ol.billing.util.BillingListAdapter;
import cn.cmgame.ol.billing.util.Const;
import cn.cmgame.ol.billing.util.RechargeListAdapter;
import cn.cmgame.ol.sdk.sms.SmsSendCallback;
import cn.cmgame.ol.sdk.sms.SmsSender;
import cn.cmgame.ol.sdk.sms.SmsUtil;
import cn.cmgame.ol.sdk.util.ResourceLookup;
import cn.cmgame.ol.sdk.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 充值对话框
 */
public class RechargeDialog extends BaseDialog implements AbsListView.OnScrollListener {

	/**
	 * 充值对话框页面状态机
	 */
	private int pageState;
	
	/**
	 * 0 selects the recharge-record tab and 1 the consumption tab; loadListAdapter and
	 * loadMoreIfNeeded branch on it, and buildQueryPage passes it to selectTab so a rebuilt query
	 * page reopens on the tab last chosen.
	 */
	private int tabIndex = 0;
	
	/**
	 * 充值金额定义
	 *
	 */
	class RechargeAmount {
		/**
		 * Amount values passed to setRechargeAmount; 1, 2, 5 and 10 go into amountGroup and 20 and
		 * 50 into otherAmountGroup.
		 */
		public static final int AMOUNT_1 = 1;
		public static final int AMOUNT_2 = 2;
		public static final int AMOUNT_5 = 5;
		public static final int AMOUNT_10 = 10;
		public static final int AMOUNT_20 = 20;
		public static final int AMOUNT_50 = 50;
	}
	
	/**
	 * 查询类型
	 *
	 */
	class RecordType {
		public static final int TYPE_RECHARGE = 1;
		
		public static final int TYPE_CONSUME = 2;
		
		public static final int TYPE_ALL = 3;
	}
	
	/**
	 * 交易明细查询方式定义
	 *
	 */
	class QueryType {
		/**
		 * Sent as a string flag to queryConsumeRecords; checkedListener maps condition2Radio to 1,
		 * condition1Radio to 3 and condition3Radio (beside the month spinner) to 2, and
		 * fetchConsumeRecords keeps consumeDate only for 2.
		 */
		public static final int CONDITION_1 = 1;
		public static final int CONDITION_2 = 2;
		public static final int CONDITION_3 = 3;
		public static final int CONDITION_4 = 4;
	}
	
	/**
	 * 列表最后可见项的位置
	 */
	protected int lastVisiblePosition = 0;

	/**
	 * 充值记录当前页与总页数
	 */
	protected int currentPage = 1, maxPage = 1;

	/**
	 * 默认的单行按钮宽度
	 */
	private int buttonWidth = 300, rowHeight = 90;
	
	/**
	 * The pixel sizes in these fields are base values that init multiplies by
	 * BillingSdk.getSplashScale(); compactListHeight is not in init's list.
	 */
	private int smallButtonWidth = 220;

	/**
	 * 默认的确认对话框的宽度
	 */
	private int confirmWidth = 360;

	/**
	 * 默认的金额选择的Group宽度
	 */
	private int amountGroupWidth = 420, listHeight = 500, compactListHeight = 300;

	/**
	 * 页面元素
	 */
	private ListView listView;
	
	/**
	 * Free-form amount; when non-empty at confirm time it overrides any radio choice through
	 * Integer.valueOf.
	 */
	private EditText otherAmountInput;

	/**
	 * initDefaultDates fills these in Const.DATE_FORMAT_DAY form; the date query button overwrites
	 * them with Utils.toQueryDate results, and loadRecords passes whatever is stored through
	 * toQueryDate again.
	 */
	private String startDate, endDate;

	/**
	 * amountGroup and otherAmountGroup form one choice split over two rows, as do conditionGroup
	 * and conditionSubGroup; checkedListener clears the partner group on each selection, using the
	 * updatingChecks flag to ignore the callback that clearing causes.
	 */
	private RadioGroup amountGroup, otherAmountGroup, conditionGroup, conditionSubGroup;
	
	private RadioButton amount1Radio, amount2Radio, amount5Radio, amount10Radio, amount20Radio, amount50Radio;
	
	private RadioButton condition1Radio, condition2Radio, condition3Radio;

	/**
	 * Assigned by buildAffirmButtonRow; startProcessing and stopProcessing dereference it, so a
	 * recharge page must have been built before either runs.
	 */
	private Button affirmButton;
	
	/**
	 * Recreated by loadListAdapter each time a query panel is built; fetchRecords and
	 * fetchConsumeRecords dereference their adapter, so the matching panel must exist before
	 * records load.
	 */
	private RechargeListAdapter recordAdapter;
	
	private BillingListAdapter consumeAdapter;
	
	/**
	 * 页面状态
	 */
	private boolean updatingChecks = false, recordsLoading = false, consumeLoading = false;

	/**
	 * 当前充值金额
	 */
	private int rechargeAmount;

	/**
	 * 当前交易明细查询条件
	 */
	private int conditionType = 1;
	
	/**
	 * 当前消费时间（日期）
	 */
	private String consumeDate = "";
	
	/**
	 * 充值记录数据
	 */
	private List<ConsumerSchema> recordList = new ArrayList<ConsumerSchema>();
	
	/**
	 * 消费记录数据
	 */
	private List<RecordSchema> consumeList = new ArrayList<RecordSchema>();

	/**
	 * 用户信息
	 */
	private String userId;
	
	/**
	 * Every page reads the name from here, so pages are built only after this is set; in the
	 * constructor, loadUserInfo runs only once userInfo is assigned.
	 */
	private UserInfo userInfo;
	
	/**
	 * Created lazily by startProcessing and reused by later calls; stopProcessing cancels it.
	 */
	private CountDownTimer countDownTimer;
	
	/**
	 * A Handler built with the default constructor binds to the looper of the thread constructing
	 * the dialog, so network callbacks that post message 0 get refreshView run on that thread
	 * rather than on the callback's own thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				refreshView();
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Spinner items; onItemSelected pads one-digit months, so 3 becomes "03" appended to the
	 * current year.
	 */
	private static final Integer[] MONTHS = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };
	
	/**
	 * Tick interval in milliseconds for the 4000 ms processing animation, giving about four ticks
	 * per cycle.
	 */
	private static final int DEFAULT_TIMEOUT = 1000;
	
	/**
	 * Scratch values for showDatePicker; pickedMonth holds Calendar's 0-based month before the
	 * picker opens and the 1-based month after a date is set.
	 */
	private int pickedYear, pickedMonth, pickedDay;
	
	/**
	 * Captured once at construction; the month spinner takes the year from this instance, not from
	 * the time of selection.
	 */
	private Calendar calendar = Calendar.getInstance();

	/**
	 * Only calls super: init, the network check and the user and balance loading are all skipped,
	 * so sizes stay unscaled and nothing here leads to refreshView.
	 */
	public RechargeDialog(Context context) {
		super(context);
	}

	public RechargeDialog(Context context, int theme) {

		super(context, theme);

		// Scaling happens before any page is built, since every builder reads the scaled sizes.
		init();

		// check network connection and sdk type
		if (!Utils.isNetworkAvailable(mContext) || !BillingSdk.isSdkAvailable()) {
			
			// The dialog is dismissed and then the constructor throws, so code creating this
			// dialog must handle RuntimeException when the network or SDK is unavailable.
			dismiss();
			
			throw new RuntimeException("Current Network is invalid !");
		}

		// init SDKConfig
		userInfo = BillingSdk.getInstance().getSdkConfig();
		
		// A missing config or uid triggers a fetch by app key; both checks reject a null or empty
		// key, and in that case no balance query starts and refreshView is not triggered from
		// here.
		if (userInfo == null || userInfo.getUid() == null) {
			
			String aKey = BillingSdk.getInstance().getAppKey();
			
			if (!"".equals(aKey) && !TextUtils.isEmpty(aKey)) {
				
				UserInfo.fetchUserInfo(aKey, new UserInfo.UserInfoCallback() {
					
					@Override
					public void onUserInfoLoaded(UserInfo ui) {
						
						// The fetched info is stored in the SDK so a later dialog finds it in
						// getSdkConfig and goes straight to loadUserInfo.
						BillingSdk.getInstance().setSdkConfig(ui);
						
						userInfo = ui;
						
						loadUserInfo();
					}
					
					@Override
					public void onFailure(String errorMessage) {
						
						
					}
				});
				
			}
		} else {
			loadUserInfo();
		}
	}

	/**
	 * Multiplies each base size once, so a second call would scale them again. For example at
	 * scale 1.5, buttonWidth 300 becomes 450 and rowHeight 90 becomes 135; the int cast truncates
	 * fractions.
	 */
	protected void init() {
		
		float scale = BillingSdk.getSplashScale();
		
		confirmWidth = (int) (confirmWidth * scale);
		rowHeight = (int) (rowHeight * scale);
		smallButtonWidth = (int) (smallButtonWidth * scale);
		buttonWidth = (int) (buttonWidth * scale);
		amountGroupWidth = (int) (amountGroupWidth * scale);
		listHeight = (int) (listHeight * scale);
	}
	
	
	
	/**
	 * Rebuilds the home page from the current userInfo and userId and shows the dialog; the
	 * balance callback reaches it through mHandler.
	 */
	public void refreshView() {
		
		setContentView(buildHomePage());
		
		show();
	}
	
	private LinearLayout buildHomePage() {
		
		// 4 marks the home page, so the title bar cancel dismisses instead of navigating; the
		// recharge page uses 1, the recharge-record tab 2, and the query page and consumption tab
		// 3.
		pageState = 4;
		
		// rootLayout is a shared field replaced by every page builder; switchContent edits
		// whichever root was built last.
		rootLayout = createRootLayout();

		rootLayout.addView(buildTitleBar());

		LinearLayout contentView = createContentLayout();
		
		LinearLayout userInfoView = new LinearLayout(mContext);

		LinearLayout.LayoutParams userinfoParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		userinfoParams.setMargins(largeGap, padding, largeGap, largeGap);

		userInfoView.setLayoutParams(userinfoParams);
		
		userInfoView.setOrientation(LinearLayout.VERTICAL);
		
		TextView userInfoLabel = createText(Html.fromHtml(Utils.format(ResourceLookup.getString("gc_billing_userinfo_1"), userInfo.getName())), 16, 0, 0, false, Color.BLACK);
		
		userInfoView.addView(userInfoLabel);
		
		// userId holds the value from getBalance(); concatenating with "" turns a null into the
		// text "null" rather than throwing.
		TextView userInfoLabel2 = createText(Html.fromHtml(Utils.format(ResourceLookup.getString("gc_billing_userinfo_2"), userId + "")), 16, 0, gap, false, Color.BLACK);
		
		userInfoView.addView(userInfoLabel2);
		
		userInfoView.addView(createDivider());
		
		Button rechargeButton = createButton(ResourceLookup.getDrawableId("gc_billing_green_selector"),
				ResourceLookup.getStringId("gc_billing_recharge"));

		Button queryButton = createButton(ResourceLookup.getDrawableId("gc_billing_green_selector"), 
				ResourceLookup.getStringId("gc_billing_query_record"));

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		layoutParams.topMargin = largeGap;

		rechargeButton.setLayoutParams(layoutParams);

		queryButton.setLayoutParams(layoutParams);
		
		rechargeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each navigation builds a fresh page, so radio and input state from an earlier
				// visit is not kept and rechargeAmount goes back to 1.
				setContentView(buildRechargePage());
			}
		});
		
		queryButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setContentView(buildQueryPage());
			}
		});

		userInfoView.addView(rechargeButton);

		userInfoView.addView(queryButton);

		contentView.addView(userInfoView);

		rootLayout.addView(contentView);

		return rootLayout;
	}
	
	private LinearLayout buildRechargePage() {

		pageState = 1;
		
		rootLayout = createRootLayout();

		rootLayout.addView(buildTitleBar());

		// Landscape gets the side-by-side layout, portrait the stacked one.
		if(isLandscape) {
			
			rootLayout.addView(buildRechargeLayout(1));
		} else {
			
			rootLayout.addView(buildSimpleRechargeLayout(1));
		}
		
		return rootLayout;
	}
	
	/**
	 * Landscape form: user info and amounts fill a weighted left column, and the logo and a
	 * confirm button of width smallButtonWidth sit in a vertically centred right column.
	 */
	private LinearLayout buildRechargeLayout(int type) {
		
		LinearLayout panelView = new LinearLayout(mContext);
		
		panelView.setOrientation(LinearLayout.HORIZONTAL);
		
		panelView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		panelView.setPadding(padding * 2, padding, padding * 2, padding * 2);
		
		LinearLayout infoLayout = new LinearLayout(mContext);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		
		params.weight = 1;
		
		infoLayout.setLayoutParams(params);

		infoLayout.setOrientation(LinearLayout.VERTICAL);

		// addUserInfoAndAmounts returns the same layout it was given, now filled.
		LinearLayout completePageLayout = addUserInfoAndAmounts(infoLayout);
		
		LinearLayout buttonLayout = new LinearLayout(mContext);
		
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		
		buttonParams.leftMargin = padding;
		
		buttonLayout.setLayoutParams(buttonParams);
		
		buttonLayout.setOrientation(LinearLayout.VERTICAL);
		
		buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		buttonLayout.addView(createLogoBar());
				
		buttonLayout.addView(buildAffirmButtonRow(smallButtonWidth, rowHeight, type));
		
		panelView.addView(completePageLayout);
		
		panelView.addView(buttonLayout);

		return panelView;
	}
	
	/**
	 * Portrait form stacks user info, amounts and a confirm button of width buttonWidth in one
	 * vertical column.
	 */
	private LinearLayout buildSimpleRechargeLayout(int type) {
		
		LinearLayout infoLayout = new LinearLayout(mContext);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		layoutParams.weight = 1;

		layoutParams.setMargins(largeGap, padding, largeGap, largeGap);

		infoLayout.setLayoutParams(layoutParams);

		infoLayout.setOrientation(LinearLayout.VERTICAL);
		
		addUserInfoAndAmounts(infoLayout);
		
		infoLayout.addView(buildAffirmButtonRow(buttonWidth, rowHeight, type));

		return infoLayout;
	}
	
	/**
	 * Fills infoLayout and assigns the amount radio fields and otherAmountInput, which the confirm
	 * click handler and checkedListener read later.
	 */
	private LinearLayout addUserInfoAndAmounts(LinearLayout infoLayout) {
		
		// Landscape shows name and userId in one line; portrait gives each its own line.
		if(isLandscape) {
			infoLayout.addView(createText(
					Html.fromHtml(Utils.format(ResourceLookup.getString("gc_billing_userinfo_3"), userInfo.getName(), userId + "")), 16, 0, gap, false, Color.BLACK));
		} else {
			infoLayout.addView(createTextWithGap(Html.fromHtml(Utils.format(ResourceLookup.getString("gc_alipay_userinfo_1"), userInfo.getName())),
					16, gap, false, Color.BLACK));

			infoLayout.addView(createTextWithGap(Html.fromHtml(Utils.format(ResourceLookup.getString("gc_alipay_userinfo_2"), userId + "")),
					16, gap, false, Color.BLACK));
		}
		
		infoLayout.addView(createDivider());

		infoLayout.addView(createTitle(ResourceLookup.getString("gc_billing_choose_recharge_amount")));

		amountGroup = new RadioGroup(mContext);

		RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(amountGroupWidth, LayoutParams.WRAP_CONTENT);

		amountGroup.setOrientation(LinearLayout.HORIZONTAL);

		amountGroup.setLayoutParams(layoutParams);
		
		amount1Radio = createAmountRadio(
				Utils.format(ResourceLookup.getString("gc_billing_recharge_amount"),
						RechargeAmount.AMOUNT_1 + ""));

		// The default amount matches the radio checked below; it is set directly because that
		// check happens before the listener is attached and so fires no callback.
		setRechargeAmount(RechargeAmount.AMOUNT_1);

		amount2Radio = createAmountRadio(
				Utils.format(ResourceLookup.getString("gc_billing_recharge_amount"),
						RechargeAmount.AMOUNT_2 + ""));

		amount5Radio = createAmountRadio(
				Utils.format(ResourceLookup.getString("gc_billing_recharge_amount"),
						RechargeAmount.AMOUNT_5 + ""));
		
		amount10Radio = createAmountRadio(
				Utils.format(ResourceLookup.getString("gc_billing_recharge_amount"),
						RechargeAmount.AMOUNT_10 + ""));

		amountGroup.addView(amount1Radio);

		amountGroup.addView(amount2Radio);

		amountGroup.addView(amount5Radio);
		
		amountGroup.addView(amount10Radio);

		amountGroup.check(amount1Radio.getId());
		
		amountGroup.setOnCheckedChangeListener(checkedListener);
		
		otherAmountGroup = new RadioGroup(mContext);

		// Both amount rows share the same LayoutParams instance, so they have the same width.
		otherAmountGroup.setLayoutParams(layoutParams);

		otherAmountGroup.setOrientation(LinearLayout.HORIZONTAL);
		
		amount20Radio = createAmountRadio(
				Utils.format(ResourceLookup.getString("gc_billing_recharge_amount"),
						RechargeAmount.AMOUNT_20 + ""));

		amount50Radio = createAmountRadio(
				Utils.format(ResourceLookup.getString("gc_billing_recharge_amount"),
						RechargeAmount.AMOUNT_50 + ""));

		otherAmountGroup.addView(amount20Radio);

		otherAmountGroup.addView(amount50Radio);
		
		otherAmountGroup.setOnCheckedChangeListener(checkedListener);

		infoLayout.addView(amountGroup);

		infoLayout.addView(otherAmountGroup);
		
		otherAmountInput = new EditText(mContext);
		
		otherAmountInput.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		otherAmountInput.setHint(ResourceLookup.getStringId("gc_billing_recharge_other_amount"));
		
		otherAmountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		// Touching the input clears both groups and zeroes the amount, so confirming with the
		// field left empty shows the no-amount toast. clearCheck reports checkedId -1, which
		// checkedListener ignores. Returning false lets the EditText still handle the touch and
		// take focus.
		otherAmountInput.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				amountGroup.clearCheck();
				
				otherAmountGroup.clearCheck();
				
				setRechargeAmount(0);

				return false;
			}
		});
		
		infoLayout.addView(otherAmountInput);
		
		infoLayout.addView(createTextWithMargin(ResourceLookup.getString("gc_billing_recharge_note"), 14, gap, Color.GRAY));
		
		return infoLayout;
	}

	private LinearLayout buildAffirmButtonRow(int width, int height, int type) {

		LinearLayout affirmButtonLayout = new LinearLayout(mContext);

		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		linearLayoutParams.gravity = Gravity.CENTER;

		linearLayoutParams.weight = 0;

		affirmButtonLayout.setLayoutParams(linearLayoutParams);

		affirmButtonLayout.setGravity(Gravity.CENTER);

		affirmButtonLayout.setPadding(0, padding, 0, 0);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);

		affirmButton = createButton(ResourceLookup.getDrawableId("gc_billing_green_selector"),
				ResourceLookup.getStringId("gc_billing_affirm_recharge"));

		affirmButton.setLayoutParams(layoutParams);

		affirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// A typed value takes precedence over any radio choice: with 10 checked and "30"
				// typed, the amount becomes 30.
				String otherAmountStr = otherAmountInput.getText().toString();
				
				if(!TextUtils.isEmpty(otherAmountStr) && !"".equals(otherAmountStr)) {
					setRechargeAmount(Integer.valueOf(otherAmountStr));
				} 

				// Zero, left by touching the input and typing nothing, shows the toast instead of
				// the confirmation.
				if(getRechargeAmount() > 0) {

					showDialog(buildConfirmDialog());
				} else {

					Utils.showToast(mContext, ResourceLookup.getString("gc_billing_not_recharge_amount"));
				}
			}
		});

		affirmButtonLayout.addView(affirmButton);

		return affirmButtonLayout;
	}

	/**
	 * Confirmation view showing the amount as the raw number and as Utils.formatAmount output,
	 * with confirm and cancel buttons that each dismiss contentDialog first.
	 */
	private LinearLayout buildConfirmDialog() {

		LinearLayout confirmCompleteLayout = createPayRoot();

		LinearLayout confirmLayout = new LinearLayout(mContext);

		LinearLayout.LayoutParams param0 = new LinearLayout.LayoutParams(confirmWidth,
				LayoutParams.WRAP_CONTENT);

		param0.setMargins(largeGap, largeGap, largeGap, largeGap);

		confirmLayout.setLayoutParams(param0);

		confirmLayout.setOrientation(LinearLayout.VERTICAL);

		confirmLayout.setGravity(Gravity.CENTER);

		TextView confirmInfo = createTextWithGap(
				Utils.format(ResourceLookup.getString("gc_billing_affirm_recharge_info"), new String[]{getRechargeAmount() + "", Utils.formatAmount(getRechargeAmount())}),
				18, 0, true, Color.BLACK);

		confirmLayout.addView(confirmInfo);

		LinearLayout buttonLayout = new LinearLayout(mContext);

		LinearLayout.LayoutParams param5 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		param5.topMargin = largeGap;

		buttonLayout.setLayoutParams(param5);

		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

		buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		LinearLayout.LayoutParams layout0 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		layout0.weight = 1;

		LinearLayout.LayoutParams layout1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		layout1.leftMargin = largeGap;

		layout1.weight = 1;

		Button sureButton = createButtonWithSize(ResourceLookup.getDrawableId("gc_billing_blue_selector"),
				ResourceLookup.getStringId("gc_billing_dialog_sure"), 14);

		sureButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				contentDialog.dismiss();
				
				// SMS is tried first; the network path runs only if SMS is not possible, and if
				// neither condition holds the click does nothing beyond closing the confirmation.
				if(SmsUtil.canSendSms(mContext)) {
					
					sendSmsRecharge(getRechargeAmount(), "0");
				} else if(Utils.isNetworkAvailable(mContext) && BillingSdk.isSdkAvailable()) {
					
					submitRecharge(getRechargeAmount());
				}
			}
		});
		
		Button cancelButton = createButtonWithSize(ResourceLookup.getDrawableId("gc_billing_blue_selector"),
				ResourceLookup.getStringId("gc_billing_dialog_clear"), 14);

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				contentDialog.dismiss();
			}
		});

		buttonLayout.addView(sureButton, layout0);

		buttonLayout.addView(cancelButton, layout1);

		confirmLayout.addView(buttonLayout);

		confirmCompleteLayout.addView(confirmLayout);

		return confirmCompleteLayout;
	}
	
	/**
	 * Landscape puts vertical tabs in a bottom bar beside the content; portrait puts horizontal
	 * tabs above it. The content itself is added later by the tab listeners through switchContent.
	 */
	private LinearLayout buildQueryPage() {
		
		pageState = 3;

		rootLayout = createRootLayout();

		rootLayout.addView(buildTitleBar());
		
		TabView tabView = new TabView(mContext);
		
		LinearLayout rootView = null;

		if (isLandscape) {

			tabView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			
			LinearLayout bottomLayout = createBottomBar();

			tabView.createVerticalTabs(
					new int[] { ResourceLookup.getStringId("gc_billing_query_recharge"), ResourceLookup.getStringId("gc_billing_query_consume") });
			
			bottomLayout.addView(tabView);
			
			rootView = bottomLayout;
			
			rootLayout.addView(rootView);
		} else {

			tabView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));

			tabView.createHorizontalTabs(
					new int[] { ResourceLookup.getStringId("gc_billing_query_recharge"), ResourceLookup.getStringId("gc_billing_query_consume") });
			
			rootView = tabView;
			
			rootLayout.addView(rootView);
		}
		
		tabView.setListener(0, new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// tabIndex is set before the panel is built because loadListAdapter inside
				// buildQueryPanel chooses the adapter and first load from it.
				setTabIndex(0);
				
				pageState = 2;
				
				switchContent(buildQueryPanel(2));
			}
		});

		tabView.setListener(1, new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setTabIndex(1);
				
				pageState = 3;
				
				switchContent(buildQueryPanel(3));
			}
		});
		
		// Reopens the tab last chosen; tabIndex starts at 0, the recharge-record tab.
		tabView.selectTab(getTabIndex());
		
		return rootLayout;
	}
	
	/**
	 * type 2 builds the date-range row for recharge records and type 3 the condition row for
	 * consumption records; both then add a ListView whose adapter and first load come from
	 * loadListAdapter.
	 */
	private LinearLayout buildQueryPanel(int type) {
		
		LinearLayout rootView = createContentLayout();
		
		LinearLayout panel = null, mLayout = null;
		
		if(isLandscape) {
			
			mLayout = new LinearLayout(mContext);
			
			mLayout.setOrientation(LinearLayout.HORIZONTAL);
			
			mLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			
			mLayout.setPadding(0, 0, padding * 2, padding * 2);
			
			panel = new LinearLayout(mContext);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			
			params.weight = 1;

			panel.setLayoutParams(params);

			panel.setOrientation(LinearLayout.VERTICAL);
		} else {

			panel = new LinearLayout(mContext);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);

			params.setMargins(largeGap, padding, largeGap, largeGap);

			panel.setLayoutParams(params);

			panel.setOrientation(LinearLayout.VERTICAL);
		}
		
		panel.addView(createText(
				Html.fromHtml(Utils.format(ResourceLookup.getString("gc_billing_userinfo_3"), userInfo.getName(), userId + "")), 16, 0, gap, false, Color.BLACK));

		panel.addView(createDivider());
		
		Button queryButton = createStyledButton(ResourceLookup.getDrawableId("gc_billing_blue_selector"), ResourceLookup.getStringId("gc_billing_record_query"), 
				TypedValue.COMPLEX_UNIT_SP, 14);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		layoutParams.leftMargin = gap;
		
		queryButton.setLayoutParams(layoutParams);
		
		switch (type) {
		case 2:
			
			// 查询日期 起始
			final EditText startDateInput, endDateInput;
			
			// Resets the range to the last ten days each time this panel is built, replacing any
			// range from an earlier query.
			initDefaultDates();
			
			LinearLayout par1 = new LinearLayout(mContext);

			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					amountGroupWidth, LayoutParams.WRAP_CONTENT);

			par1.setOrientation(LinearLayout.HORIZONTAL);

			params1.topMargin = gap;

			par1.setLayoutParams(params1);

			startDateInput = new EditText(mContext);

			LinearLayout.LayoutParams param11 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			
			param11.weight = 1;

			startDateInput.setHint(ResourceLookup.getStringId("gc_billing_query_start"));

			startDateInput.setLayoutParams(param11);

			// TYPE_NULL keeps the keyboard from opening, so a tap goes to clickListener and the
			// date picker instead of typing.
			startDateInput.setInputType(InputType.TYPE_NULL);

			startDateInput.setTextSize(14);

			startDateInput.setGravity(Gravity.CENTER);

			startDateInput.setOnClickListener(clickListener);
			
			startDateInput.setText(getStartDate());

			// 查询日期 结束
			LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			
			params4.weight = 1;

			params4.leftMargin = gap;

			endDateInput = new EditText(mContext);

			endDateInput.setHint(ResourceLookup.getStringId("gc_billing_query_end"));

			endDateInput.setLayoutParams(params4);

			endDateInput.setInputType(InputType.TYPE_NULL);

			endDateInput.setTextSize(14);

			endDateInput.setGravity(Gravity.CENTER);

			endDateInput.setOnClickListener(clickListener);
			
			endDateInput.setText(getEndDate());

			queryButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					String start = startDateInput.getText().toString();
					String end = endDateInput.getText().toString();
					
					// Both dates are required; an empty field shows a toast and sends no request.
					if(TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
						
						Utils.showToast(mContext, ResourceLookup.getStringId("gc_billing_query_not_date"));
					} else {
						
						// The converted dates are stored and used for the page-1 request, so later
						// paging through loadRecords keeps this range.
						String startDate = Utils.toQueryDate(start);
						String endDate = Utils.toQueryDate(end);
						
						setStartTime(startDate);
						setEndDate(endDate);
						fetchRecords(1, startDate, endDate);
					}
				}
			});

			par1.addView(startDateInput);

			par1.addView(endDateInput);

			par1.addView(queryButton);

			panel.addView(par1);
			
			break;

		case 3:
			
			LinearLayout par2 = new LinearLayout(mContext);

			LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(amountGroupWidth,
					LayoutParams.WRAP_CONTENT);
			
			par2.setOrientation(LinearLayout.HORIZONTAL);

			par2.setGravity(Gravity.CENTER_VERTICAL);

			par2.setLayoutParams(params5);

			// group
			LinearLayout group = new LinearLayout(mContext);
			
			LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			group.setOrientation(LinearLayout.VERTICAL);
			
			group.setLayoutParams(params6);
			
			RadioGroup.LayoutParams params2 = new RadioGroup.LayoutParams(LayoutParams.MATCH_PARENT, 
					LayoutParams.WRAP_CONTENT);
			
			conditionGroup = new RadioGroup(mContext);
			
			conditionGroup.setOrientation(LinearLayout.HORIZONTAL);
			
			conditionGroup.setLayoutParams(params2);

			condition1Radio = createAmountRadio(ResourceLookup.getString("gc_billing_condition_1"));
			
			condition2Radio = createAmountRadio(ResourceLookup.getString("gc_billing_condition_2"));
			
			condition3Radio = createAmountRadio(ResourceLookup.getString("gc_billing_condition_3"));

			conditionGroup.addView(condition1Radio);
			
			conditionGroup.addView(condition2Radio);

			// condition1Radio starts checked with condition type 3, the same value checkedListener
			// assigns when it is chosen.
			conditionGroup.check(condition1Radio.getId());
			
			setConditionType(QueryType.CONDITION_3);
			
			conditionGroup.setOnCheckedChangeListener(checkedListener);

			// subGroup
			conditionSubGroup = new RadioGroup(mContext);

			conditionSubGroup.setOrientation(LinearLayout.HORIZONTAL);
			
			// conditionSubGroup starts with nothing checked, so condition 2 applies only after
			// condition3Radio is picked.
			conditionSubGroup.setOnCheckedChangeListener(checkedListener);
			
			conditionSubGroup.addView(condition3Radio);
			
			final Spinner monthSpinner = new Spinner(mContext);
			
			monthSpinner.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			
			ArrayAdapter<Integer> monthAdapter = new ArrayAdapter<Integer>(mContext,
					android.R.layout.simple_spinner_item, MONTHS);
			
			monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
			monthSpinner.setAdapter(monthAdapter);
			
			monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					
					// Both branches store the year followed by a two-digit month: month 7 gives
					// the year plus "07", month 11 the year plus "11".
					String value = monthSpinner.getSelectedItem().toString();
					
					if(value.length() == 1) {
						value = "0" + value;
						
						setConsumeDate(calendar.get(Calendar.YEAR) + value);
					} else {
						setConsumeDate(calendar.get(Calendar.YEAR) + value);
					}
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
			});

			// The consumption query button gets larger text and a wider left margin; layoutParams
			// is the object set on it earlier and is set again after the change.
			queryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			
			layoutParams.leftMargin = largeGap;
			
			queryButton.setLayoutParams(layoutParams);
			
			queryButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Uses the current condition; fetchConsumeRecords clears consumeDate unless
					// that condition is 2.
					fetchConsumeRecords(getConditionType());
				}
			});
			
			conditionSubGroup.addView(monthSpinner);
			
			group.addView(conditionGroup);
			
			group.addView(conditionSubGroup);
			
			par2.addView(group);
			
			par2.addView(queryButton);
			
			panel.addView(par2);
			
			break;

		default:
			break;
		}
		
		listView = new ListView(mContext);
		
		// Landscape uses the unscaled compactListHeight, portrait the scaled listHeight.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, isLandscape ? compactListHeight : listHeight);
		
		listView.setLayoutParams(params);
		
		listView.setScrollingCacheEnabled(false);
		
		// A cache colour hint of 0 stops the list from filling its background with a solid colour
		// while scrolling over a custom background.
		listView.setCacheColorHint(0);
		
		listView.setDivider(ResourceLookup.getDrawable("gc_list_divider_line"));
		
		// Must follow the ListView's creation, since it sets that list's adapter and starts the
		// first load.
		loadListAdapter();
		
		panel.addView(listView);

		if(isLandscape) {
			
			mLayout.addView(panel);
			
			rootView.addView(mLayout);
		} else {
			
			rootView.addView(panel);
		}
		
		
		return rootView;
	}
	
	/**
	 * Binds a new adapter to the reused data list; the fetch that follows clears that list before
	 * requesting new rows.
	 */
	private void loadListAdapter() {
		
		if(tabIndex == 0) {
			
			recordAdapter = new RechargeListAdapter(this);
			
			recordAdapter.setItems(recordList);
			
			listView.setAdapter(recordAdapter);
			
			loadRecords(1);
		} else if(tabIndex == 1) {
			
			consumeAdapter = new BillingListAdapter(this);
			
			consumeAdapter.setItems(consumeList);
			
			listView.setAdapter(consumeAdapter);
			
			fetchConsumeRecords(getConditionType());
		}
	}
	
	/**
	 * Each call replaces the cancelButton field, so startProcessing, stopProcessing and
	 * switchContent act on the title bar built last.
	 */
	private LinearLayout buildTitleBar() {

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		layoutParams.setMargins(gap * 3, topMargin, gap * 3, padding);

		LinearLayout titlebar = new LinearLayout(mContext);

		titlebar.setOrientation(LinearLayout.HORIZONTAL);

		titlebar.setLayoutParams(layoutParams);

		titlebar.setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		ImageView logo = new ImageView(mContext);

		logo.setImageResource(ResourceLookup.getDrawableId("gc_logo"));

		logo.setLayoutParams(imageViewParams);

		LinearLayout.LayoutParams textViewParam1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		textViewParam1.weight = 1;

		textViewParam1.setMargins(gap, 0, largeGap, 0);

		TextView titleText = createText(ResourceLookup.getString("gc_billing_title"), 18, padding, padding, false, Color.WHITE);

		titleText.setLayoutParams(textViewParam1);
		
		titleText.setSingleLine(true);

		cancelButton = new ImageView(mContext);

		cancelButton.setImageResource(ResourceLookup.getDrawableId("gc_billing_cancel_selector"));

		cancelButton.setLayoutParams(imageViewParams);

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Any page other than home returns home; on the home page the cancel image closes
				// the dialog.
				if (pageState != 4) {

					setContentView(buildHomePage());
				} else {

					dismiss();
				}
			}
		});

		titlebar.addView(logo);

		titlebar.addView(titleText);

		titlebar.addView(cancelButton);

		return titlebar;
	}
	
	/**
	 * Balance query whose result lands in userId; mHandler then builds and shows the home page.
	 */
	private void loadUserInfo() {

		BalanceResponse.queryBalance(billingConfig.getContentId(), billingConfig.getChannelId(), "2_0_0", 
				BillingSdk.getInstance().getAppId(), BillingSdk.getInstance().getAppKey(), new BalanceResponse.BalanceCallback() {

			@Override
			public void onBalanceLoaded(BalanceResponse balanceResponse) {

				userId = balanceResponse.getBalance();
				
				mHandler.sendEmptyMessage(0);
			}

			@Override
			public void onFailure(String errorMessage) {

			}
		});
	}
	
	/**
	 * Shared by both date inputs; it casts the clicked view, so only EditTexts may use it.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			showDatePicker((EditText) v);
		}
	};
	
	/**
	 * Opens the picker at today's date each time, not at the field's current text, and writes the
	 * chosen date back into the field that was clicked.
	 */
	private void showDatePicker(final EditText editText) {
		
		Calendar ca = Calendar.getInstance();
		pickedYear = ca.get(Calendar.YEAR);
		pickedMonth = ca.get(Calendar.MONTH);
		pickedDay = ca.get(Calendar.DAY_OF_MONTH);
		
		new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				
				pickedYear = year;
				// DatePicker months are 0-based, so 1 is added for the text shown.
				pickedMonth = monthOfYear + 1;
				pickedDay = dayOfMonth;
				
				String month = String.format("", pickedMonth);
				
				String day = String.format("", pickedDay);
				
				String text = pickedYear + "-" + month + "-" + day;
				
				editText.setText(text);
			}
		}, pickedYear, pickedMonth, pickedDay).show();
	}
	
	/**
	 * Ignores checkedId -1 from clearCheck. Clearing the partner group fires this listener again;
	 * updatingChecks turns that nested call into a no-op so it cannot clear the group just
	 * selected. Example: picking 20 clears amountGroup, whose nested callback is skipped, then
	 * sets the amount to 20.
	 */
	RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			
			if(group == null || checkedId <= -1)
				return;
			
			if(!updatingChecks) {
				
				if(group == amountGroup) {
					
					updatingChecks = true;
					
					otherAmountGroup.clearCheck();
					
					updatingChecks = false;
					
					if(checkedId == amount1Radio.getId()) {
						
						setRechargeAmount(RechargeAmount.AMOUNT_1);
					}
					
					if(checkedId == amount2Radio.getId()) {
						
						setRechargeAmount(RechargeAmount.AMOUNT_2);
					}
					
					if(checkedId == amount5Radio.getId()) {
						
						setRechargeAmount(RechargeAmount.AMOUNT_5);
					}
					
					if(checkedId == amount10Radio.getId()) {
					
						setRechargeAmount(RechargeAmount.AMOUNT_10);
					}
					
				} else if(group == otherAmountGroup) {
					
					updatingChecks = true;
					
					amountGroup.clearCheck();
					
					updatingChecks = false;
					
					if(checkedId == amount20Radio.getId()) {
						
						setRechargeAmount(RechargeAmount.AMOUNT_20);
					}
					
					if(checkedId == amount50Radio.getId()) {
						
						setRechargeAmount(RechargeAmount.AMOUNT_50);
					}
				} else if(group == conditionGroup) {
					
					updatingChecks = true;
					
					conditionSubGroup.clearCheck();
					
					updatingChecks = false;
					
					// condition2Radio maps to 1 and condition1Radio to 3, so the radio order does
					// not follow the QueryType numbers.
					if(checkedId == condition2Radio.getId()) {
						
						setConditionType(QueryType.CONDITION_1);
					}
					
					if(checkedId == condition1Radio.getId()) {
						
						setConditionType(QueryType.CONDITION_3);
					}
				} else if(group == conditionSubGroup) {
					
					updatingChecks = true;
					
					conditionGroup.clearCheck();
					
					updatingChecks = false;
					
					// The month radio maps to 2, the one condition for which fetchConsumeRecords
					// keeps the spinner's year-month.
					if(checkedId == condition3Radio.getId()) {
						
						setConditionType(QueryType.CONDITION_2);
					}
				}
			}
		}
	};
	
	/**
	 * 加载loading样式view
	 * 
	 * @param tip 提示文字
	 * @param showProgressBar 是否显示progressBar
	 */
	public LinearLayout buildLoadingView(String tip, boolean showProgressBar) {

		// This local rootLayout shadows the field, so building a loading view leaves the page root
		// untouched; AbsListView params make it usable as a list row.
		LinearLayout rootLayout = new LinearLayout(mContext);

		AbsListView.LayoutParams param = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		rootLayout.setPadding(gap, gap, gap, gap);

		rootLayout.setLayoutParams(param);

		rootLayout.setGravity(Gravity.CENTER);

		if (showProgressBar) {

			ProgressBar progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleSmallInverse);

			LinearLayout.LayoutParams viewParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

			progressBar.setLayoutParams(viewParam);

			rootLayout.addView(progressBar);
		}

		TextView textView = createText(tip, 18, gap, 0, false, Color.BLACK);

		rootLayout.addView(textView);

		return rootLayout;
	}
	
	/**
	 * 构建TextView在LinearLayout中的Row布局
	 */
	public LinearLayout buildTextRow() {

		// List row holding one left-aligned TextView as its only child, sized to fill the row.
		LinearLayout layout = new LinearLayout(mContext);

		AbsListView.LayoutParams param = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		layout.setPadding(gap, gap, gap, gap);

		layout.setLayoutParams(param);

		layout.setGravity(Gravity.CENTER_VERTICAL);

		layout.setOrientation(LinearLayout.HORIZONTAL);

		TextView textView = new TextView(mContext);

		textView.setTextSize(16);

		textView.setTextColor(Color.BLACK);

		textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		layout.addView(textView);

		return layout;
	}
	
	/**
	 * Used for both amount and condition radios; no id is set here, so checkedListener's
	 * comparisons rely on the id RadioGroup gives a child when it is added.
	 */
	private RadioButton createAmountRadio(String text) {

		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
				RadioGroup.LayoutParams.WRAP_CONTENT);

		RadioButton amountRadio = new RadioButton(mContext);

		amountRadio.setText(text);

		amountRadio.setTextColor(Color.BLACK);

		amountRadio.setLayoutParams(params);

		return amountRadio;
	}

	/**
	 * contentLayout切换接口
	 * 
	 * @param view
	 */
	private LinearLayout switchContent(View view) {

		// Re-enables the cancel image, then replaces the content area: with a bottomBar it swaps
		// child 1 beside the tabs, otherwise child 2 of rootLayout.
		if (cancelButton != null) {

			cancelButton.setEnabled(true);

			cancelButton.setImageResource(ResourceLookup.getDrawableId("gc_billing_cancel_selector"));
		}

		if (bottomBar != null && rootLayout != null) {

			// 移除旧的contentLayout，添加新的contentLayout

			if (bottomBar.getChildAt(1) != null) {
				
				bottomBar.removeViewAt(1);
			}

			bottomBar.addView(view);

			return rootLayout;
		} else {

			// Index 2 follows the title bar at 0 and the tab view at 1; removing it first keeps
			// one content panel.
			if (rootLayout != null && rootLayout.getChildAt(2) != null) {
				
				rootLayout.removeViewAt(2);
			}

			rootLayout.addView(view);

			return rootLayout;
		}
	}
	
	/**
	 * Network recharge: locks the buttons, sends the charge request with the recharge code;
	 * success stores the new balance in userId and rebuilds the recharge page, failure only
	 * unlocks.
	 */
	public void submitRecharge(int amount) {
        startProcessing();
        BalanceResponse.chargeUp(billingConfig.getContentId(), billingConfig.getChannelId(), billingConfig.getChannelId(), 
        		buildRechargeCode(amount), BillingSdk.getInstance().getAppId(), new BalanceResponse.BalanceCallback() {

            @Override
            public void onBalanceLoaded(BalanceResponse balanceResponse) {

                stopProcessing();

                userId = balanceResponse.getBalance();
                
            	setContentView(buildRechargePage());
            }

            @Override
            public void onFailure(String errorMessage) {

                stopProcessing();
            }
        });
    }
	
	/**
	 * Checks SMS ability again, builds the message with Utils.format and sends it with a 20000 ms
	 * timeout; after sending, it queries the balance before rebuilding the recharge page, and
	 * either failure unlocks the buttons and shows a toast.
	 */
	public void sendSmsRecharge(int amount, String aString) {
		
		if(SmsUtil.canSendSms(mContext)) {
			
			SmsSendCallback simpleCallback = new SmsSendCallback(mContext) {
				
				@Override
				public void onFailed(String number, String error) {
					
					stopProcessing();
					
					Utils.showToast(mContext, ResourceLookup.getStringId("gc_billing_recharge_fail"));
				}
				
				@Override
				public void onSent(String number, String message) {
					
					BalanceResponse.queryBalance(billingConfig.getContentId(), billingConfig.getChannelId(), "2_0_0", BillingSdk.getInstance().getAppId(),
		            		BillingSdk.getInstance().getAppKey(), new BalanceResponse.BalanceCallback() {
		                
		                @Override
		                public void onFailure(String s) {
		                    
		                    stopProcessing();
		                    
		                    Utils.showToast(mContext, ResourceLookup.getStringId("gc_billing_recharge_fail"));
		                }
		                
		                @Override
		                public void onBalanceLoaded(BalanceResponse balanceResponse) {
		                    
		                    userId = balanceResponse.getBalance();
		                    
		                    stopProcessing();
		                    
		                    setContentView(buildRechargePage());
		                }
		            });
				}
			};
			
			try {
				
				String address = "";
				
				String aTime = Const.payCode25;
				
				String msg = Utils.format(address, aTime, "2_0_0", billingConfig.getContentId(), billingConfig.getChannelId(), 
						billingConfig.getChannelId(), buildRechargeCode(amount), BillingSdk.getInstance().getAppId(), aString);
				
				// Processing starts only after the message is built, so an exception while
				// formatting leaves the buttons enabled; exceptions are printed and not rethrown.
				startProcessing();
				
				SmsSender.send(mContext, address, msg, simpleCallback, 20000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Loads a page with the stored dates, used for the first load and for paging.
	 */
	private void loadRecords(int page) {
		
		fetchRecords(page, Utils.toQueryDate(getStartDate()), Utils.toQueryDate(getEndDate()));
	}
	
	/**
	 * One request at a time: a call made while loading is dropped, not queued. recordList is
	 * cleared before each request, so it holds only the page last requested, 20 rows per page;
	 * currentPage changes only on success.
	 */
	private void fetchRecords(final int page, String start, String end) {
		
		if(!recordsLoading) {
			recordList.clear();
			recordAdapter.setLoading(true);
			recordAdapter.notifyDataSetChanged();
			recordsLoading = true;
			
			ConsumerSchema.queryChargeRecords(
					billingConfig.getContentId(), billingConfig.getChannelId(), start, end, page, 20, BillingSdk.getInstance().getAppId(), 
					new ConsumerSchema.ConsumerSchemaCallback() {

						@Override
						public void onConsumersLoaded(List<ConsumerSchema> arg0) {

							recordsLoading = false;
							currentPage = page;

							recordList.addAll(arg0);

							recordAdapter.setLoading(false);
							recordAdapter.notifyDataSetChanged();
						}

						@Override
						public void onFailure(String arg0) {
							
							recordsLoading = false;
							
							recordAdapter.setLoading(false);
						}
			});
		}
	}
	
	/**
	 * Same one-at-a-time pattern as fetchRecords; conditions other than 2 clear consumeDate so
	 * only the month condition sends a year-month.
	 */
	public void fetchConsumeRecords(int aFlag) {
		
		if(!consumeLoading) {
			consumeList.clear();
			consumeAdapter.setLoading(true);
			consumeAdapter.notifyDataSetChanged();
			consumeLoading = true;
			
			if(QueryType.CONDITION_2 != aFlag) {
				
				setConsumeDate("");
			}
			
			RecordSchema.queryConsumeRecords(billingConfig.getContentId(), billingConfig.getChannelId(), "", "", "", 
					billingConfig.getTvPkgId(), billingConfig.getChannelId(), getConsumeDate(), String.valueOf(aFlag), BillingSdk.getInstance().getAppId(), 
					new RecordSchema.RecordCallback() {
				
				@Override
				public void onRecords(List<RecordSchema> arg0) {
					
					consumeLoading = false;
					
					consumeList.addAll(arg0);
					
					consumeAdapter.setLoading(false);
					consumeAdapter.notifyDataSetChanged();
				}
				
				@Override
				public void onFailure(String arg0) {
					
					consumeLoading = false;
					
					consumeAdapter.setLoading(false);
				}
			});
		}
	}
	
	/**
	 * Inserts the amount text into the gc_billing_recharge_code string; both the network and SMS
	 * paths send this code.
	 */
	private String buildRechargeCode(int amount) {
		
		String str = String.format("", amount);
		
		return Utils.format(ResourceLookup.getString("gc_billing_recharge_code"), str);
	}
	
	/**
	 * 初始化默认日期
	 */
	private void initDefaultDates() {
		
		// End is today and start ten days earlier, both formatted by Const.DATE_FORMAT_DAY;
		// Calendar.add crosses month boundaries, so an end on the 5th gives a start late in the
		// previous month.
		Calendar cal = Calendar.getInstance();
		
		setEndDate(Const.DATE_FORMAT_DAY.format(cal.getTime()));
		
		cal.add(Calendar.DATE, -10);
		
		setStartTime(Const.DATE_FORMAT_DAY.format(cal.getTime()));
	}
	
	/**
	 * When scrolling settles, the last visible position is recorded and the next page may be
	 * requested.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			lastVisiblePosition = view.getLastVisiblePosition();
			loadMoreIfNeeded();
			break;

		default:
			break;
		}
	}

	/**
	 * Also covers lists short enough to fit on screen, which never scroll: when every item is
	 * visible, the next page is tried.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
		// 列表项已全部可见时也尝试加载下一页
		if (visibleItemCount == totalItemCount && totalItemCount > 1){
			
			lastVisiblePosition = view.getLastVisiblePosition();
			loadMoreIfNeeded();
		}
	}

	/**
	 * 加载更多记录
	 */
	private void loadMoreIfNeeded() {
		
		// Paging applies only to the recharge-record tab, while more pages remain and no load is
		// running.
		if (currentPage < maxPage && getTabIndex() == 0 && !recordsLoading) {

			// 已滚动到列表末尾时请求下一页
			if (recordAdapter != null && lastVisiblePosition != -1
					&& lastVisiblePosition == recordAdapter.getCount() - 1 && recordList.size() > 0) {
				loadRecords(currentPage + 1);
			}
		}
	}
	
	/**
	 * Disables confirm and cancel so the page cannot change mid-request and animates the confirm
	 * text; it needs affirmButton, so it belongs to the recharge page.
	 */
	private void startProcessing() {
		
		affirmButton.setEnabled(false);
		affirmButton.setBackgroundResource(ResourceLookup.getDrawableId("gc_billing_unenabled"));
		
		cancelButton.setEnabled(false);
		cancelButton.setImageResource(ResourceLookup.getDrawableId("gc_billing_cancel_unenabled"));
		
		affirmButton.setText(ResourceLookup.getString("gc_billing_dialog_handling"));
		
		if(countDownTimer != null) {
			countDownTimer.start();
		} else {
			// A 4000 ms cycle with 1000 ms ticks whose onFinish restarts it, so the dots loop
			// until stopProcessing cancels. Above 3000 ms remaining one point shows, above 2000
			// two, otherwise three.
			countDownTimer = new CountDownTimer(4000L, DEFAULT_TIMEOUT) {
				
				@Override
				public void onTick(long millisUntilFinished) {
					
					String info = ResourceLookup.getString("gc_billing_dialog_handling");
					String point = ResourceLookup.getString("gc_billing_dialog_point");
					String message = null;

					if (millisUntilFinished <= 4000 && millisUntilFinished > 3000) {
						// 1秒
						message = info + point + "  ";

					} else if (millisUntilFinished <= 3000 && millisUntilFinished > 2000) {
						// 2秒
						message = info + point + point + " ";

					} else {
						// 3秒
						message = info + point + point + point + " ";
					}

					affirmButton.setText(message);
				}
				
				@Override
				public void onFinish() {
					
					start();
				}
			};
			
			countDownTimer.start();
		}
	}
	
	/**
	 * Undoes startProcessing: cancels the timer loop and restores both buttons' enabled state,
	 * images and confirm text.
	 */
	private void stopProcessing() {
		
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		
		affirmButton.setEnabled(true);
		affirmButton.setBackgroundResource(ResourceLookup.getDrawableId("gc_billing_green_selector"));
		affirmButton.setText(ResourceLookup.getString("gc_billing_affirm_recharge"));
		
		cancelButton.setEnabled(true);
		cancelButton.setImageResource(ResourceLookup.getDrawableId("gc_billing_cancel"));
	}
	
	public void setTabIndex(int index) {
		
		// Only stores the index; the caller builds the matching panel afterwards.
		tabIndex = index;
	}
	
	public int getTabIndex() {
		
		return tabIndex;
	}
	
	/**
	 * 设置当前充值金额
	 * 
	 * @param amount
	 */
	public void setRechargeAmount(int amount) {
		
		// No validation here; 0 means nothing selected and blocks the confirmation dialog.
		rechargeAmount = amount;
	}

	/**
	 * 获取当前充值金额
	 */
	public int getRechargeAmount() {
		
		return rechargeAmount;
	}
	
	/**
	 * 设置查询开始时间
	 * 
	 * @param sTime
	 */
	public void setStartTime(String sTime) {
		
		// Stores the string as given; the format depends on the caller.
		startDate = sTime;
	}
	
	
	/**
	 * 获取查询开始时间
	 */
	public String getStartDate() {
		
		return startDate;
	}
	
	/**
	 * 设置查询结束时间
	 * 
	 * @param date
	 */
	public void setEndDate(String date) {
		
		endDate = date;
	}
	
	/**
	 * 获取查询结束时间
	 */
	public String getEndDate() {
		
		return endDate;
	}
	
	/**
	 * 设置查询条件
	 * 
	 * @param tag
	 */
	public void setConditionType(int tag) {
		
		// Holds a QueryType value, sent as a string flag when consumption records are fetched.
		conditionType = tag;
	}
	
	/**
	 * 获取查询条件
	 */
	public int getConditionType() {
		
		return conditionType;
	}
	
	/**
	 * 设置消费年月
	 * 
	 * @param date
	 */
	public void setConsumeDate(String date) {
		
		// Either the year followed by a two-digit month from the spinner, or empty for conditions
		// other than 2.
		consumeDate = date;
	}
	
	/**
	 * 获取消费年月
	 */
	public String getConsumeDate() {
		
		return consumeDate;
	}
}
