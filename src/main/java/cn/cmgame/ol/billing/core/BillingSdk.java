package cn.cmgame.ol.billing.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.webkit.WebView;

import cn.cmgame.ol.billing.api.GameInterface.GameExitCallback;
import cn.cmgame.ol.billing.api.GameInterface.IPayCallback;
import cn.cmgame.ol.billing.model.BaseRequest;
import cn.cmgame.ol.billing.model.PayManager;
import cn.cmgame.ol.billing.model2.ConfigExtendSchema;
import cn.cmgame.ol.billing.model2.ConsumerCodeSchema;
import cn.cmgame.ol.billing.model2.ConsumerSchema;
import cn.cmgame.ol.billing.model2.GameInfo;
import cn.cmgame.ol.billing.model2.PurchaseSchema;
import cn.cmgame.ol.billing.model2.RecordSchema;
import cn.cmgame.ol.billing.model2.UserInfo;
import cn.cmgame.ol.billing.data.BalanceResponse;
import cn.cmgame.ol.billing.data.BuyGameToolResponse;
import cn.cmgame.ol.billing.data.ConsumeCodeRequest;
import cn.cmgame.ol.billing.data.ConsumerCodeListResponse;
import cn.cmgame.ol.billing.data.LoginResponse;
import cn.cmgame.ol.billing.data.PayResponse;
import cn.cmgame.ol.billing.data.QueryChargeResponse;
import cn.cmgame.ol.billing.data.QueryConsumeRecordResponse;
import cn.cmgame.ol.billing.data.RechargeUrlResponse;
import cn.cmgame.ol.billing.data.SdkUpdateResponse;
import cn.cmgame.ol.billing.data.UserInfoResponse;
import cn.cmgame.ol.billing.ui.BillingDialog;
import cn.cmgame.ol.billing.ui.OpeningAnimation;
import cn.cmgame.ol.billing.ui.RechargeDialog;
import cn.cmgame.ol.billing.util.Const;
import cn.cmgame.ol.sdk.schema.ClassRegistry;
import cn.cmgame.ol.sdk.schema.SdkPlatformInfo;
import cn.cmgame.ol.sdk.network.HttpRequest;
import cn.cmgame.ol.sdk.network.NetworkChangeReceiver;
import cn.cmgame.ol.sdk.response.PagedResponse;
import cn.cmgame.ol.sdk.response.Response;
import cn.cmgame.ol.sdk.sms.SmsUtil;
import cn.cmgame.ol.sdk.util.CryptoUtil;
import cn.cmgame.ol.sdk.util.DesCipher;
import cn.cmgame.ol.sdk.util.NetworkManager;
import cn.cmgame.ol.sdk.util.ResourceLookup;
import cn.cmgame.ol.sdk.util.Utils;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * This class holds core implementation of billing SDK.
 */
public class BillingSdk extends NetworkManager {
	private static final String SIGNATURE_KEY_NAME = "Signature-OF-Key";
	private static final String SIGNATURE_SECRET_NAME = "Signature-OF-Secret";
	private static final String PURCHASED_VALUE = "cmgc_ch";
	private static final String UNPURCHASED_VALUE = "cmgc_sh";
	
	private static BillingSdk instance;
	private Map<String, Integer> pendingCounts = new HashMap<String, Integer>();
	private GameExitCallback exitCallback;
	private PurchaseSchema chargeConfig;
	private List<ConsumerCodeSchema> consumeList;
	private LoginManager initListener;
	private PayManager payManager;
	private Activity activity2;
	private static IPayCallback payCallback;
	private boolean busy;
	private static boolean musicEnabled;
	private GameInfo consumeInfo;
	private ConfigExtendSchema extendConfig;
	private String unityObjectName;
	private String unityMethodName;
	private Map<String, Long> lastClickTimes = new HashMap<String, Long>();
	private Map<String, String> unityCallbacks = new HashMap<String, String>();
	private static float splashScale = 1.0f;
	private String appId;
	private String appKey;
	private UserInfo sdkConfig;
	private String currentConsumerCode;
	
	public BillingSdk(Activity context) {
		super(context);
	}
	
