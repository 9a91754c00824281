/*
 * Defines the string keys used for request parameters. The values are the exact names sent with
 * requests, case included. Most members are final. UNIT_VALUE and SERVICE_PAY_TYPE are not, so
 * reassigning either changes the key for every later use. Some keys share a value: TYPE and
 * TYPE_FIELD, and also IMSI and IMSI_KEY.
 */
package cn.cmgame.ol.sdk.util;

/**
 * 公共请求参数，定义请求参数的KEY值
 */
public class ParamKeys {
	
	public final static String CONTENT_ID = "contentId";
	/**
	 * TYPE_FIELD holds the same value, so both constants address the same entry in any map of
	 * parameters.
	 */
	public final static String TYPE = "type";
	public final static String ACCOUNT = "account";
	public final static String TOKEN = "token";
	
	public final static String U_ACCOUNT = "uAccount";
	
	/**
	 * The value is all uppercase, unlike the camelCase keys around it. Its exact case is part of
	 * the key.
	 */
	public final static String VERIFY_CODE = "VERICODE";
	public final static String PHONE_NUMBER = "";
	public final static String SMS_CODE = "";
	public final static String SESSION_ID = "";
	
	public final static String PACKAGE_ID = "packageId";
	public final static String VERSION_ID = "versionId";

	
	public final static String VERSION_NAME = "";
	
	public final static String CHANNEL_ID = "channelId";
	
	
	
	/**
	 * The value is capitalized, so it does not match a lowercase "key".
	 */
	public final static String KEY = "Key";
	public final static String CP_PARAM = "cpparam";
	public final static String CP_ID = "";
	
	public final static String API_VERSION = "apiVersion";
	
	public final static String IMEI = "imei";
	/**
	 * IMSI_KEY holds the same value, so using both in one parameter map writes to a single entry.
	 */
	public final static String IMSI = "imsi";
	public final static String PLATFORM = "platform";
	public final static String SIGNER = "signer";
	/**
	 * UID_UPPER differs from this only in case. In a case-sensitive map they are two separate
	 * keys.
	 */
	public final static String UID = "uid";
	
	
	
	
	public final static String USER_NAME = "";
	/**
	 * CONSUMER_CODE differs by one letter, so the two keys are not interchangeable.
	 */
	public final static String CONSUME_CODE = "consumeCode";
	/**
	 * These two are not final, so their value can be changed at run time for all callers.
	 */
	public static String UNIT_VALUE = "unitValue";
	public static String SERVICE_PAY_TYPE = "servicePayType";
	
	public final static String TYPE_FIELD = "type";
	

	public final static String IMSI_UPPER = "";
	
	public final static String IMSI_ALIAS = "";
	
	//imsi/randNum/identityID/versionCode/sender/cpServiceId/consumerCode
	public final static String IMSI_KEY = "imsi";
	public final static String RAND_NUM = "randNum";
	public final static String IDENTITY_ID = "identityID";
	public final static String VERSION_CODE = "versionCode";
	
	public final static String SENDER = "sender";
	public final static String CP_SERVICE_ID = "cpServiceId";
	
	public final static String CONSUMER_CODE = "consumerCode";
	
	
	
	public final static String UID_UPPER = "UID";
	public final static String APP_ID = "";
	public final static String APP_KEY = "";
	public final static String APP_NAME = "";
	/**
	 * The value is capitalized, so the exact spelling must be used.
	 */
	public final static String PKG = "Pkg";
	public final static String PAY_TYPE = "";
	public final static String PAYLOAD = "";
	public final static String ORDER_ID = "";
	public final static String PRICE = "";
	public final static String C_CODE = "cCode";
	
	
	
	public final static String CHANNEL_CODE = "";
	public final static String PRODUCT_ID = "";
	public final static String OFFER_ID = "";
	public final static String PAY_CODE = "";
	public final static String LIFE_INTERVAL = "";
	public final static String PRODUCT_PRICE = "";
	public final static String NOTIFY_URL = "";
	public final static String TIMESTAMP = "";
	public final static String SIGN = "";
	public final static String SIGN_TYPE = "";
	public final static String SIGN_UPPER = "";
	
	public final static String LOGIN_TYPE = "loginType";
	public final static String GAME_ID = "gameId";
	
	
	
	/**
	 * The key name for a password parameter.
	 */
	public static final String PASSWORD = "password";
	public final static String GLOBAL_AUTH = "globalAuth";
}
