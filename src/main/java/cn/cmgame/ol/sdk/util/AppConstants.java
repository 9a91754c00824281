/*
 * Holds shared constants: version strings, HTTP method and header names, charset, status and error
 * codes, endpoint URLs, APN names, a network type enum and shared date formats. Most members are
 * final. sessionIdA, sessionIdB and currentApn are mutable statics, so they are process-wide state
 * that any caller can overwrite. The date formats are built once when the class loads, through
 * Utils.createDateFormat.
 */
package cn.cmgame.ol.sdk.util;

import java.text.DateFormat;

/**
 * The class <code>AppConstants</code> 常量类
 */
public class AppConstants {
	
	/**
	 * VERSION uses underscores, while API_VERSION_STRING uses a dotted form. They are separate
	 * values, so do not use one in place of the other.
	 */
	public final static String VERSION = "2_0_0";
	
	public final static String BLANK_STRING = "";

	public final static String API_VERSION_STRING = "1.0";

	/**
	 * These are the uppercase HTTP method names. Request code that compares them must use the same
	 * case.
	 */
	public final static String METHOD_GET = "GET";
	public final static String METHOD_POST = "POST";
	public final static String METHOD_DELETE = "DELETE";
	public final static String METHOD_PUT = "PUT";
	
	/**
	 * These are not final, so every reader sees whatever value some caller assigned last.
	 */
	public static String sessionIdA = "";
	public static String sessionIdB = "";
	
	public final static String CHARSET_UTF8 = "UTF-8";
	public final static String HEADER_CONTENT_TYPE = "Content-Type";
	public final static String HEADER_CONTENT_LENGTH = "Content-Length";
	public final static int ERROR_CODE_1002 = 1002;
	
	public final static String BI_ENCRYPT_FLAG = "";
	
	public final static String UPGRADE_APP_KEY = "";
	
	// 游戏内容列表URL
	public final static String GAME_LIST_URL = "http://portal.example/e/action/middle/list.php?dotype=yxwj&classid=5856&qufen=bntc";
	
	public final static String FORCE_WIFI_FLAG = "";
	
	// 计费接口URL
	public final static String CHARGING_URL = "http://billing.example/charging";
	
	public final static String EXTENSION_START_KEY = "";
	
	public final static String EXTENSION_START_VALUE = "";
	
	public final static String KEY_MSG_TYPE = "msgType";
	
	public final static String BI_COMPRESS_FLAG = "";
	
	public final static String KEY_STATUS = "status";
	
	/**
	 * CODE_SUCCESS is the string "0", while ZERO_CODE is the int 0. Compare a status against the
	 * constant of matching type, because "0".equals(0) is false.
	 */
	public final static String CODE_SUCCESS = "0";
	
	// 分隔符
	public final static String SEPARATOR_AT = "@@@@@@@@@";
	
	public final static String PLATFORM_ANDROID = "Android";
	public final static String FORMAT_XML = "XML";
	
	public final static String APN_CMNET = "cmnet";
	public final static String APN_CMWAP = "";
	public final static String APN_RESERVED = "";
	public final static String APN_INTERNET = "internet";
	
	//错误码
	public final static int NETWORK_NONE_CODE = -1;
	public final static int ZERO_CODE = 0;
	public final static int ERROR_CODE_1001 = 1001;

	public final static String RESERVED_TEXT = "";
	
	/** 网络类型 */
	public enum NetworkType {
		/** 无网络	*/
		NONE, 
		/** Wi-Fi	*/
		WIFI,
		/** cmwap 	*/
		CMWAP, 
		/** cmnet 	*/
		CMNET
	}
	
	/**
	 * Starts as APN_INTERNET. Because it is not final, it can be reassigned at run time for all
	 * callers.
	 */
	public static String currentApn = APN_INTERNET;

	/**
	 * java.text.DateFormat objects are not synchronized, so callers on several threads must guard
	 * their use of these shared instances.
	 */
	public final static DateFormat DATE_FORMAT_DAY = Utils.createDateFormat("yyyy-MM-dd");
	public final static DateFormat DATE_FORMAT_COMPACT = Utils.createDateFormat("");
	public final static DateFormat TIME_FORMAT = Utils.createDateFormat("");
	public final static DateFormat DATE_TIME_FORMAT = Utils.createDateFormat("yyyy-MM-dd HH:mm:ss");
	public final static DateFormat DATE_TIME_FORMAT_COMPACT = Utils.createDateFormat("");

}