	/**
	 * Reads three encrypted assets in turn. Any exception stops the remaining steps, leaving later
	 * configs null for the checks in initializeApp. Charge.xml falls back to ChargeCMGC.xml when
	 * empty, and bare '&' is escaped so the XML parses.
	 */
	private void loadConfigs(Context context) {
		try {
			String encryptedXml = Utils.readAssetText(context, "Charge.xml");
			if (TextUtils.isEmpty(encryptedXml)) {
				encryptedXml = Utils.readAssetText(context, "ChargeCMGC.xml");
			}
			byte[] rawByte = CryptoUtil.decryptFromHex(encryptedXml);
			byte[] xmlByte = (new String(rawByte)).replace("&", "&amp;").getBytes("UTF-8");
			// parse purchase information
			Object schema = Utils.parseXml(xmlByte); 
			if (schema instanceof PurchaseSchema) {
				setChargeConfig((PurchaseSchema) schema);
			}
			// parse consume information
			rawByte = CryptoUtil.decryptFromHex(Utils.readAssetText(context, "ConsumeCodeInfo.xml"));
			schema = Utils.parseXml(rawByte);
			if (schema instanceof GameInfo) {
				setConsumeInfo((GameInfo) schema);
				setConsumeList(getConsumeInfo().getConsumerCodes());
			}
			// load extend config
			rawByte = CryptoUtil.hexToBytes(Utils.readAssetText(context, "CMGC/ConfigExtend.xml"));
			rawByte = CryptoUtil.decryptToString(rawByte).getBytes("UTF-8");
			schema = Utils.parseXml(rawByte);
			if (schema != null && schema instanceof ConfigExtendSchema) {
				setExtendConfig((ConfigExtendSchema) schema);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void initializeApp(Activity context, String type) {
		initializeApp(context, null, null, null, type);
	}
	
	public static void initializeApp(Activity context, String unapprovedTitle,
			String approvedTitle, String gameTelephone, String type) {
		// Schemas are registered before loadConfigs parses the asset XML into them.
		registerSdkClasses();
		ResourceLookup.init(context);
		// Each call replaces the singleton, so state held by an earlier instance (click times,
		// Unity callbacks, configs) is not carried over.
		instance = new BillingSdk(context);
		instance.attach(context);
		// The opening animation runs only when setSplashScale(0) was called before initialization;
		// with the default of 1.0 it is skipped.
		if (splashScale == 0) {
			new OpeningAnimation(context).setupScreen(Utils.isScaledDevice());
		}
		getInstance().pendingCounts.clear();
		getInstance().registerNetworkReceiver();
		setHandler(handler);
		// Must come before incrementStartCount: readGameData throws until the charge config is
		// set.
		getInstance().loadConfigs(context);
		// override game name & customer service telephone at runtime
		if (!TextUtils.isEmpty(unapprovedTitle)) {
			getInstance().getConsumeInfo().setGameName(unapprovedTitle);
		}
		// When both titles are given, approvedTitle wins because it is applied second.
		if (!TextUtils.isEmpty(approvedTitle)) {
			getInstance().getConsumeInfo().setGameName(approvedTitle);
		}
		if (!TextUtils.isEmpty(gameTelephone)) {
			getInstance().getConsumeInfo().setCustomerServiceTel(gameTelephone);
		}
		// init sms sdk
		SmsUtil.initSmsSdk(context);
		// increment counter of game start counter
		incrementStartCount();
		// check if there's any billing information
		if (getInstance().getConsumeInfo() == null
				|| getInstance().getChargeConfig() == null
				|| getInstance().getConsumeList() == null
				|| getInstance().getConsumeList().isEmpty()) {
			// Initialization fails hard when the billing assets are missing or list no consumer
			// codes; the game cannot continue without them.
			throw new RuntimeException("Cannot find billing information!");
		}
		if(TextUtils.isEmpty(Utils.readAssetText(context, "Config.xml"))) {
			throw new RuntimeException("Cannot find configuration file of SDK!");
		}
		getInstance().setInitListener(new LoginManager(context, type));
		startDelayedInit(context);
	}

	/**
	 * PayManager is created on the UI thread. The network check runs on a worker thread and
	 * reports to the handler with what -1 on failure and 0 on success, carrying the activity.
	 */
	private static void startDelayedInit(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				getInstance().setPayManager(new PayManager(
						SIGNATURE_KEY_NAME, SIGNATURE_SECRET_NAME));
				getInstance().getNetworkChangeReceiver().setCheckPending(true);
				// refresh network state
				new Thread() {
					@Override
					public void run() {
						Message msg = null;
						if (!getInstance().refreshNetworkState()) {
							msg = getHandler().obtainMessage(-1, 0, 0, activity);
						} else {
							msg = getHandler().obtainMessage(0, 0, 0, activity);
						}
						getHandler().sendMessage(msg);
					}
				}.start();
			}
		});
	}

