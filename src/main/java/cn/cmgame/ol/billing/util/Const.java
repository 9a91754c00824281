/*
 * Holds constants for the billing code and extends AppConstants, so callers reach both sets
 * through one class. Most members are compile-time strings and ints: codes for billing types and
 * channel fields, config file names, preference key prefixes, service URLs, retry counts,
 * timeouts, and intent action and extra names. A few static fields are not final and act as
 * shared, writable state for cached device ids, pay codes and channel settings.
 */
package cn.cmgame.ol.billing.util;

import cn.cmgame.ol.sdk.util.AppConstants;
import cn.cmgame.ol.sdk.util.Utils;

import java.text.DateFormat;

public class Const extends AppConstants {

	/**
	 * Plain int codes 0, 1 and 2, whereas the channel classes below use string codes, which must
	 * be compared with equals rather than ==.
	 */
	public static final class BillingType {
		public static final int SMS = 0;
		public static final int CMWAP = 1;
		public static final int INTERNET = 2;
	}
	
	public static final class ChannelKind {
		/**
		 * 沃商店
		 */
		public static final String TYPE_ONE = "1";
		/**
		 * 浙江C网短代
		 */
		public static final String TYPE_TWO = "2";
		/**
		 * 积分墙
		 */
		public static final String TYPE_THREE = "3";
	}
	
	public static final class ChannelState {
		/**
		 * Several constants in these classes share values. For example, POINT,
		 * ChannelKind.TYPE_TWO and ChannelLevelFlag.KIND_TWO are all "2", so a bare code does not
		 * show which class it belongs to.
		 */
		public static final String POINT = "2";
		/**
		 * 短信
		 */
		public static final String TYPE_ZERO = "0";
		/**
		 * WAP支付
		 */
		public static final String TYPE_ONE = "1";
		/**
		 * 下载
		 */
		public static final String TYPE_FOUR = "4";
	}
	
	public static final class ChannelLevelFlag {
		/**
		 * 显示
		 */
		public static final String KIND_ONE = "1";
		/**
		 * 不显示
		 */
		public static final String KIND_TWO = "2";
	}
	
	public static final String PREFIX_CMCC_EMAG = "cmcc_emag_";
	
	public static final String SUFFIX_TRUE = "_true";
	
	public static final String SUFFIX_FALSE = "_false";

	public static final String STATE_ONE = "1";
	
	public static final String STATE_TWO = "2";
	
	/**
	 * Padding strings of twelve and four zero characters.
	 */
	public static final String ZERO_TWELVE = "000000000000";
	
	public static final String ZERO_FOUR = "0000";
	
	public static final int MAX_REQUEST_TIMES = 3;
	
	public static final String GAME_HALL_PACKAGE = "cn.emagsoftware.gamehall";
	
	public static final String GAME_HALL_NAME = "GameHall";
	
	public static final String GAME_HALL_APK = "GH.apk";
	
	public static final String GAME_HALL_DATA_PATH = "CMGC/GH.data";
	
	/**
	 * 上次登录的账号key
	 */
	public static final String LAST_ACCOUNT_KEY = "last_loged_account";
	
	/**
	 * 上次登录的密码key
	 */
	public static final String LAST_PASSWORD_KEY = "last_loged_password";
	
	public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
	
	public static final String APP_ID = "1065000000";
	
	public static final String BASE_URL_GMP = "http://gmp.example/";
	
	public static final String BASE_URL_GMC = "http://gmc.example/egsb/";
	
	public static final String ACCESS_GAME_LOG_URL = "http://omsjf.example/charging/log/accessGameLog?random=";
	
	public static final String CLIENT_URL = "http://g.example/gamecms/wap/item1/client";
	
	public static final String FAIRY_GAME_URL = "http://g.example/gamecms/wap/game/fairy/210222244000?qufen=azzjbn";
	
	/**
	 * A static final String built only from constants is inlined into callers at compile time.
	 * Changing BASE_URL_GMC therefore means recompiling every class that reads this URL.
	 */
	public static final String SEND_CHARGING_CODE_URL = BASE_URL_GMC + "SMSCharging/sendChargingCode";
	
	/**
	 * id无效
	 */
	public static final int ERROR_CODE_INVALID = -3;
	
	/**
	 * RETRY_COUNT, MAX_RETRY and MAX_REQUEST_TIMES are separate limits with different values, so
	 * changing one does not change the others.
	 */
	public static final int RETRY_COUNT = 4;
	
	public static final String PURCHASE_FLAG_PREFIX = "purchase_flag_";
	public static final String STARTING_FLAG_PREFIX = "starting_flag_";
	public static final String GAME_DATA_KEY = "game_data";
	public static final String COUNTER_FLAG_PREFIX = "counter_flag_";
	public static final int TIMEOUT_LONG = 20000;

	// 配置文件
	public static final String CHARGE_XML = "Charge.xml";
	// 基地产品配置文件
	public static final String CHARGE_CMGC_XML = "ChargeCMGC.xml";
	public static final String CONFIG_XML = "Config.xml";
	public static final String CONSUME_CODE_INFO_XML = "ConsumeCodeInfo.xml";
	public static final String CH_PKGS_XML = "CMGC/ChPkgs.xml";
	public static final String CONFIG_EXTEND_XML = "CMGC/ConfigExtend.xml";

	public static final String CONSUMER_CODE_LIST_KEY = "consumercodelist";
	public static final String PKG_CHANNEL_LIST_KEY = "pkgchannellist";
	public static final String MSG_TYPE_KEY = "msgtype";
	
	public static final int MAX_RETRY = 3;
	public static final int TIMEOUT_SHORT = 30000;
	public static final int DELAY_MS = 5000;

	public static final String VERSION_NAME = "2_0_0";
	public static final String EMPTY_STRING = "";

	// 计费相关字符串
	public static final String MSG_BILLING_SENT = "Sending billing request success.";
	public static final String MSG_BILLING_FAILED = "Sending billing request failed.";
	public static final String MSG_BILLING_CANCELED = "User canceled billing action.";

	// 广播Intent相关
	public static final String ACTION_PAY_RESULT = "cn.cmgame.sdk.intent.action.PAY_RESULT";
	public static final String ACTION_EXIT_RESULT = "cn.cmgame.sdk.intent.action.EXIT_RESULT";
	public static final String EXTRA_RESULT_CODE = "result_code";
	public static final String EXTRA_BILLING_INDEX = "billing_index";
	public static final String EXTRA_BILLING_DATA = "billing_data";

	/** 用于缓存imei **/
	public static String cachedImei = "";
	/** 用于缓存imsi **/
	public static String cachedImsi = "";
	
	/**
	 * 面板按钮的资费代码
	 */
	public static String payCode23 = "23";
	public static String payCode24 = "24";
	public static String payCode25 = "25";
	public static String payCode26 = "26";
	public static String payCode27 = "27";
	public static String payCode28 = "28";
	
	/**
	 * These are writable statics shared by the whole process, so a change made anywhere is seen by
	 * every reader.
	 */
	public static int channelType = 1;
	public static int channelLevel = 3;
	public static int channelSubType = 2;
	
	/**
	 * 日期格式(yyyy-MM-dd)
	 */
	public static final DateFormat DATE_FORMAT_DAY = Utils
			.createDateFormat("yyyy-MM-dd");

}