	private static void registerSdkClasses() {
		ClassRegistry.register(Response.buildSchema());
		ClassRegistry.register(PagedResponse.buildSchema());
		ClassRegistry.register(PurchaseSchema.createSchema());
		ClassRegistry.register(ConsumerCodeSchema.createSchema());
		ClassRegistry.register(ConsumerCodeListResponse.buildSchema());
		ClassRegistry.register(GameInfo.buildSchema());
		ClassRegistry.register(ConfigExtendSchema.createSchema());
		ClassRegistry.register(SdkPlatformInfo.buildSchema());
		ClassRegistry.register(ConsumeCodeRequest.buildSchema());
		ClassRegistry.register(QueryChargeResponse.buildSchema());
		ClassRegistry.register(ConsumerSchema.createSchema());
		ClassRegistry.register(QueryConsumeRecordResponse.buildSchema());
		ClassRegistry.register(RecordSchema.createSchema());
		ClassRegistry.register(LoginResponse.buildSchema());
		ClassRegistry.register(UserInfo.buildSchema());
		ClassRegistry.register(BalanceResponse.buildSchema());
		ClassRegistry.register(PayResponse.buildSchema());
		ClassRegistry.register(RechargeUrlResponse.buildSchema());
		ClassRegistry.register(UserInfoResponse.buildSchema());
		ClassRegistry.register(BuyGameToolResponse.buildSchema());
		ClassRegistry.register(SdkUpdateResponse.buildSchema());
	}

	// what == -1 means the network state could not be refreshed
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message message) {
			getInstance().getInitListener().startLogin();
			if (message.what != -1) {
				Activity activity = (Activity) message.obj;
				getInstance().reportDeviceInfo(activity);
			}
		}
	};
	
	/**
	 * portraitMode maps to orientation 0, otherwise 2. The callback is always replaced, so passing
	 * null clears an earlier one.
	 */
	public static void showPayDialog(final Context context, final boolean portraitMode, final String payCode, final String appId,
			final String appKey, final String extraInfo, IPayCallback callback) {
		setPayCallback(callback);
		getInstance().setAppId(appId);
		getInstance().setAppKey(appKey);
		getHandler().post(new Runnable() {
			public void run() {
				try {
					new BillingDialog(context, ResourceLookup.getStyleId("Theme_billing_dialog"))
							.showBillingWithExtra(context, portraitMode ? 0 : 2, payCode, extraInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public static void showPayDialogByMode(final Context context, final boolean portraitMode, 
			final boolean smsOnly, final String payCode, IPayCallback callback) {
		if (getInstance() == null) {
			return;
		}
		// Unlike showPayDialog, a null callback keeps the previously set one.
		if (callback != null) {
			setPayCallback(callback);
		}
		getHandler().post(new Runnable() {
			public void run() {
				try {
					new BillingDialog(context, ResourceLookup.getStyleId("Theme_billing_dialog"))
							.showBilling(context, portraitMode ? 0 : 2,
									smsOnly, payCode);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public static void showPayDialogWithUnity(final Context context, final boolean portraitMode, final String payCode, final String appId,
			final String appKey, final String extraInfo, final String unityObjectName, final String unityMethodName) {
		if (getInstance() != null) {
			getInstance().unityObjectName = unityObjectName;
			getInstance().unityMethodName = unityMethodName;
		}
		// A null callback is passed on purpose of this path: results reach Unity through
		// sendUnityMessage using the names stored above.
		showPayDialog(context, portraitMode, payCode, appId, appKey, extraInfo, null);
	}
	
	public static void showInfoDialog(final Context context, final String appId, final String appKey) {
		if (getInstance() == null) {
			return;
		}
		getInstance().setAppId(appId);
		getInstance().setAppKey(appKey);
		getHandler().post(new Runnable() {
			public void run() {
				try {
					new RechargeDialog(context, ResourceLookup.getStyleId("Theme_billing_dialog"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Silently does nothing unless both the Unity object and method names have been set.
	 */
	public static void sendUnityMessage(String data) {
		if (getInstance() == null || TextUtils.isEmpty(getInstance().unityObjectName)
				|| TextUtils.isEmpty(getInstance().unityMethodName)) {
			return;
		}
		try {
			UnityPlayer.UnitySendMessage(getInstance().unityObjectName, getInstance().unityMethodName, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Storage key is cachedImei + "_" + order key + key, encrypted to hex, so entries are tied to
	 * the device and the charge config. Returns null for a missing or empty value. Throws before
	 * initialization.
	 */
	public static String readGameData(String key) {
		if (getContext() == null || getInstance() == null
				|| getInstance().getChargeConfig() == null) {
			throw new RuntimeException("Cannot find instance or context of billing SDK...");
		}
		String orderKey = getInstance().getChargeConfig().buildOrderKey("");
		key = Const.cachedImei + "_" + orderKey + key;
		try {
			// If UTF-8 is unavailable the plain key is used, so it would not match a key stored
			// encrypted.
			key = CryptoUtil.encryptToHexOrNull(key.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		SharedPreferences pref = getContext().getSharedPreferences("game_data", 0);
		String value = pref.getString(key, null);
		if (TextUtils.isEmpty(value)) {
			return null;
		}
		return CryptoUtil.decryptToString(CryptoUtil.hexToBytes(value));
	}
	
	public static void saveGameData(String key, String value) {
		if (getContext() == null || getInstance() == null
				|| getInstance().getChargeConfig() == null) {
			throw new RuntimeException("Cannot find instance or context of billing SDK...");
		}
		String orderKey = getInstance().getChargeConfig().buildOrderKey("");
		key = Const.cachedImei + "_" + orderKey + key;
		try {
			key = CryptoUtil.encryptToHexOrNull(key.getBytes("UTF-8"));
			value = CryptoUtil.encryptToHexOrNull(value.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		SharedPreferences pref = getContext().getSharedPreferences("game_data", 0);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString(key, value);
		// commit writes synchronously, so the value is on disk when this returns.
		edit.commit();
	}
	
	public static void setPurchaseFlag(String key, boolean purchased) {
		saveGameData("purchase_flag__" + key, purchased ? PURCHASED_VALUE
				: UNPURCHASED_VALUE);
	}
	
	/**
	 * A flag never set reads as not purchased; the comparison ignores case.
	 */
	public static boolean isPurchased(String key) {
		String value = readGameData("purchase_flag__" + key);
		return PURCHASED_VALUE.equalsIgnoreCase(value);
	}
	
	/**
	 * Counts are stored as decimal text: absent becomes "1", "4" becomes "5". A stored non-numeric
	 * value throws NumberFormatException.
	 */
	public static void incrementCounter(String code) {
		String key = "counter_flag__" + code;
		String value = readGameData(key);
		if (TextUtils.isEmpty(value)) {
			value = "1";
		} else {
			value = (Integer.valueOf(value) + 1) + "";
		}
		saveGameData(key, value);
	}
	
	private static void incrementStartCount() {
		String key = "starting_flag_";
		String value = readGameData(key);
		if (TextUtils.isEmpty(value)) {
			value = "1";
		} else {
			value = (Integer.valueOf(value) + 1) + "";
		}
		saveGameData(key, value);
	}
	
	private static String getStartCount() {
		String key = "starting_flag_";
		return readGameData(key);
	}
	
	/**
	 * Builds "code:count" pairs joined by '|', e.g. "A00101:2|A00102:5". Returns null without a
	 * context or codes, and an empty string when no code has a count.
	 */
	private static String buildCounterSummary() {
		if (getContext() == null) {
			return null;
		}
		List<ConsumerCodeSchema> consumerCodes = getInstance().getConsumeList();
		if (consumerCodes == null || consumerCodes.isEmpty()) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		for (ConsumerCodeSchema item : consumerCodes) {
			if (item == null) {
				continue;
			}
			if (TextUtils.isEmpty(item.getConsumerCode())) {
				continue;
			}
			String consumerCode = item.getConsumerCode();
			// Counters are read under the last three characters of each consumer code, so
			// incrementCounter must be given that suffix for its count to appear here.
			String shortCode = consumerCode.substring(consumerCode.length() - 3);
			String key = "counter_flag__" + shortCode;
			String value = readGameData(key);
			if (!TextUtils.isEmpty(value)) {
				builder.append(Utils.format("{0}:{1}|", new String[] { consumerCode, value }));
			}
		}
		if (builder.length() > 0) {
			// Drops the trailing '|' left by the last pair.
			builder.deleteCharAt(builder.length() - 1);
		}
		return builder.toString();
	}
	
	/**
	 * Keyed by the order key of the SMS id; when none can be built, all ids share the
	 * SIGNATURE_KEY_NAME slot. Before initialization the count is dropped.
	 */
	public static void putPendingCount(String smsUniqueId, int count) {
		try {
			String orderKey = null;
			if (getInstance() != null) {
				orderKey = getInstance().getChargeConfig().buildOrderKey(
						smsUniqueId);
			}
			if (TextUtils.isEmpty(orderKey)) {
				orderKey = SIGNATURE_KEY_NAME;
			}
			getInstance().pendingCounts.put(orderKey, count);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * One-shot: the entry is removed when read. Returns 0 when absent or before initialization.
	 */
	public static int takePendingCount(String smsUniqueId) {
		int count = 0;
		try {
			String orderKey = null;
			if (getInstance() != null) {
				orderKey = getInstance().getChargeConfig().buildOrderKey(
						smsUniqueId);
			}
			if (TextUtils.isEmpty(orderKey)) {
				orderKey = SIGNATURE_KEY_NAME;
			}
			if (getInstance().pendingCounts.containsKey(orderKey)) {
				count = getInstance().pendingCounts.get(orderKey);
				getInstance().pendingCounts.remove(orderKey);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return count;
	}
	
	/**
	 * Returns true, with a toast, for a second click on the same key within 30 seconds. A blocked
	 * click does not refresh the time, so the window runs from the last accepted click: clicks at
	 * 0s, 20s and 31s give false, true, false.
	 */
	public static boolean checkRepeatClick(String key) {
		if (getInstance() == null || getInstance().getLastClickTimes() == null) {
			return false;
		}
		boolean repeat = false;
		Map<String, Long> clickTimes = getInstance().getLastClickTimes();
		if (clickTimes.containsKey(key)) {
			if (System.currentTimeMillis() - clickTimes.get(key) <= 30000L) {
				Utils.showToast(getContext(), ResourceLookup.getStringId("gc_billing_more_time_error"));
				repeat = true;
			} else {
				clickTimes.put(key, System.currentTimeMillis());
				repeat = false; 
			}
		} else {
			clickTimes.put(key, System.currentTimeMillis());
			repeat = false;
		}
		return repeat;
	}
	
	public static void clearRepeatClick(String key) {
		if (getInstance() == null || getInstance().getLastClickTimes() == null) {
			return;
		}
		if (!getInstance().getLastClickTimes().containsKey(key)) {
			return;
		}
		getInstance().getLastClickTimes().remove(key);
	}
	
	/**
	 * keys must not be null.
	 */
	public static void clearRepeatClicks(List<String> keys) {
		if (getInstance() == null || getInstance().getLastClickTimes() == null) {
			return;
		}
		for (String key : keys) {
			if (!getInstance().getLastClickTimes().containsKey(key)) {
				continue;
			}
			getInstance().getLastClickTimes().remove(key);
		}
	}
	
	public static void viewMoreGames(Context context) {
		openMoreGames(context);
	}
	
	public static void openMoreGames(Context context) {
		if (!isChannelAllowed()) {
			openBrowser(context, "http://games.example/a/?utm=pl3");
		}
	}
	
	/**
	 * True when the channel id is in the extend config's special channel list; such channels get
	 * no game hall or more-games link.
	 */
	public static boolean isChannelAllowed() {
		return getInstance() != null
				&& getInstance().getExtendConfig() != null
				&& getInstance().getChargeConfig() != null
				&& getInstance().getExtendConfig().getSpecialChannel()
						.contains(getInstance().getChargeConfig().getChannelId());
	}

	/**
	 * Tries an installed game hall, then a local installer on external storage, then the browser.
	 * Any exception also falls back to the browser.
	 */
	public static void openGameHall(Context context) {
		if (isChannelAllowed()) {
			return;
		}
		try {
			Intent intent = Utils.findGameHallIntent(context);
			if (intent != null) {
				context.startActivity(intent);
				return;
			}
			if (!Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				openBrowser(context, "http://games.example/a/?utm=pl3");
				return;
			}
			File file = new File(Environment.getExternalStorageDirectory()
					+ "/GameHall/GH.apk");
			if (file.exists()) {
				Intent intentInstall = Utils.buildInstallIntent(file);
				context.startActivity(intentInstall);
			} else {
				if (Utils.isGameHallInstalled(context)) {
					Intent intentInstall = Utils.buildInstallIntent(file);
					context.startActivity(intentInstall);
				} else {
					openBrowser(context, "http://games.example/gamecms/go/sdyxdt");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			openBrowser(context, "http://games.example/a/?utm=pl3");
		}
	}
	
	public final void dispatchRequest(BaseRequest request) {
		sendRequest(request);
	}
	
	/**
	 * A request is sent only with exactly one active network; otherwise it only gets an error
	 * message and is never sent.
	 */
	private void sendRequest(final BaseRequest request) {
		if (!Utils.isNetworkAvailable(context)) {
			request.setErrorMessage(getContext()
					.getString(ResourceLookup.getStringId("gc_billing_check_network")));
		} else {
			if (Utils.isMultiNetwork(context)) {
				request.setErrorMessage(getContext().getString(
						ResourceLookup.getStringId("gc_billing_network_multi")));
			} else {
				getPayManager().send(request);
			}
		}
	}

	/**
	 * Targets the stock browser component explicitly; where it is absent, startActivity throws,
	 * the exception is caught and nothing opens.
	 */
	public static void openBrowser(Context context, String url) {
		if (context == null) {
			return;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			ComponentName componentName = new ComponentName("com.android.browser",
					"com.android.browser.BrowserActivity");
			intent.setComponent(componentName);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void exit(final Context context, final GameExitCallback callback) {
		if (getInstance() == null || getContext() == null) {
			return;
		}
		getHandler().post(new Runnable() {
			public void run() {
				// The dialog is built on the SDK's stored context, not on the caller's.
				BillingDialog dialog = new BillingDialog(getContext(), ResourceLookup
						.getStyleId("Theme_billing_dialog"));
				dialog.showExitDialog(context, callback);
				dialog.show();
			}
		});
	}
	
	public static void showExitDialog(Context context) {
		exit(context, new GameExitCallback() {
			public void onConfirmExit() {
				exitProcess(true);
			}
			public void onCancelExit() {
				// do nothing
			}
		});
	}
	
	public static void exitApp() {
		if (getInstance() == null) {
			return;
		}
		getInstance().releaseResources();
	}
	
	/**
	 * Resources are released first; true ends the process with System.exit(0), false kills it by
	 * pid.
	 */
	public static void exitProcess(boolean isSystemExit) {
		exitApp();
		if (isSystemExit) {
			System.exit(0);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	
	private void releaseResources() {
		try {
			pendingCounts.clear();
			getLastClickTimes().clear();
			// Must run before setContext(null): unregistering needs the context.
			unregisterNetworkReceiver();
			if (getActivity2() != null && !getActivity2().isFinishing()) {
				getActivity2().finish();
				setActivity2(null);
			}
			setContext(null);
			setHandler(null);
			setPayCallback(null);
			// Cleared last; afterwards static entry points return early or throw until
			// initializeApp runs again.
			instance = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Registered on the application context so it is not tied to one activity; a second call while
	 * registered does nothing.
	 */
	public void registerNetworkReceiver() {
		if (networkChangeReceiver != null || getContext() == null) {
			return;
		}
		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		networkChangeReceiver = new NetworkChangeReceiver();
		getContext().getApplicationContext().registerReceiver(
				networkChangeReceiver, filter);
	}
	
	public void unregisterNetworkReceiver() {
		if (networkChangeReceiver == null || getContext() == null) {
			return;
		}
		getContext().getApplicationContext().unregisterReceiver(
				networkChangeReceiver);
		networkChangeReceiver = null;
	}
	
	/**
	 * Skipped while busy or before configs load. Posts one record of 15 comma-separated fields
	 * whose position, not variable name, defines its meaning; keep the order.
	 */
	public void reportDeviceInfo(Activity activity) {
		if (instance == null || chargeConfig == null || consumeInfo == null) {
			return;
		}
		if (isBusy()) {
			return;
		}
		int widthPixels = 0;
		int heightPixels = 0;
		if (activity != null) {
			Display display = activity.getWindowManager().getDefaultDisplay();
			widthPixels = display.getWidth();
			heightPixels = display.getHeight();
			// Width is always the shorter side, e.g. 1920x1080 is reported as "1080_1920".
			if (widthPixels > heightPixels) {
				widthPixels = display.getHeight();
				heightPixels = display.getWidth();
			}
		}
		String logs = "";
		try {
			String networkType = getNetworkType() + "";
			WebView webView = new WebView(getContext());
			String userAgent = webView.getSettings().getUserAgentString();
			// Hex encoding keeps these values free of commas, which would split the record.
			userAgent = CryptoUtil.encryptToHexOrNull(userAgent.getBytes("UTF-8"));
			String privilegedDirectory = chargeConfig.getChannelId();
			String type = getInstance().getConsumeInfo().getGameName();
			String provider = Const.cachedImei;
			String description = Const.cachedImsi;
			String scaleFactor = widthPixels + "_" + heightPixels;
			String ipLocation = getDeviceId(false);
			String serviceCode = CryptoUtil.encryptToHexOrNull(chargeConfig.getBuySms().getBytes("UTF-8"));
			String accessType = CryptoUtil.encryptToHexOrNull(chargeConfig.getBuyUrl().getBytes("UTF-8"));
			String deviceModel = getStartCount();
			String ssid = buildCounterSummary();
			logs = Utils.format(
					"{0},{1},{2},{3},{4},{5},{6},{7},{8},{9},{10},{11},{12},{13},{14}",
					provider,
					description,
					deviceModel, 
					Build.MANUFACTURER,
					Build.MODEL,
					Build.VERSION.RELEASE, 
					scaleFactor,
					networkType, 
					userAgent,
					accessType, 
					privilegedDirectory, 
					type,
					serviceCode,
					ssid,
					ipLocation);
		} catch (Exception e) {
			// On failure logs stays empty and an empty record is still posted.
			e.printStackTrace();
		}
		postLog(logs);
	}
	
	/**
	 * Posts eight comma-separated fields in fixed order; does nothing before configs load.
	 */
	public void reportPayLog(String type) {
		if (instance != null && chargeConfig != null && consumeInfo != null) {
			String networkType = (getNetworkType()) + "";
			String description = Const.cachedImei;
			String scaleFactor = Const.cachedImsi;
			String serviceCode = getInstance().getConsumeInfo().getGameName();
			String operatorCode = chargeConfig.getContentId();
			String privilegedDirectory = chargeConfig.getChannelId();
			String logs = "";
			try {
				logs = Utils.format("{0},{1},{2},{3},{4},{5},{6},{7}", networkType,
						description, scaleFactor, serviceCode, operatorCode, privilegedDirectory, type, consumeInfo.getGameType());
			} catch (Exception e) {
				e.printStackTrace();
			}
			postLog(logs);
		}
	}

	/**
	 * Falls back in order: hash of cachedImei, Wi-Fi MAC without colons, serial number,
	 * ANDROID_ID, then nine '@'. Without a context the placeholder is returned.
	 */
	public static String getDeviceId(boolean truncated) {
		String deviceId = "@@@@@@@@@";
		if (getContext() != null) {
			try {
				String sourceId = Const.cachedImei;
				if (!TextUtils.isEmpty(sourceId)) {
					deviceId = Utils.hashSessionId(sourceId);
				} else {
					WifiManager wifiManager = (WifiManager) getContext()
							.getSystemService(Context.WIFI_SERVICE);
					WifiInfo wifiInfo = wifiManager.getConnectionInfo();
					String macAddr = wifiInfo.getMacAddress();
					if (!TextUtils.isEmpty(macAddr)) {
						deviceId = macAddr.replace(":", "");
					} else {
						deviceId = Utils.getSerialNumber();
						if (TextUtils.isEmpty(deviceId)) {
							deviceId = Settings.Secure.getString(
									getContext().getContentResolver(),
									Settings.Secure.ANDROID_ID);
							if (TextUtils.isEmpty(deviceId)) {
								deviceId = "@@@@@@@@@";
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				deviceId = "@@@@@@@@@";
			}
			// ids longer than 9 characters are replaced by the placeholder when truncation is requested
			if (truncated && deviceId.length() > 9) {
				deviceId = "@@@@@@@@@";
			}
		}
		return deviceId;
	}
	
	/**
	 * Fire-and-forget: failures are only printed. The body is encrypted by DesCipher from the
	 * platform default charset bytes.
	 */
	private void postLog(String s) {
		try {
			// The random value is six digits kept as text, so leading zeros survive, e.g.
			// "042917".
			String url = "http://log.example/charging/log/accessGameLog?random=" + randomDigits(6);
			HttpRequest request = new HttpRequest(url);
			request.setRequestMethod("POST");
			byte[] body = new DesCipher("GameLog").encrypt(s.getBytes());
			request.setPostBody(body);
			request.addRequestHeader("content-type", "text/html");
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private String randomDigits(int digits) {
		Random random = new Random();
		StringBuffer sbBuffer = new StringBuffer();
		for (int i = 0; i < digits; i++) {
			sbBuffer.append(String.valueOf(random.nextInt(10)));
		}
		return sbBuffer.toString();
	}
	
	public void setExitCallback(GameExitCallback exitCallback) {
		this.exitCallback = exitCallback;
	}
	
	public static void registerExitCallback(GameExitCallback callback) {
		if (getInstance() == null) {
			return;
		}
		getInstance().setExitCallback(callback);
	}
	
	public GameExitCallback getExitCallback() {
		return exitCallback;
	}
	
	public static final BillingSdk getInstance() {
		return instance;
	}

	public static final void setInstance(BillingSdk instance) {
		BillingSdk.instance = instance;
	}
	
	public final void setChargeConfig(PurchaseSchema chargeConfig) {
		this.chargeConfig = chargeConfig;
	}

	public final PurchaseSchema getChargeConfig() {
		return chargeConfig;
	}

	public final void setConsumeList(List<ConsumerCodeSchema> consumeList) {
		this.consumeList = consumeList;
	}

	public final List<ConsumerCodeSchema> getConsumeList() {
		return consumeList;
	}
	
	public void setPayManager(PayManager payManager) {
		this.payManager = payManager;
	}
	
	public PayManager getPayManager() {
		return payManager;
	}
	
	public void setBusy(boolean busy) {
		this.busy = busy;
	}
	
	public boolean isBusy() {
		return busy;
	}
	
	public static void setPayCallback(IPayCallback payCallback) {
		BillingSdk.payCallback = payCallback;
	}

	public static IPayCallback getPayCallback() {
		return payCallback;
	}
	
	public void setActivity2(Activity activity2) {
		this.activity2 = activity2;
	}

	public Activity getActivity2() {
		return activity2;
	}
	
	public static void setMusicEnabled(boolean enabled) {
		BillingSdk.musicEnabled = enabled;
	}
	
	public static boolean isMusicEnabled() {
		return BillingSdk.musicEnabled;
	}
	
	/** Online billing and login, unless the channel bills by SMS only (Const.channelType). */
	public static boolean isOnlineEnabled() {
		return Const.channelType != Const.BillingType.SMS;
	}
	
	/** The SDK is up with its billing information (the provider's charge configuration). */
	public static boolean isSdkAvailable() {
		return getInstance() != null && getInstance().getChargeConfig() != null;
	}
	
	/** A CMWAP channel controls Wi-Fi: ApnHelper.restoreApn turns it back on. */
	public static boolean isWifiControlEnabled() {
		return Const.channelType == Const.BillingType.CMWAP;
	}
	
	public void setCurrentConsumerCode(String consumerCode) {
		this.currentConsumerCode = consumerCode;
	}
	
	/** The network came up while the start's network check was pending: report the device now. */
	public void onNetworkAvailable() {
		refreshNetworkState();
		reportDeviceInfo(getActivity());
	}
	
	public Map<String, Long> getLastClickTimes() {
		return lastClickTimes;
	}

	public void setLastClickTimes(Map<String, Long> lastClickTimes) {
		this.lastClickTimes = lastClickTimes;
	}
	
	public static void putUnityCallback(String smsUniqueId, String callback) {
		if (getInstance() == null || TextUtils.isEmpty(smsUniqueId)
				|| TextUtils.isEmpty(callback)) {
			return;
		}
		getInstance().unityCallbacks.put(smsUniqueId, callback);
	}
	
	/**
	 * One-shot: the callback is removed once read; returns an empty string when none is stored or
	 * before initialization.
	 */
	public static String takeUnityCallback(String smsUniqueId) {
		String callback = "";
		if (getInstance() == null || getInstance().getChargeConfig() == null) {
			return callback;
		}

		String orderKey = getInstance().getChargeConfig().buildOrderKey(smsUniqueId);
		if (getInstance().unityCallbacks.containsKey(orderKey)) {
			callback = getInstance().unityCallbacks.get(orderKey);
			getInstance().unityCallbacks.remove(orderKey);
		}
		return callback;
	}
	
	public GameInfo getConsumeInfo() {
		return consumeInfo;
	}

	public void setConsumeInfo(GameInfo consumeInfo) {
		this.consumeInfo = consumeInfo;
	}
	
	public static float getSplashScale() {
		return splashScale;
	}

	public static void setSplashScale(float splashScale) {
		BillingSdk.splashScale = splashScale;
	}
	
	public ConfigExtendSchema getExtendConfig() {
		return extendConfig;
	}

	public void setExtendConfig(ConfigExtendSchema extendConfig) {
		this.extendConfig = extendConfig;
	}
	
	public void setInitListener(LoginManager initListener) {
		this.initListener = initListener;
	}

	public LoginManager getInitListener() {
		return initListener;
	}
	
	public UserInfo getSdkConfig() {
		return sdkConfig;
	}

	public void setSdkConfig(UserInfo sdkConfig) {
		this.sdkConfig = sdkConfig;
	}
	
	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAppKey() {
		return appKey;
	}
	
	public String getChannelName() {
		return getInitListener().getUid();
	}
}
