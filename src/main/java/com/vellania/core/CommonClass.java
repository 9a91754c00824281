/*
 * Collects static helpers that the rest of the app calls directly, along with many shared ID
 * constants and a few mutable static fields (screen size, keyboard state, account info) that other
 * classes read and write. The helpers draw digit-badge bitmaps, decode and rotate image files,
 * format dates and numbers, convert bytes and byte order, run zlib compression, read JSON fields,
 * query packages and processes, and build intents for calls, SMS, video and the in-app web page.
 * Network access uses blocking Apache HttpClient GET and POST calls. Each returns the body only on
 * status 200, inflates it when the content type matches ServerConfig.mimeOctetStream, and hands
 * failures to uploadHttpError, which acts only while hostdebug is true. GetCommonUrl builds the
 * shared request parameters, and GetReplaceUrl splices them into server URLs.
 */
package com.vellania.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.telephony.SmsManager;
import android.text.Spannable;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.engine.BaseConfigStore;
import com.vellania.engine.EngineLog;
import com.vellania.engine.Vellania;
import com.vellania.engine.ServerConfig;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.apache.http.HeaderElement;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 静态工具方法类
 */
public class CommonClass
{
	public static String	TAG										= "CommonClass";										// log tag

	/**
	 * Public mutable app-wide state with no writer in this class; any class may set it, so readers
	 * must allow for the initial 0 and null values.
	 */
	public static int		mAppCurrentStatus						= 0;
	/**
	 * Holds a player view reference assigned elsewhere; it stays null until then.
	 */
	public static UnityPlayer	mUnity3DView							= null;

	// 输入键盘
	public static boolean	mIsInputKeyboardShow					= false;

	// 窗口宽高
	public static int		mScreenWidth							= 0;
	/**
	 * Window size in pixels, left at 0 until some caller stores measured values; code that divides
	 * by these must handle the 0 start.
	 */
	public static int		mScreenHeight							= 0;

	// 网络参数
	public static String	mAppKey									= null;														// 从Friendou得到的应用key
	/**
	 * -1 marks a channel id that has not been set; GetCommonUrl does not read this field.
	 */
	public static int		mChannelID								= -1;														// 从Friendou得到的渠道id

	public static int		mMoodImageCount							= 125;														// 心情图片个数

	// 提示类型
	public static int		TIPS_ERROR								= 0;														// 系统错误
	/**
	 * TIPS_ERROR and TIPS_OK are passed as the tip type to showTips, as launchApp and SendSms do.
	 */
	public static int		TIPS_OK									= 1;														// 成功提示

	// 好友信息
	public static String	mFdid									= null;
	public static String	mFdFrom									= null;

	// 导入好友信息
	public static int		Import_From_QQ							= 0;
	public static int		Import_From_Gmail						= 1;
	public static int		Import_From_Msn							= 2;

	/**
	 * Sent as fd_phoneversion and fd_softversion in every parameter string GetCommonUrl builds.
	 */
	public static int		fd_phoneversion							= 4;
	public static int		fd_softversion							= 1;

	// 搜索好友
	public static int		Search_From_Phone						= 1;
	public static int		Search_From_Email						= 2;
	public static int		Search_From_QQ							= 3;
	public static int		Search_From_Anything					= 4;

	// 添加好友
	public static int		Add_QQ_channel							= 0;
	public static int		Add_Email_channel						= 1;
	public static int		Add_Phone_channel						= 2;

	// frienductcall 来源
	public static final int		FRIENDOUCALLTYPE_HEADER					=0;//header list
	public static final int		FRIENDOUCALLTYPE_MIDDLE_HEADER			=1;//header list and middle
	public static final int		FRIENDOUCALLTYPE_MIDDLE					=2;//middle list
	public static final int		FRIENDOUCALLTYPE_MIDDLE_FOOTER			=3;//middle list and footer list
	public static final int		FRIENDOUCALLTYPE_FOOTER					=4;//footer list
	
	public final static int		NOTIFICATIONLIST						= 7;
	public final static String	GET_NEWSTYPE							= "getnewstype";
	public final static int		LOADINGHEADIMG							= 8;

	/**
	 * Font sizes as plain numbers; the unit is decided by whoever applies them.
	 */
	public final static int		NORMALFONTSIZE							= 15;
	public final static int		SMALLFONTSIZE							= 12;
	public final static int		BIGFONTSIZE								= 20;

	/**
	 * Kept private and exposed through getShareImageMax.
	 */
	private final static int	FRIENDOUSHAREIMAGEMAXCOUNT				= 6;										// 最多上传图片数目

	// 广播定义
	private static int			BROADCAST_BASE_ID						= 0;
	/**
	 * Each ID group adds small offsets to its own base: broadcasts from 0, layouts from 2000,
	 * actions from 3000, HTTP from 4000, request codes from 5000, pulls from 6000 and news URLs
	 * from 7000. IDs from different groups therefore stay distinct as long as every offset stays
	 * below 1000; for example ACTION_APPLY_FRIEND_ID is 3000 + 5 = 3005. The bases are not final,
	 * but the final IDs are computed once at class initialization, so changing a base later does
	 * not move them.
	 */
	public static final int		BROADCAST_UPLOADSHAREIMAGE_RESPONSE_YES_ID	= BROADCAST_BASE_ID + 2;			// 后台上传图片应答,确定
	public static final int		BROADCAST_UPLOADSHAREIMAGE_RESPONSE_NO_ID	= BROADCAST_BASE_ID + 3;			// 图片上传失败
	public static final int		BROADCAST_BACKGROUND_CLICK_ID			= BROADCAST_BASE_ID + 12;			// 后台配置按键
	public static final int		BROADCAST_PULL_UPDATE_MYCONTACT_ID		= BROADCAST_BASE_ID + 15;			// 主界面更新我的联系人信息
	public static final int		BROADCAST_BACKGROUND_POSTSTRING_ID		= BROADCAST_BASE_ID + 22;
	public static final int		BROADCAST_PULL_MESSAGEBOX_ID			= BROADCAST_BASE_ID + 23;

	// 开启后台进度广播
	public static final int		BROADCAST_BACKGROUND_UPLOADIMAGE_TIPS_ID	= BROADCAST_BASE_ID + 24;

	public static final int		BROADCAST_UPLOADOCAIMAGE_REQUEST_ID		= BROADCAST_BASE_ID + 32;			// 有上传图片请求

	// 上传头像图片成功
	public static final int		BROADCAST_BACKGROUND_UPLOADIMAGE_SINGLE_OK_ID	= BROADCAST_BASE_ID + 33;

	public static final int		BROADCAST_PULL_TEST_ID					= BROADCAST_BASE_ID + 34;

	public static final int		BROADCAST_FLOATING_SHOW_ID				= BROADCAST_BASE_ID + 35;
	public static final int		BROADCAST_FLOATING_HIDE_ID				= BROADCAST_BASE_ID + 36;

	public static final int		BROADCAST_INITFLATINGCOUNT_ID			= BROADCAST_BASE_ID + 37;			// 没有任何通知消息，没有从notification消失，需要初始化flating的消息个数
	public static final int		BROADCAST_CLEARFLOATINGMSGCOUNT_ID		= BROADCAST_BASE_ID + 38;			// 待称号弹出框消失后，需要清除flating中的消息个数

	public static final int		BROADCAST_HIDEFLOATINGREMARKVIEW_ID		= BROADCAST_BASE_ID + 39;			// 通知flatingview隐藏掉remark view

	// 布局定义
	private static int			LAYOUT_BASE_ID							= 2000;
	public static final int		LAYOUT_SERCHFRIEND_IDs					= LAYOUT_BASE_ID + 16;				// 手动输入searchfriend
	public static final int		LAYOUT_APPLY_FRIEND_ID					= LAYOUT_BASE_ID + 28;				// 申请添加好友
	public static final int		LAYOUT_APPLY_FCONNECT_ID				= LAYOUT_BASE_ID + 29;				// 添加推荐好友

	// 事件定义
	private static int			ACTION_BASE_ID							= 3000;
	public static final int		ACTION_KEYBACK_ID						= ACTION_BASE_ID + 1;				// 手机back键
	public static final int		ACTION_ADDFRIEND_ID						= ACTION_BASE_ID + 3;
	public static final int		ACTION_UPdata_FNICKNAME_ID				= ACTION_BASE_ID + 4;				// 更新好友备注
	// 申请添加好友
	public static final int		ACTION_APPLY_FRIEND_ID					= ACTION_BASE_ID + 5;
	public static final int		ACTION_APPLY_FCONNECT_ID				= ACTION_BASE_ID + 6;
	public static final int		ACTION_OCCASIONALLY_SET_ID				= ACTION_BASE_ID + 7;
	public static final int		ACTION_MAINENTER_TO_MORECONTANT_ID		= ACTION_BASE_ID + 9;

	// http请求定义
	private static int			HTTP_BASE_ID							= 4000;
	public static final int		HTTP_UPDATA_FNICKNAME_ID				= HTTP_BASE_ID + 1;
	public static final int		HTTP_APPLY_FCONNECT_ID					= HTTP_BASE_ID + 2;
	public static final int		HTTP_APPLY_FRIEND_ID					= HTTP_BASE_ID + 3;
	
	public static final int		HTTP_ADDFRIEND_ID						= HTTP_BASE_ID + 4;
	public static final int		HTTP_CANCEL_ID							= HTTP_BASE_ID + 6;					// 取消添加好友
	public static final int		HTTP_SETFRIENDNEWS_ID					= HTTP_BASE_ID + 7;					// 设置好友动态

	// 请求码定义
	private static int			REQUESTCODE_BASE_ID						= 5000;
	/**
	 * Request codes for startActivityForResult, such as the requestcode given to
	 * ShowSystemImagesView; the matching onActivityResult must compare against these same values.
	 */
	public static final int		REQUESTCODE_OPENLOCALIMAGEVIEW_ID		= REQUESTCODE_BASE_ID + 1;
	public static final int		REQUESTCODE_OPENCAMERAVIEW_ID			= REQUESTCODE_BASE_ID + 2;
	public static final int		REQUESTCODE_OPENGOOGLEMAPVIEW_ID		= REQUESTCODE_BASE_ID + 3;
	public static final int		REQUESTCODE_SELECTFRIENDS_ID			= REQUESTCODE_BASE_ID + 5;
	public static final int		REQUESTCODE_OPENCAMERAVIEW2_ID			= REQUESTCODE_BASE_ID + 6;			// 头像拍照请求
	public static final int		REQUESTCODE_OPENCROPVIEW_ID				= REQUESTCODE_BASE_ID + 7;			// 打开裁剪

	public static final int		REQUESTCODE_SELECTSHARE2_ID				= REQUESTCODE_BASE_ID + 8;			// 更换头像选择
	public static final int		REQUESTCODE_SHOWMEHOMEPAGE_ID			= REQUESTCODE_BASE_ID + 9;
	public static final int		REQUESTCODE_SETTING_ID					= REQUESTCODE_BASE_ID + 10;			// 设置信息

	// 主界面数据请求
	private static int			PULLCOUNT_BASE_ID						= 6000;
	/**
	 * Pull IDs run from 6001 to 6016, one per kind of main-screen data pull.
	 */
	public static final int		PULLCOUNT_MYBASEINFO_ID					= PULLCOUNT_BASE_ID + 1;			// 自己基本信息
	public static final int		PULLCOUNT_CONNECT_ID					= PULLCOUNT_BASE_ID + 2;			// fconnect信息
	public static final int		PULLCOUNT_FRIENDINFO_ID					= PULLCOUNT_BASE_ID + 3;			// 单个好友信息
	public static final int		PULLCOUNT_HOMEPAGEINFO_ID				= PULLCOUNT_BASE_ID + 4;
	public static final int		PULLCOUNT_IMPORTDATA_ID					= PULLCOUNT_BASE_ID + 5;			// 导入数据
	public static final int		PULLCOUNT_LABLETYPE_ID					= PULLCOUNT_BASE_ID + 6;			// 云储存标签类型
	public static final int		PULLCOUNT_RESOURCE_ID					= PULLCOUNT_BASE_ID + 7;			// 状态栏资源
	public static final int		PULLCOUNT_MESSAGEBOX_ID					= PULLCOUNT_BASE_ID + 8;			// 消息盒子

	public static final int		PULLCOUNT_MYAPP_ID						= PULLCOUNT_BASE_ID + 9;			// 应用中心
	public static final int		PULLCOUNT_FRIENDMSGNUM_ID				= PULLCOUNT_BASE_ID + 10;			// 好友消息数量
	public static final int		PULLCOUNT_PERSONMAIL_ID					= PULLCOUNT_BASE_ID + 11;			// 个人邮件
	public static final int		PULLCOUNT_SELFDEFINEINDEX_ID			= PULLCOUNT_BASE_ID + 12;
	public static final int		PULLCOUNT_SHORTCUTCFG_ID				= PULLCOUNT_BASE_ID + 13;
	public static final int		PULLCOUNT_URLCFG_ID						= PULLCOUNT_BASE_ID + 14;			// url定义
	public static final int		PULLCOUNT_FRIENDOUCALL_MENUCFG_ID		= PULLCOUNT_BASE_ID + 15;			// friendoucall menulist
	public static final int		PULLCOUNT_FRIENDOUCALL_NOTIFY_ID		= PULLCOUNT_BASE_ID + 16;

	// 个人资料信息
	public final static String	EDIT_PERSON_MES_HEADIMG					= "eidt_personmes_headimg";
	public final static String	EDIT_PERSON_MES_NAME					= "eidt_personmes_name";
	public final static String	EDIT_PERSON_MES_SEX						= "eidt_personmes_sex";
	public final static String	EDIT_PERSON_MES_NAME_ID					= "eidt_personmes_name_id";
	public final static String	EDIT_PERSON_MES_SEX_ID					= "eidt_personmes_sex_id";

	// 添加好友界面
	public final static String	IMPORT_FRIEND_TEXT						= "import_friend_text";
	public final static String	IMPORT_FRIEND_VALIDATION				= "import_friend_validation";
	public final static String	IMPORT_FRIEND_VALIDATION_EDIT_ID		= "import_friend_validation_id";
	public final static String	IMPORT_FRIEND_PASSWORD_EDIT_ID			= "import_friend_password_id";
	public final static String	IMPORT_FRIEND_VALIDATION_IMG_URL		= "validation_img_url";
	public final static String	IMPORT_FRIEND_TYPE						= "import_friend_type";
	public final static String	IMPORT_FRIEND_ACCOUNT_EDIT_ID			= "import_friend_account_id";
	public final static String	IMPORT_FRIEND_PASSWORD					= "import_friend_password";

	public final static String	IMPORT_FRIEND_PAGEDATE_TITLE			= "title";
	public final static String	IMPORT_FRIEND_IMG_URL					= "img_url";
	public final static String	IMPORT_FRIEND_PAGEDATE_VIEW_NUM			= "view_num";
	public final static String	IMPORT_FRIEND_PAGEDATE_VIEW_ICON		= "View_icon_";
	public final static String	IMPORT_FRIEND_PAGEDATE_VIEW_TEXT		= "View_Text_";
	public final static String	IMPORT_FRIEND_PAGEDATE_VIEW_ARROW		= "View_Arrow_";
	public final static String	IMPORT_FRIEND_PAGEDATE_VIEW_TYPE		= "View_Type_";

	public final static String	GRIDVIEWFDID							= "gridviewfdid";
	public final static String	GRIDVIEWDELID							= "gridviewfordelid";

	public final static String	HTTP_TYPE								= "http_type";

	// 我自己的信息
	public final static String	ME_USERNAME_ID							= "username_id";
	public final static String	ME_PASSWORD_ID							= "password_id";
	public final static String	ME_USERNAME								= "username";
	public final static String	ME_PASSWORD								= "password";

	public final static String	VERIFICATE_PHONE_NUM					= "verificate_phone_num_id";
	public final static String	VERIFICATE_PHONE_NUM_ID					= "verificate_phone_num_id";
	public final static String	VERIFICATE_PHONE_COUNTRYCODE			= "verificate_phone_countrycode";

	public final static String	VERIFICATE_PHONE_COUNTRYCODE_ID			= "verificate_phone_countrycode_id";

	public final static String	GET_HASHMAP								= "getHashmap";
	public final static String	MORENEWSUNKONWURL						= "moreunknowurl";

	private static int			NEWSURL_BASE_ID							= 7000;
	/**
	 * News URL IDs run from 7001 through 7015 with no gaps.
	 */
	public final static int		MYNEWS_URL_ID							= NEWSURL_BASE_ID + 1;
	public final static int		UNKONWNEWS_URL_ID						= NEWSURL_BASE_ID + 2;
	public final static int		ABOUTME_URL_ID							= NEWSURL_BASE_ID + 3;
	public final static int		FRIENDNEWS_URL_ID						= NEWSURL_BASE_ID + 4;
	public final static int		SYSTEMMESSAGE_URL_ID					= NEWSURL_BASE_ID + 5;
	public final static int		MYCOLLECTION_URL_ID						= NEWSURL_BASE_ID + 6;
	public final static int		ADDCOLLECTION_URL_ID					= NEWSURL_BASE_ID + 7;
	public final static int		DELETECOLLECTION_URL_ID					= NEWSURL_BASE_ID + 8;
	public final static int		MYSECRET_URL_ID							= NEWSURL_BASE_ID + 9;
	public final static int		SENDSECRET_URL_ID						= NEWSURL_BASE_ID + 10;
	public final static int		RESENDMESSAGE_URL_ID					= NEWSURL_BASE_ID + 11;
	public final static int		FRIENDLIST_URL_ID						= NEWSURL_BASE_ID + 12;
	public final static int		DELETEFRIEND_URL_ID						= NEWSURL_BASE_ID + 13;
	public final static int		SHIELDFRIEND_URL_ID						= NEWSURL_BASE_ID + 14;
	public final static int		CANCELSHIELD_URL_ID						= NEWSURL_BASE_ID + 15;

	public final static String	NEWS_TEMPLATE_CONTENT					= "template_content";//text content

	public final static String	NEWS_TEMPLATE							= "template";//templateid
	public final static String	MULITIMAGELIST							= "imagelist";
	public final static String	NEWSLISTPOSITION						= "newsposition";
	public final static String	NEWSUNKONWURL							= "unknowurl";

	public final static String	NEWSLAYOUTCONTENT						= "newslayoutcontent";

	/**
	 * Cache limit of 200 entries; nothing in this class enforces it.
	 */
	public final static int		CACHECOUNTMAX							= 200;

	/**
	 * 15 * 60 * 1000 = 900000 milliseconds, which is fifteen minutes.
	 */
	public final static int		NOTIFYPERIOD							= 15 * 60 * 1000;

	public static final String	CREATEAPPURL							= "http://mail.appmaker.example";

	/**
	 * Broadcast actions set on the sent and delivered PendingIntents in SendSms; a receiver must
	 * register for these exact strings to get the results.
	 */
	public static String		SENT_SMS_ACTION							= "com.vellania.sendsms";
	// 短信发送状态
	public static String		DELIVERED_SMS_ACTION					= "com.vellania.deliverysms";

	/**
	 * Shared extra keys; the sender and the receiver must use the same strings.
	 */
	public static final String	mInfoAction								= "Action";
	public static final String	mInfoContent1							= "Content1";
	public static final String	mInfoContent2							= "Content2";

	public static final String	NEWPAGEID								= "NewPageID";

	public static final String	ACTIONID								= "ActionID";
	public static final String	LAYOUTID								= "LayoutID";

	public static final String	NEWSTEMPPAGE							= "NewSTempPage";

	public static final String	OPENWEBPAGE_URL							= "openurl";

	public static final String	mNoneMenuImg							= "n_personal_view_function_btn_off_08";	// 空图片

	/**
	 * Gate for uploadHttpError: while it is false, HTTP failures are only rethrown and nothing is
	 * uploaded.
	 */
	public static boolean		hostdebug								= false;									// 是否開啟上傳http錯誤記錄

	// 個人基本信息
	public static String		mName									= null;
	/**
	 * Cached account name and id, null until another class sets them.
	 */
	public static String		mAccountid								= null;

	// 得到隨机数字
	public static int GetRandom()
	{
		// Math.random is in [0, 1), so the cast gives an int from 0 to 99999 inclusive.
		double r = (Math.random() * 100000);
		return (int) r;
	}

	// 获取已安装应用的包名列表
	private static ArrayList getInstalledApps(Context context, boolean getSysPackages)
	{
		// A raw ArrayList of package-name Strings, so callers cast each element back to String.
		// Flags 0 asks only for basic PackageInfo.
		ArrayList res = new ArrayList<String>();
		List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < packs.size(); i++)
		{
			PackageInfo p = packs.get(i);
			// When system packages are excluded, entries with a null versionName are skipped; that
			// null test is the only filter applied.
			if (!getSysPackages && (p.versionName == null))
			{
				continue;
			}
			res.add(p.packageName);
		}
		return res;
	}

	// 该Packagename是否已安装
	@SuppressWarnings("unchecked")
	public static boolean isAppExist(Context context, String packagename)
	{
		// Direct lookup first; a launchable package gives a non-null intent and the scan below is
		// skipped.
		Intent resolveIntent = context.getPackageManager().getLaunchIntentForPackage(packagename);
		if (resolveIntent == null)
		{
			// Fallback: the first installed package whose name is a prefix of the query, or starts
			// with the query, is tried. Asking for com.a.b can match com.a.b.pro or com.a, and
			// only that first match is checked for a launch intent.
			ArrayList all_pkgs_list = getInstalledApps(context, false);
			for (int i = 0; all_pkgs_list != null && i < all_pkgs_list.size(); i++)
			{
				String tmpstr = (String) all_pkgs_list.get(i);
				if (tmpstr.startsWith(packagename) || packagename.startsWith(tmpstr))
				{
					resolveIntent = context.getPackageManager().getLaunchIntentForPackage(tmpstr);
					break;
				}
			}
		}

		return (resolveIntent != null) ? true : false;
	}

	// 自己的packagename是否为ochat
	public static boolean isSelfOChat(Context context)
	{
		String packagename = context.getPackageName();
		// Exact comparison against one fixed package name; any other name, including a suffixed
		// variant, gives false.
		if (packagename != null && packagename.equals("com.vellania.ochat"))
		{
			return true;
		}
		return false;
	}

	// 该packagename是否为自己的
	public static boolean isSelfPackage(Context context, String packagename)
	{
		String selfpackage = context.getPackageName();
		// A null packagename yields false without calling equals on it.
		if (packagename != null && packagename.equals(selfpackage))
		{
			return true;
		}
		return false;
	}

	public static boolean isInstallOchat(Context context)
	{
		// Returns true without checking the device.
		return true;
	}

	// 计算得到计数的bitmap
	public static void getMsgCountBitmap(Context context, ImageView imageview, int num)
	{
		// Zero or negative counts leave the ImageView untouched.
		if (num <= 0)
		{
			return;
		}

		// Only slots 0 to 9 are filled, so a digit value indexes its own bitmap directly.
		Bitmap[] bitmaps = new Bitmap[12];
		int i = 0;
		bitmaps[i++] = BitmapFactory.decodeResource(context.getResources(), RR.drawable.general_number_0);
		bitmaps[i++] = BitmapFactory.decodeResource(context.getResources(), RR.drawable.general_number_1);
		bitmaps[i++] = BitmapFactory.decodeResource(context.getResources(), RR.drawable.general_number_2);
		bitmaps[i++] = BitmapFactory.decodeResource(context.getResources(), RR.drawable.general_number_3);
		bitmaps[i++] = BitmapFactory.decodeResource(context.getResources(), RR.drawable.general_number_4);
		bitmaps[i++] = BitmapFactory.decodeResource(context.getResources(), RR.drawable.general_number_5);
		bitmaps[i++] = BitmapFactory.decodeResource(context.getResources(), RR.drawable.general_number_6);
		bitmaps[i++] = BitmapFactory.decodeResource(context.getResources(), RR.drawable.general_number_7);
		bitmaps[i++] = BitmapFactory.decodeResource(context.getResources(), RR.drawable.general_number_8);
		bitmaps[i++] = BitmapFactory.decodeResource(context.getResources(), RR.drawable.general_number_9);

		// This image is drawn instead of digits when num is 1000 or more.
		Bitmap tmppromptbitmap = BitmapFactory.decodeResource(context.getResources(), RR.drawable.general_number_n);

		int nodewidth = bitmaps[0].getWidth();
		int nodeheight = bitmaps[0].getHeight();
		Bitmap copybitmap = null;
		int copywidth = 0;
		int dx = 0;
		int dy = 0;

		// Width is one digit cell per digit: 7 gives one cell, 47 two and 305 three. Counts of
		// 1000 and above use one cell for the general_number_n image.
		if (num < 10)
		{
			copywidth = bitmaps[0].getWidth();
		}
		else if (num >= 10 && num < 100)
		{
			copywidth = bitmaps[0].getWidth() * 2;
		}
		else if (num < 1000)
		{
			copywidth = bitmaps[0].getWidth() * 3;
		}
		else
		{
			copywidth = bitmaps[0].getWidth();
		}
		// ARGB_8888 keeps transparency around the digits, so the prompt background set below shows
		// through.
		copybitmap = Bitmap.createBitmap(copywidth, nodeheight, Bitmap.Config.ARGB_8888);

		Paint paint = new Paint();

		Canvas canvas = new Canvas(copybitmap);
		canvas.save();

		if (num < 10)
		{
			canvas.drawBitmap(bitmaps[num], dx, dy, paint);
		}
		else if (num >= 10 && num < 100)
		{
			// Trace for 47: num1 = 4 and num2 = 7, drawn at x = 0 and x = nodewidth.
			int num1 = num / 10;
			int num2 = num % 10;
			if (num1 > 0)
			{
				canvas.drawBitmap(bitmaps[num1], dx, dy, paint);
				canvas.drawBitmap(bitmaps[num2], dx + nodewidth, dy, paint);
			}
			else
			{
				canvas.drawBitmap(bitmaps[num2], dx, dy, paint);
			}
		}
		else if (num >= 100 && num < 1000)
		{
			// Trace for 305: num1 = 3, 305 % 100 = 5 so num2 = 5 / 10 = 0, num3 = 5. They are
			// drawn at x = 0, nodewidth and 2 * nodewidth.
			int num1 = num / 100;
			int num2 = num % 100 / 10;
			int num3 = num % 100 % 10;

			canvas.drawBitmap(bitmaps[num1], dx, dy, paint);
			canvas.drawBitmap(bitmaps[num2], dx + nodewidth, dy, paint);
			canvas.drawBitmap(bitmaps[num3], dx + nodewidth * 2, dy, paint);
		}
		else
		{
			canvas.drawBitmap(tmppromptbitmap, dx, dy, paint);
		}
		canvas.restore();

		// CENTER_INSIDE scales the digit bitmap down if needed so it fits inside the view without
		// cropping, on top of the general_number_prompt background.
		imageview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageview.setBackgroundResource(RR.drawable.general_number_prompt);
		imageview.setImageBitmap(copybitmap);
	}

	// 计算得到计数的bitmap
	protected static Bitmap getMsgCountBitmap(Context context, int resid, int num)
	{
		// Returns null for zero or negative counts, so callers must handle a missing badge.
		if (num <= 0)
		{
			return null;
		}

		// Both branches of the ternary pick general_number_prompt, so the background is the same
		// for every count.
		Bitmap oribitmap = BitmapFactory.decodeResource(context.getResources(),
				num > 99 ? RR.drawable.general_number_prompt : RR.drawable.general_number_prompt);

		Bitmap[] bitmaps = new Bitmap[12];
		int i = 0;
		bitmaps[i++] = BitmapFactory.decodeResource(context.getResources(), RR.drawable.general_number_0);
		bitmaps[i++] = BitmapFactory.decodeResource(context.getResources(), RR.drawable.general_number_1);
		bitmaps[i++] = BitmapFactory.decodeResource(context.getResources(), RR.drawable.general_number_2);
		bitmaps[i++] = BitmapFactory.decodeResource(context.getResources(), RR.drawable.general_number_3);
		bitmaps[i++] = BitmapFactory.decodeResource(context.getResources(), RR.drawable.general_number_4);
		bitmaps[i++] = BitmapFactory.decodeResource(context.getResources(), RR.drawable.general_number_5);
		bitmaps[i++] = BitmapFactory.decodeResource(context.getResources(), RR.drawable.general_number_6);
		bitmaps[i++] = BitmapFactory.decodeResource(context.getResources(), RR.drawable.general_number_7);
		bitmaps[i++] = BitmapFactory.decodeResource(context.getResources(), RR.drawable.general_number_8);
		bitmaps[i++] = BitmapFactory.decodeResource(context.getResources(), RR.drawable.general_number_9);

		int nodewidth = bitmaps[0].getWidth();
		int nodeheight = bitmaps[0].getHeight();
		int dx = 1;
		// 垂直居中到去掉边框后的高度
		int dy = (oribitmap.getHeight() - 2 - nodeheight) / 2;
		Bitmap copybitmap = null;

		// The canvas is 2 pixels narrower and shorter than the prompt image, and the prompt is
		// drawn at (0, 0), so its rightmost and bottom edge pixels fall outside. For a prompt 30
		// pixels high and digits 20 high, dy = (30 - 2 - 20) / 2 = 4.
		copybitmap = Bitmap.createBitmap(oribitmap.getWidth() - 2, oribitmap.getHeight() - 2, Bitmap.Config.ARGB_8888);

		Paint paint = new Paint();

		// 先画提示框
		Canvas canvas = new Canvas(copybitmap);
		canvas.save();
		canvas.drawBitmap(oribitmap, 0, 0, paint);

		// Counts above 99 render as two 9 digits, so 150 displays as 99.
		if (num > 99)
		{
			dx = copybitmap.getWidth() / 2 - nodewidth;
			canvas.drawBitmap(bitmaps[9], dx, dy, paint);
			dx += nodewidth;
			canvas.drawBitmap(bitmaps[9], dx, dy, paint);
		}
		else
		{
			int num1 = num / 10;
			int num2 = num % 10;

			if (num1 > 0)
			{
				// Two digits are centred as a pair: the first ends at the midpoint and the second
				// starts there. For 42 on a 28-pixel canvas with 10-pixel digits, 4 is drawn at x
				// = 4 and 2 at x = 14.
				dx = copybitmap.getWidth() / 2 - nodewidth;
				canvas.drawBitmap(bitmaps[num1], dx, dy, paint);
				dx += nodewidth;
				canvas.drawBitmap(bitmaps[num2], dx, dy, paint);
			}
			else
			{
				// A single digit is centred on its own: for 7 with the same sizes, x = (28 - 10) /
				// 2 = 9.
				dx = (copybitmap.getWidth() - nodewidth) / 2;
				canvas.drawBitmap(bitmaps[num2], dx, dy, paint);

			}
		}

		canvas.restore();

		return copybitmap;
	}

	// 获取当前系统语言环境
	public static final String GetCurrentLanguage(Context context)
	{
		// Returns the fixed tag zh_cn, which GetCommonUrl sends as fd_language.
		return "zh_cn";
	}

	// 获取当前系统时区
	public static String GetTimeZone()
	{
		// Fixed offset string 8, which GetCommonUrl URL-encodes into fd_zone.
		return "8";
	}

	// 获取mac地址
	public static String GetMacAddress(Context context)
	{
		// Reads the MAC from the current Wi-Fi connection info; GetCommonUrl appends it unencoded
		// as fd_mac.
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	// 获取机型
	public static String GetMachineid()
	{
		// Joins manufacturer and model with a hyphen, so manufacturer X and model Y give X-Y.
		// GetCommonUrl URL-encodes the result, which keeps spaces in a model name valid in the
		// query.
		StringBuffer sb = new StringBuffer();
		String producer = android.os.Build.MANUFACTURER;
		String model = android.os.Build.MODEL;

		sb.append(producer);
		sb.append("-");
		sb.append(model);

		return sb.toString();
	}

	public static String GetGateWay(Context context)
	{
		// DhcpInfo.gateway holds the address with its lowest byte first, and long2ip turns it into
		// dotted form.
		final DhcpInfo dhcp = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getDhcpInfo();
		return long2ip(dhcp.gateway);
	}

	// 获取一个新的pageid
	public static String GetNewPageId()
	{
		// Millisecond timestamp as a decimal string; two calls within the same millisecond return
		// the same id.
		long id = getCurrentTime();

		return "" + id;
	}

	// 转换int
	public static final int String2int(String sidstring)
	{
		int pageid = 0;
		try
		{
			// Integer.valueOf rejects null, empty, non-numeric and out-of-range text. Each failure
			// is logged and yields 0, so a 0 result can also mean bad input.
			pageid = Integer.valueOf(sidstring);
		}
		catch (Exception e)
		{
			EngineLog.redLog(TAG + " - String2int error", e.toString());
		}

		return pageid;
	}

	// 转换long
	public static final long String2long(String sidstring)
	{
		long pageid = 0;
		try
		{
			// Null or empty input returns 0 without logging; other bad text is logged and also
			// returns 0.
			if (sidstring != null && sidstring.length() > 0)
			{
				pageid = Long.valueOf(sidstring);
			}
		}
		catch (Exception e)
		{
			EngineLog.redLog(TAG + " - String2long error", e.toString());
		}

		return pageid;
	}

	// 由生日得到年龄
	public static String GetAgeFromDate(Context context, String birthday)
	{
		if (birthday != null && birthday.length() > 0)
		{
			// Only the part before the first hyphen is used, so the result is current year minus
			// birth year, ignoring month and day. A birth year ten years back gives 10 followed by
			// the sui string. A null or empty birthday is returned unchanged.
			int birthyear = String2int(birthday.split("-")[0]);
			int curyear = Calendar.getInstance().get(Calendar.YEAR);
			birthday = (curyear - birthyear) + context.getResources().getString(RR.string.sui);
		}

		return birthday;
	}

	// 由生日(yyyy-MM-dd)得到星座
	public static String GetConstellationFromDate(Context context, String birthday)
	{
		if (birthday != null && birthday.length() > 0)
		{
			// Needs exactly three hyphen-separated parts; any other shape returns the input text
			// unchanged.
			String[] dates = birthday.split("-");
			if (dates != null && dates.length == 3)
			{
				int month = String2int(dates[1]);
				int day = String2int(dates[2]);
				int resid = 0;
				// Ranges are tested in order and the first match wins. Month 7 day 25 fails the
				// first four tests and selects shizi; month 11 day 22 matches tianxie before
				// sheshou is tested.
				if ((month == 3 && day >= 21) || (month == 4 && day <= 20))
				{
					resid = RR.string.muyang;
				}
				else if ((month == 4 && day >= 21) || (month == 5 && day <= 20))
				{
					resid = RR.string.jinniu;
				}
				else if ((month == 5 && day >= 21) || (month == 6 && day <= 21))
				{
					resid = RR.string.shuangzi;
				}
				else if ((month == 6 && day >= 22) || (month == 7 && day <= 22))
				{
					resid = RR.string.juxie;
				}
				else if ((month == 7 && day >= 23) || (month == 8 && day <= 22))
				{
					resid = RR.string.shizi;
				}
				else if ((month == 8 && day >= 23) || (month == 9 && day <= 22))
				{
					resid = RR.string.chunv;
				}
				else if ((month == 9 && day >= 23) || (month == 10 && day <= 22))
				{
					resid = RR.string.tianping;
				}
				else if ((month == 10 && day >= 23) || (month == 11 && day <= 22))
				{
					resid = RR.string.tianxie;
				}
				else if ((month == 11 && day >= 22) || (month == 12 && day <= 21))
				{
					resid = RR.string.sheshou;
				}
				else if ((month == 12 && day >= 22) || (month == 1 && day <= 19))
				{
					resid = RR.string.mejie;
				}
				else if ((month == 1 && day >= 20) || (month == 2 && day <= 19))
				{
					resid = RR.string.shuiping;
				}
				else if ((month == 2 && day >= 20) || (month == 3 && day <= 20))
				{
					resid = RR.string.shuangyu;
				}
				// The chosen resource string replaces the date text as the return value.
				birthday = context.getResources().getString(resid);
			}
		}

		return birthday;
	}

	// 获取common参数
	public static String GetCommonUrl(Context context)
	{
		// Every pair begins with &, so this text attaches directly after whatever precedes
		// #fdcommon# when GetReplaceUrl splices it in.
		StringBuffer commonurl = new StringBuffer();
		commonurl.append("&fd_id=");
		commonurl.append(Vellania.GetVellaniaID(context));
		commonurl.append("&fd_phoneversion=");
		commonurl.append(CommonClass.fd_phoneversion);
		commonurl.append("&fd_language=");
		commonurl.append(CommonClass.GetCurrentLanguage(context));
		commonurl.append("&fd_softversion=");
		commonurl.append(CommonClass.fd_softversion);
		// fd_baseinfo and fd_gps are sent empty, and fd_swidth and fd_sheight as 0, whatever
		// mScreenWidth and mScreenHeight hold.
		commonurl.append("&fd_baseinfo=");
		commonurl.append("&fd_gps=");
		commonurl.append("&fd_swidth=");
		commonurl.append(0);
		commonurl.append("&fd_sheight=");
		commonurl.append(0);
		commonurl.append("&fd_from=");
		commonurl.append(Vellania.GetPartnersID(context));
		commonurl.append("&fd_password=");
		// Only the passkey, the time zone and the machine id pass through URLEncoder; the other
		// values are appended as returned.
		commonurl.append(CommonClass.URLEncoder(Vellania.GetPasskey(context)));
		commonurl.append("&fd_imei=");
		commonurl.append(Vellania.GetImei(context));
		commonurl.append("&fd_imsi=");
		commonurl.append(Vellania.GetImsi(context));
		commonurl.append("&fd_zone=");
		commonurl.append(URLEncoder(CommonClass.GetTimeZone()));
		commonurl.append("&fd_labelid=");
		commonurl.append(Vellania.GetLabelid(context));
		commonurl.append("&fd_sessionid=");
		commonurl.append(Vellania.GetSessionid(context));
		commonurl.append("&fd_mac=");
		commonurl.append(CommonClass.GetMacAddress(context));
		commonurl.append("&fd_machineid=");
		commonurl.append(URLEncoder(CommonClass.GetMachineid()));
		commonurl.append("&fd_channelid=");
		// The channel id comes from BaseConfigStore, not from the mChannelID field.
		commonurl.append(BaseConfigStore.getInstance(context).getChannelId());

		return commonurl.toString();
	}

	// 替换url中的common参数和apiversion
	public static String GetReplaceUrl(String url, Context context)
	{
		// Both placeholders are replaced only when #fdcommon# is present, so a URL carrying only
		// #apiversion# comes back unchanged. For example, path/#apiversion#/list?x=1#fdcommon#
		// becomes path/, then ServerConfig.apiVersionPath, then /list?x=1&fd_id=... with the rest
		// of the common parameters.
		if (url != null && url.contains("#fdcommon#"))
		{
			url = url.replace("#fdcommon#", CommonClass.GetCommonUrl(context));
			if (url.contains("#apiversion#"))
			{
				url = url.replace("#apiversion#", ServerConfig.apiVersionPath);
			}
		}

		return url;
	}

	// 保存byte到文件
	public static void SaveByte2File(byte[] jpgdata, String filepath)
	{
		// mkdir creates only the last directory level; if a higher level is missing, the write
		// below fails and the error is only logged.
		File file = new File(filepath).getParentFile();
		if (file != null && !file.exists())
		{
			file.mkdir();
		}

		try
		{
			// Opening without append replaces any existing content of the file.
			FileOutputStream fileoutputstream = new FileOutputStream(new File(filepath));
			fileoutputstream.write(jpgdata);
			fileoutputstream.close();

		}
		catch (Exception e)
		{
			EngineLog.redLog(TAG + " - SaveByte2File error", e.toString());
		}
	}

	// 保存数据到sdcard的datacache目录,返回文件路径
	public static String SaveData2File(byte[] data, String filename)
	{
		// Files go in a datacache folder at the root of external storage, named filename plus
		// .txt.
		String dirpath = Environment.getExternalStorageDirectory() + "/datacache/";
		File dir = new File(dirpath);
		if (!dir.exists())
		{
			dir.mkdir();
		}

		String filepath = dirpath + filename + ".txt";
		try
		{
			FileOutputStream fileoutputstream = new FileOutputStream(new File(filepath));
			fileoutputstream.write(data);
			fileoutputstream.close();
		}
		catch (Exception e)
		{
			EngineLog.redLog(TAG + " - SaveData2File error", e.toString());
			// null tells the caller the write failed; on success the full path is returned.
			filepath = null;
		}

		return filepath;
	}

	// 保存数据到文件
	public static void SaveData2File(byte[] data, File file)
	{
		try
		{
			// Same write as above, but the caller supplies the File, and failures are only logged
			// with no result returned.
			FileOutputStream fileoutputstream = new FileOutputStream(file);
			fileoutputstream.write(data);
			fileoutputstream.close();
		}
		catch (Exception e)
		{
			EngineLog.redLog(TAG + " - SaveData2File error", e.toString());
		}
	}

	// 这里根据movie获取playintent*
	public static void DoShowVideo(Context context, String movieurl)
	{
		if (movieurl == null || movieurl.length() <= 0)
		{
			return;
		}
		String movietype = "video/*";

		Intent newintent = new Intent();
		newintent.setDataAndType(Uri.parse(movieurl), movietype);
		newintent.setAction(android.content.Intent.ACTION_VIEW);
		context.startActivity(newintent);

	}

	public static void DoTelephone(Context context, String phone)
	{
		if (phone == null || phone.length() <= 0)
		{
			return;
		}

		// ACTION_CALL places the call directly instead of opening the dialer. startActivity
		// failures, such as a missing call permission, are caught and logged.
		Intent newintent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone));
		try
		{
			context.startActivity(newintent);
		}
		catch (Exception e)
		{
			EngineLog.redLog(TAG + " - DoTelephone error", e.toString());
		}
	}

	public static void OpenVellaniaWebView(Context context, String url, String title, int windoww, int windowh)
	{
		// Opens the in-app web page with TITLE and URL extras and fullscreen set to false.
		Intent newintent = new Intent(context, VellaniaWebViewPage.class);
		newintent.putExtra("TITLE", title);
		newintent.putExtra("URL", url);
		newintent.putExtra("fullscreen", false);

		context.startActivity(newintent);
	}

	public static Intent getVellaniaWebView(Context context, String url, String title, int width, int height)
	{
		// Builds the same intent as the method above but returns it, so the caller can add flags
		// or start it for a result.
		Intent newintent = new Intent(context, VellaniaWebViewPage.class);
		newintent.putExtra("TITLE", title);
		newintent.putExtra("URL", url);
		newintent.putExtra("fullscreen", false);

		return newintent;
	}

	// 打开短信
	public static void OpenSmsView(Context context, String phonenum, String message)
	{
		if (phonenum == null || phonenum.length() <= 0)
		{
			return;
		}

		// The smsto: URI sets the recipient, and sms_body prefills the text in whichever messaging
		// app the system resolves.
		Uri smsuri = Uri.parse("smsto://" + phonenum);
		Intent sendsmsintent = new Intent(Intent.ACTION_SENDTO, smsuri);
		sendsmsintent.putExtra("sms_body", message);
		context.startActivity(sendsmsintent);

	}

	// 得到文件date
	public static byte[] File2Bytes(String filepath)
	{
		// Returns null when the path is null, the file is missing, or reading fails.
		byte[] temp = null;

		if (filepath != null)
		{
			File file = new File(filepath);
			if (file != null && file.exists())
			{

				FileInputStream fileInputStream = null;
				DataInputStream dataInputStream = null;
				try
				{

					fileInputStream = new FileInputStream(file);
					dataInputStream = new DataInputStream(new BufferedInputStream(fileInputStream));

					// The buffer is sized from the file length, so the whole file is held in
					// memory; readFully fills it completely or throws.
					temp = new byte[(int) file.length()];

					dataInputStream.readFully(temp);

					dataInputStream.close();
					fileInputStream.close();

				}
				catch (IOException e)
				{
					EngineLog.redLog(TAG + " - File2Bytes error", e.toString());
				}
			}
		}
		return temp;
	}

	// 文件转bitmap,按图片宽度缩小
	public final static Bitmap File2Bitmap(String filepath)
	{
		Bitmap bitmap = null;
		if (filepath != null && filepath.length() > 0)
		{
			File file = new File(filepath);
			if (file.exists() && file.length() > 0)
			{
				BitmapFactory.Options options = new BitmapFactory.Options();
				try
				{
					// Sample size is the EXIF width divided by 300: 1200 gives 4, and 299 or less
					// gives 0, which is raised to 1. A missing tag uses the default 1000 and gives
					// 3. A sample size of n decodes at about 1/n of the width and height.
					int samplesize = new ExifInterface(filepath).getAttributeInt("ImageWidth", 1000) / 300;
					options.inSampleSize = samplesize > 0 ? samplesize : 1;
					bitmap = BitmapFactory.decodeFile(filepath, options);
				}
				catch (IOException e)
				{
					e.printStackTrace();
					bitmap = null;
				}
			}
		}

		return bitmap;
	}

	// 文件转bitmap,按exif方向旋转
	public final static Bitmap File2BitmapHW(String filepath, int outWidth, int outHeight)
	{
		Bitmap bitmap = null;
		if (filepath != null && filepath.length() > 0 && new File(filepath).exists())
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.outHeight = outHeight;
			options.outWidth = outWidth;
			float degree = 0;
			try
			{
				ExifInterface exif = new ExifInterface(filepath);
				// EXIF orientations 1, 6, 3 and 8 map to 0, 90, 180 and 270 degrees of rotation;
				// any other value is treated as 0.
				int orientation = exif.getAttributeInt("Orientation", 1);
				int imagewidth = exif.getAttributeInt("ImageWidth", 1000);
				if (orientation == 1)
				{
					degree = 0;
				}
				else if (orientation == 6)
				{
					degree = 90;
				}
				else if (orientation == 3)
				{
					degree = 180;
				}
				else if (orientation == 8)
				{
					degree = 270;
				}
				else
				{
					degree = 0;
				}
				// Sample size is EXIF width over the requested width, so 2000 over 480 gives 4;
				// results below 1 become 1. If reading EXIF throws, the sample stays at its
				// default and no rotation is applied.
				int samplesize = imagewidth / outWidth;
				options.inSampleSize = samplesize <= 0 ? 1 : samplesize;
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}

			bitmap = BitmapFactory.decodeFile(filepath, options);
			if (degree != 0)
			{
				Matrix matrix = new Matrix();
				matrix.reset();
				// Rotates about the bitmap centre; createBitmap with filter true builds a new
				// rotated copy. The original is recycled so only the rotated bitmap is returned.
				matrix.setRotate(degree, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
				Bitmap rotatebitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				bitmap.recycle();
				bitmap = rotatebitmap;
			}
		}

		return bitmap;
	}

	// bitmap to drawable
	public static Drawable Bitmap2Drawable(Context context, Bitmap bm)
	{
		BitmapDrawable drawable = null;
		if (bm != null)
		{
			// setTargetDensity makes the drawable report its size for this screen's density.
			drawable = new BitmapDrawable(bm);
			drawable.setTargetDensity(context.getResources().getDisplayMetrics());
		}

		return drawable;
	}

	// byte到bitmap
	public final static Bitmap Bytes2Bitmap(byte[] b)
	{
		// Requests a garbage collection before decoding.
		System.gc();

		Bitmap bitmap = null;
		if (b != null && b.length > 0)
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A 20 KB decode scratch buffer; inPurgeable lets the system drop the pixel memory and
			// decode again when needed, on platform versions that honour it.
			options.inTempStorage = new byte[20 * 1024];
			options.inPurgeable = true;

			// Inputs over 1000 * 1024 = 1,024,000 bytes decode at a quarter of each dimension;
			// smaller ones decode at full size.
			if (b.length > 1000 * 1024)
			{
				options.inSampleSize = 4;
			}

			bitmap = BitmapFactory.decodeByteArray(b, 0, b.length, options);
		}

		return bitmap;
	}

	// 删除文件
	public static void DeleteFile(String filepath)
	{
		File myFile = new File(filepath);
		if (myFile.exists())
		{
			// An absent file is not an error, and the result of delete is ignored.
			myFile.delete();
		}
	}

	// bitmap转换为byte
	public static byte[] Bitmap2Bytes(Bitmap bm)
	{
		// Logs the uncompressed pixel byte count, rowBytes * height, before encoding as JPEG at
		// quality 100.
		EngineLog.redLog("bitmap 2 jpg", "=START=" + bm.getRowBytes() * bm.getHeight());
		ByteArrayOutputStream osOutputStream = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, osOutputStream);
		EngineLog.redLog("bitmap 2 jpg", "=OK=");
		return osOutputStream.toByteArray();
	}

	// bitmap按指定质量转换为byte
	public static byte[] Bitmap2Bytes(Bitmap bm, int quality)
	{
		EngineLog.redLog("bitmap 2 jpg quality:" + quality, "=START=");
		ByteArrayOutputStream osOutputStream = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, quality, osOutputStream);
		EngineLog.redLog("bitmap 2 jpg quality:" + quality, "=OK=");
		return osOutputStream.toByteArray();
	}

	// 获取真实的图片格式
	@SuppressWarnings("static-access")
	public static String getImageFormat(String filepath)
	{
		// The bounds-only decode allocates no pixels and fills outMimeType, for example image/png.
		// The jpeg default remains only if that step throws.
		String imageformat = "jpeg";
		try
		{
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filepath, opts);
			imageformat = opts.outMimeType;
		}
		catch (Exception e)
		{
			EngineLog.redLog("getImageFormat", e.toString());
		}
		return imageformat;
	}

	public static Bitmap Drawable2Bitmap(Drawable d)
	{
		Bitmap bm = null;

		if (d != null)
		{
			// Precondition: d must be a BitmapDrawable, or the cast throws ClassCastException. The
			// bitmap returned is the one the drawable holds, not a copy.
			bm = ((BitmapDrawable) d).getBitmap();
		}

		return bm;
	}

	public static Bitmap GetBitmap2UserDefineWH(Bitmap bitmap, int dstwidth, int dstheight)
	{
		// With filter false, scaling uses nearest-neighbour sampling, which is faster than
		// filtered scaling but blockier.
		return Bitmap.createScaledBitmap(bitmap, dstwidth, dstheight, false);
	}

	public static float GetScreenDensity(Context context)
	{
		// Requires an Activity context, because it reads the default display through the
		// Activity's window manager. Density is 1.0 at 160 dpi, so a 240 dpi screen gives 1.5.
		float scale = 0;
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		scale = dm.density;

		return scale;
	}

	// 获取屏幕方向
	public static int GetScreenOrientation(Context context)
	{
		// Returns a rotation constant, for example 0 for the natural orientation and 1 for a
		// 90-degree turn.
		return ((Activity) context).getWindowManager().getDefaultDisplay().getOrientation();
	}

	public static int GetWindowStatusBarHeigth(Context context)
	{
		// 38 is the fallback height when the lookup fails.
		int statusBarHeight = 38;

		try
		{
			// Reads status_bar_height from the platform's internal dimension class by reflection,
			// then converts that resource id to pixels for the current screen.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(o).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		}
		catch (Exception e)
		{
			EngineLog.redLog(TAG + " - GetWindowStatusBarHeigth error", e.toString());
		}

		// 一些特殊情况
		if (statusBarHeight <= 0)
		{
			// A lookup that returns 0 or less is replaced by the same fallback.
			statusBarHeight = 38;
		}

		return statusBarHeight;
	}

	// 获取客户端交互tag
	public static final String InfoGotoClientTag(Context context)
	{
		// Tags are ServerConfig.libraryName plus a fixed suffix, so both ends of an exchange must
		// use the same library name.
		String clienttag = ServerConfig.libraryName + "gotoclient";
		return clienttag;
	}

	// 获取服务端交互tag
	public static final String InfoGotoServiceTag(Context context)
	{
		String clienttag = ServerConfig.libraryName + "gotoservice";
		return clienttag;
	}

	// 获取应用私有目录名称
	public static final String getAppPrivateName(Context context)
	{
		String appname = ServerConfig.libraryName;
		return appname;
	}

	/**
	 * 把int类型的ip整数转换为字符串类型,低位字节在前
	 * 
	 * @param ipLong
	 * @return
	 */
	private static String long2ip(long ipLong)
	{
		// Splits the value into four bytes from most to least significant, then joins them in
		// reverse order. Example: 0x04030201 splits into 4, 3, 2, 1 and is returned as 1.2.3.4.
		int[] ipArrays =
		{ (int) (ipLong >> 24 & 0xff), (int) (ipLong >> 16 & 0xff), (int) (ipLong >> 8 & 0xff), (int) (ipLong & 0xff) };

		return Integer.toString(ipArrays[3]) + "." + Integer.toString(ipArrays[2]) + "." + Integer.toString(ipArrays[1]) + "."
				+ Integer.toString(ipArrays[0]);
	}

	// 检测服务是否运行
	public static boolean isServiceRunning(Context context, String packagename, String classname)
	{
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		// Examines up to 100 running services; a match needs both the package name and the full
		// class name to be equal.
		List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(100);

		if (services.size() > 0)
		{
			for (int i = 0; i < services.size(); i++)
			{
				ActivityManager.RunningServiceInfo serviceinfo = services.get(i);
				ComponentName localcomponentname = serviceinfo.service;
				// A null component becomes empty strings, so it cannot match a non-empty name.
				String servicepackername = localcomponentname != null ? localcomponentname.getPackageName() : "";
				String serviceclassname = localcomponentname != null ? localcomponentname.getClassName() : "";

				if (servicepackername != null && servicepackername.equals(packagename))
				{
					if (serviceclassname != null && serviceclassname.equals(classname))
					{
						return true;
					}
				}
			}
		}

		return false;
	}

	// 获取提醒的clipboard文本
	public static String getClipboard(Context context)
	{
		String text = SystemUtils.getClipboardText(context);

		return text;
	}

	// 获取当前时间
	public static long getCurrentTime()
	{
		// Milliseconds since the epoch, the same value System.currentTimeMillis gives.
		Calendar c = Calendar.getInstance();
		return c.getTimeInMillis();
	}

	public static String getDay(long lcctime)
	{
		// Formats in the device's default time zone with a new formatter on each call.
		SimpleDateFormat df = new SimpleDateFormat("dd", Locale.getDefault());

		return df.format(lcctime);
	}

	public static String getMonth(long lcctime)
	{
		SimpleDateFormat df = new SimpleDateFormat("MM", Locale.getDefault());

		return df.format(lcctime);
	}

	public static String getYear(long lcctime)
	{
		SimpleDateFormat df = new SimpleDateFormat("yyyy", Locale.getDefault());

		return df.format(lcctime);
	}

	public static String getStrdateyearmonthday(long lcctime)
	{
		SimpleDateFormat simdf = null;

		// Compares four-digit years: a time in the current year prints as month and day only, and
		// any other year adds a two-digit year in front.
		String curyear = getYear(getCurrentTime());
		String difyear = getYear(lcctime);

		if (!difyear.equals(curyear))
		{
			simdf = new SimpleDateFormat("yy-MM-dd", Locale.getDefault());
		}
		else
		{
			simdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
		}

		return simdf.format(lcctime);
	}

	public static String getStrdateyearmonthdayhhmm(long lcctime)
	{
		SimpleDateFormat simdf = null;

		// Same year test as above. The current year also shows HH:mm, while other years show only
		// yy-MM-dd with no time.
		String curyear = getYear(getCurrentTime());
		String difyear = getYear(lcctime);

		if (!difyear.equals(curyear))
		{
			simdf = new SimpleDateFormat("yy-MM-dd", Locale.getDefault());
		}
		else
		{
			simdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
		}

		return simdf.format(lcctime);
	}

	public static String getStrdatehourmin(long lcctime)
	{
		SimpleDateFormat simdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
		return simdf.format(lcctime);
	}

	public static String getStrhourmin(long lcctime)
	{
		SimpleDateFormat simdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
		return simdf.format(lcctime);
	}

	// 获取月日秒
	public static String getStrdatemonthdaysecond(long lcctime)
	{
		// The pattern ends with a space, so the result has a trailing blank after the minutes.
		SimpleDateFormat simdf = new SimpleDateFormat("MM/dd HH:mm ", Locale.getDefault());
		return simdf.format(lcctime);
	}

	// 判断sdcard是否存在
	public static boolean existSDcard()
	{
		// Only the fully mounted read-write state counts; read-only media returns false.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	// 判断文件是否存在
	public static boolean isFileExsit(String path)
	{
		boolean fileExist = false;
		try
		{
			// Any exception, such as one from a null path, is swallowed and reported as not
			// existing.
			File file = new File(path);
			fileExist = file.exists();
		}
		catch (Exception e)
		{
		}

		return fileExist;
	}

	// sqlite字符转换
	// 作用在查询上
	public static String sqliteEscape(String keyWord)
	{
		if (keyWord == null)
		{
			return keyWord;
		}
		// The slash is doubled first, so the escape slashes added by the later replacements are
		// not doubled again. Examples: 50% becomes 50/%, a_b becomes a/_b, and O'Neil becomes
		// O''Neil. In SQLite the slash escapes take effect only in a LIKE pattern whose query
		// names / as its ESCAPE character.
		keyWord = keyWord.replace("/", "//");
		keyWord = keyWord.replace("'", "''");
		keyWord = keyWord.replace("[", "/[");
		keyWord = keyWord.replace("]", "/]");
		keyWord = keyWord.replace("%", "/%");
		keyWord = keyWord.replace("&", "/&");
		keyWord = keyWord.replace("_", "/_");
		keyWord = keyWord.replace("(", "/(");
		keyWord = keyWord.replace(")", "/)");

		return keyWord;
	}

	// 获取App名称
	public static String getSoftwareName(Context context)
	{
		String SoftwareName = null;
		try
		{
			// Reads the label from this package's applicationInfo; returns null if the package
			// lookup fails.
			ApplicationInfo name = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS).applicationInfo;
			SoftwareName = name.loadLabel(context.getPackageManager()).toString();
		}
		catch (PackageManager.NameNotFoundException e)
		{
			EngineLog.redLog(TAG + " - getSoftwareName error", e.toString());
		}

		return SoftwareName;
	}

	// 获取自身应用的label
	public static String getSelfName(Context context)
	{
		String selfname = null;
		try
		{
			String packagename = context.getPackageName();
			PackageManager pm = context.getPackageManager();
			// Same label as getSoftwareName, obtained through getApplicationLabel; returns null if
			// the lookup fails.
			selfname = pm.getApplicationLabel(pm.getApplicationInfo(packagename, PackageManager.GET_META_DATA)).toString();
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		return selfname;
	}

	// 判断是否是邮箱
	/**
	 * match the email address.
	 * 
	 * @param email
	 *            email address
	 * @return is match.
	 */
	public static boolean isEmail(String email)
	{
		String str = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		java.util.regex.Pattern p = java.util.regex.Pattern.compile(str);
		java.util.regex.Matcher matcher = p.matcher(email);
		return matcher.find();
	}

	/**
	 * 根据包名启动相应的软件
	 * 
	 * @param context
	 *            上下文
	 * @param packagename
	 *            软件的包名
	 * @param params
	 *            传参参数
	 * @return boolean 找到可启动的软件或包名为自身时为true
	 */
	public static boolean launchApp(Context context, String packagename, String params)
	{
		Intent intent;
		try
		{
			// Asking to launch this app itself shows the engine_software_is_used tip and returns
			// true without starting anything.
			if (context.getPackageName().equals(packagename))
			{
				try
				{
					Vellania.showTips(context, TIPS_OK, RR.string.engine_software_is_used);
				}
				catch (Exception e)
				{
				}
				return true;
			}
			// Resolution uses the same prefix fallback as isAppExist; any exception here returns
			// false.
			intent = CommonClass.GetLauncherIntent(context, packagename);
		}
		catch (Exception e)
		{
			return false;
		}

		if (intent == null)
		{
			return false;
		}

		try
		{
			if (params != null)
			{
				// params travels as an extra under a fixed key. A failure to start is swallowed
				// and true is still returned, so true means an intent was found, not that the app
				// opened.
				intent.putExtra("friendouparams", params);
			}
			context.startActivity(intent);
		}
		catch (Exception e)
		{
		}

		return true;
	}

	// 是否在后台,有锁屏,休眠动作
	public static boolean isBackground(Context context)
	{
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		// Only the first process named after this package decides: background or service
		// importance gives true, any other importance gives false, and no match gives false.
		for (RunningAppProcessInfo appProcess : appProcesses)
		{
			if (appProcess.processName.equals(context.getPackageName()))
			{
				if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND
						|| appProcess.importance == RunningAppProcessInfo.IMPORTANCE_SERVICE)
				{
					return true;
				}
				else
				{
					return false;
				}
			}
		}

		return false;
	}

	// app是否在前台,无锁屏,休眠动作
	public static boolean isAppOnForeground(Context context)
	{
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = context.getPackageName();
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		for (RunningAppProcessInfo appProcess : appProcesses)
		{
			// True only when a process with this package name has IMPORTANCE_FOREGROUND.
			if (appProcess.processName.equals(packageName) && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
			{
				return true;
			}
		}

		return false;
	}

	// 是否是服务在后台的
	public static boolean isOnlyServiceBackground(Context context)
	{
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		for (RunningAppProcessInfo appProcess : appProcesses)
		{
			if (appProcess.processName.equals(context.getPackageName()))
			{
				// Narrower than isBackground: only IMPORTANCE_SERVICE counts.
				if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_SERVICE)
				{
					return true;
				}
				else
				{
					return false;
				}
			}
		}

		return false;
	}

	// 打开铃声
	public static void playPushSound(Context context, int id)
	{
		AudioManager audiomanager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// In normal ringer mode the sound resource plays on the music stream. Vibrate mode
		// vibrates instead, and silent mode does nothing.
		int mode = audiomanager.getRingerMode();
		if (mode == AudioManager.RINGER_MODE_NORMAL) // 正常
		{
			MediaPlayer mp = MediaPlayer.create(context, id);
			mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mp.setScreenOnWhilePlaying(true);
			mp.seekTo(0);
			mp.setLooping(false);
			try
			{
				// An exception from this call is logged, and start still runs afterwards.
				mp.prepareAsync();
			}
			catch (Exception e)
			{
				EngineLog.redLog(TAG + " - DoMsgSound error", e.toString());
			}
			mp.start();
		}
		else if (mode == AudioManager.RINGER_MODE_VIBRATE) // 震动
		{
			DdMsgVibrator(context);
		}

	}

	// 得到手机上这个图标加载程序
	public static Intent GetLauncherIntent(Context context, String packagename)
	{
		// Same lookup as isAppExist, but it returns the intent, or null if nothing matched.
		Intent resolveIntent = context.getPackageManager().getLaunchIntentForPackage(packagename);

		// 没有直接跳转
		if (resolveIntent == null)
		{
			ArrayList all_pkgs_list = getInstalledApps(context, false);
			for (int i = 0; all_pkgs_list != null && i < all_pkgs_list.size(); i++)
			{
				String tmpstr = (String) all_pkgs_list.get(i);
				if (tmpstr.startsWith(packagename) || packagename.startsWith(tmpstr))
				{
					resolveIntent = context.getPackageManager().getLaunchIntentForPackage(tmpstr);
					break;
				}
			}
		}
		return resolveIntent;
	}

	// 最多分享图片数目
	public static final int getShareImageMax()
	{
		return FRIENDOUSHAREIMAGEMAXCOUNT;
	}

	// 获取系统sdk版本
	public static int getOsBuildVersion()
	{
		int version = 0;
		try
		{
			// Parses the string SDK field, so "8" gives 8; a parse failure leaves 0.
			version = Integer.valueOf(Build.VERSION.SDK);
		}
		catch (Exception e)
		{
		}

		return version;
	}

	// 字节传换
	// short()转换为byte[]
	public static final byte[] short2bytes(short value)
	{
		byte[] result = new byte[2];

		// Big-endian: 0x1234 gives {0x12, 0x34}.
		result[0] = (byte) ((value >>> 8) & 0xff);
		result[1] = (byte) (value & 0xff);

		return result;
	}

	// int()转换为byte[]
	public static final byte[] int2bytes(int value)
	{
		byte[] result = new byte[4];

		// Big-endian: 0x01020304 gives {1, 2, 3, 4}.
		result[0] = (byte) ((value >> 24) & 0xff);
		result[1] = (byte) ((value >> 16) & 0xff);
		result[2] = (byte) ((value >> 8) & 0xff);
		result[3] = (byte) (value & 0xff);

		return result;
	}

	// byte[]()转换为int
	public static final int bytes2int(byte[] bytes)
	{
		int result = 0;
		for (int i = 0; i < bytes.length; i++)
		{
			// Masking with 0xff stops sign extension, so {0x01, 0xFF} gives 0x01FF = 511 rather
			// than a negative value. For arrays longer than four bytes, only the last four remain
			// because earlier bytes shift out; an empty array gives 0.
			result = (result << 8) | (bytes[i] & 0xff);
		}

		return result;
	}

	// string转md5
	public static String String2Md5(String encstr)
	{
		String reststr = null;

		try
		{
			// Hashes the bytes of encstr in the platform default charset; a null encstr throws
			// NullPointerException.
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(encstr.getBytes());
			byte buf[] = md5.digest();// 16位的byte[]
			StringBuffer hexString = new StringBuffer("");
			int i;
			for (int offset = 0; offset < buf.length; offset++)
			{
				// Each byte becomes two lowercase hex digits: negatives get 256 added and values
				// below 16 get a leading 0, so the full string has 32 characters.
				i = buf[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					hexString.append("0");
				hexString.append(Integer.toHexString(i));
			}
			reststr = hexString.toString();
			// Keeps characters 8 to 23, the middle 16 hex digits, which are digest bytes 4 through
			// 11.
			reststr = reststr.substring(8, 24);
		}
		catch (NoSuchAlgorithmException e)
		{
			EngineLog.redLog(TAG + " - String2Md5 error", e.toString());
		}

		return reststr;
	}

	// 转换安全的url
	public static String URLEncoder(String value)
	{
		// Single-argument encode uses the platform default charset and turns spaces into +; null
		// passes through as null.
		return value == null ? null : java.net.URLEncoder.encode(value);
	}

	public static String URLDecoder(String value)
	{
		// Reverses URLEncoder: + becomes a space and %XX sequences are decoded; null stays null.
		return value == null ? null : java.net.URLDecoder.decode(value);
	}

	// 转换byte为string
	public static final String bytes2String(byte[] bytes)
	{
		String temp = null;

		if (bytes != null)
		{
			try
			{
				// Decodes as UTF-8; null input and a decoding failure both return null.
				temp = new String(bytes, "UTF-8");
			}
			catch (Exception e)
			{
				EngineLog.redLog(TAG + " - bytes2String error", e.toString());
				temp = null;
			}
		}

		return temp;
	}

	// long转byte
	public static byte[] long2Byte(long res)
	{
		byte[] targets = new byte[8];
		// Big-endian: byte 0 gets the top 8 bits and byte 7 the lowest; this is the inverse of
		// getLong.
		targets[0] = (byte) (res >> 56);
		targets[1] = (byte) (res >> 48);
		targets[2] = (byte) (res >> 40);
		targets[3] = (byte) (res >> 32);
		targets[4] = (byte) (res >> 24);
		targets[5] = (byte) (res >> 16);
		targets[6] = (byte) (res >> 8);
		targets[7] = (byte) (res >> 0);

		return targets;
	}

	// byte转long
	public static long getLong(byte[] buf)
	{
		// Needs at least eight bytes. Each byte is masked with 0xff before shifting so negative
		// bytes do not spread sign bits, and getLong(long2Byte(x)) returns x.
		return ((long) buf[0] & 0xff) << 56 | ((long) buf[1] & 0xff) << 48 | ((long) buf[2] & 0xff) << 40 | ((long) buf[3] & 0xff) << 32
				| ((long) buf[4] & 0xff) << 24 | ((long) buf[5] & 0xff) << 16 | ((long) buf[6] & 0xff) << 8 | ((long) buf[7] & 0xff) << 0;
	}

	// 大端与小端转换
	// LittleEndian -- little-endian 转 big-endian
	// BigEndian -- big-endian 转 little-endian
	public static final byte[] LitteEndian_BigEndian(byte[] source)
	{
		// Reverses the byte order into a new array, so the same call converts in either direction:
		// {1, 2, 3, 4} becomes {4, 3, 2, 1}.
		byte[] result = new byte[source.length];
		for (int i = 0; i < source.length; i++)
		{
			result[source.length - 1 - i] = source[i];
		}

		return result;
	}

	// dp,px转换
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue)
	{
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to nearest: 10 dp at density 1.5 is 15.0 + 0.5,
		// giving 15, and 11 dp is 16.5 + 0.5, giving 17.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue)
	{
		float scale = context.getResources().getDisplayMetrics().density;
		// Rounds the same way: 100 px at density 1.5 is 66.67 + 0.5, giving 67.
		return (int) (pxValue / scale + 0.5f);
	}

	// 复制到剪切板
	public static void SetClipboard(Context context, String clipboardstr)
	{
		SystemUtils.setClipboardText(context, clipboardstr);
	}

	// textview下划线
	public static void SetTextViewContentUnderLine(TextView tempview)
	{
		// setFlags replaces every paint flag with the underline flag, so flags set earlier, such
		// as anti-aliasing, are cleared.
		tempview.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	// 设置text粗体
	public static void SetTextViewContentBold(TextView tempview)
	{
		// Fake bold thickens the glyph strokes of the current typeface.
		tempview.getPaint().setFakeBoldText(true);
	}

	// 显示系统图标图库
	public static void ShowSystemImagesView(Activity context, int requestcode)
	{
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);

		context.startActivityForResult(intent, requestcode);
	}

	// 关闭软键盘
	public static void HideSoftKeyBoard(Activity pactivity)
	{
		try
		{
			InputMethodManager imm = (InputMethodManager) pactivity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
			// Needs a focused view for its window token. With no focus the call throws, the catch
			// swallows it, and mIsInputKeyboardShow keeps its old value.
			imm.hideSoftInputFromWindow(pactivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			mIsInputKeyboardShow = false;
		}
		catch (Exception t)
		{
		}
	}

	// 关闭view的软键盘
	public static void HideSoftKeyBoard(View view)
	{
		if (view != null)
		{
			InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// isActive skips the hide call when the input method is not active.
			if (imm.isActive())
			{
				imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
			}
		}
	}

	// 显示软键盘
	public static void ShowSoftKeyBoard(View view)
	{
		// SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
		if (view != null)
		{
			((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view,
					InputMethodManager.SHOW_FORCED);
		}
	}

	public static void SoftKeyBoardIsShow()
	{
		// These setters only record keyboard state for callers; they do not show or hide anything.
		mIsInputKeyboardShow = true;
	}

	public static void SoftKeyBoardNotShow()
	{
		mIsInputKeyboardShow = false;
	}

	// 打开网页
	public static void DoOpenBrowse(Context context, String browsestring)
	{
		if (browsestring == null || browsestring.length() <= 0)
		{
			return;
		}

		// Sends any link to the in-app web page rather than the system browser.
		OpenVellaniaWebView(context, browsestring, null, -1, -1);
	}

	// 播放msg声音
	public static void DoMsgSound(Context context, int idtag)
	{
		// Sound is skipped when isBackground reports background or service importance.
		if (isBackground(context))
		{
			return;
		}

		CommonClass.playPushSound(context, idtag);
	}

	// 震动
	public static void DdMsgVibrator(Context context)
	{
		if (isBackground(context))
		{
			return;
		}
		// get a reference to the Vibrator service.
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// Pattern: wait 1000 ms, then vibrate 500 ms; repeat index -1 plays it once.
		long[] pattern =
		{ 1000, 500 };
		// A vibrate pattern & repeat index.
		vibrator.vibrate(pattern, -1);
	}

	// 得到drawable通过名称
	public static Drawable GetDrawableByResName(Context context, String key)
	{
		// 找图片id
		int imgid = GetResIdByResName(context, key.replace("res://", "").replace(".png", "").toLowerCase(Locale.ENGLISH));
		// getIdentifier returns 0 for an unknown name, so a missing image yields null.
		if (imgid > 0)
		{
			return GetDrawableByResId(context, imgid);
		}

		return null;
	}

	// 得到资源id通过名称
	public static int GetResIdByResName(Context context, String key)
	{
		key = key.replace("res://", "").replace(".png", "").toLowerCase(Locale.ENGLISH);
		// 找图片id
		int imgid = context.getResources().getIdentifier(context.getPackageName() + ":drawable/" + key, null, null);

		return imgid;
	}

	// 得到bitmap
	public static Bitmap GetBitmapByResId(Context context, int bitmapid)
	{
		Drawable tempdrawable = GetDrawableByResId(context, bitmapid);
		if (tempdrawable == null)
		{
			return null;
		}

		// 转换bitmap
		Bitmap tempbitmap = Drawable2Bitmap(tempdrawable);

		return tempbitmap;
	}

	// 得到drawable
	public static Drawable GetDrawableByResId(Context context, int bitmapid)
	{

		// An id that does not exist makes getDrawable throw Resources.NotFoundException rather
		// than return null.
		Drawable tempdrawable = context.getResources().getDrawable(bitmapid);
		return tempdrawable;
	}

	// 高亮keyword1到keyword2之间的文字
	public static void textHighlight(TextView tv, String keyword1, String keyword2)
	{
		// The TextView text must already be Spannable, for example set with BufferType.SPANNABLE,
		// or the cast throws.
		Spannable s = (Spannable) tv.getText();
		String str = tv.getText().toString();
		int start = 0;

		while (start < str.length())
		{
			// Each span runs from a keyword1 match through the end of the next keyword2 after it,
			// or to the end of the text if there is none. For text a[b]c[d with keywords [ and ],
			// spans cover [b] and [d. The search resumes after each span, so spans do not overlap.
			start = str.indexOf(keyword1, start);
			if (start == -1)
			{
				break;
			}
			int end = str.indexOf(keyword2, start + keyword1.length());
			if (end == -1)
			{
				end = str.length();
			}
			else
			{
				end = end + keyword2.length();
			}
			ForegroundColorSpan span = new ForegroundColorSpan(Color.BLUE);
			s.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			start = end;
		}
	}

	// 获取设备信息json
	public static String getDeviceinfo(Context context) throws JSONException
	{
		JSONObject deviceinfo = new JSONObject();
		// version and phonetype are fixed strings; the other fields come from the device and the
		// engine helpers.
		deviceinfo.put("version", "1.0.0");
		deviceinfo.put("phonetype", "android");
		deviceinfo.put("mobile", GetMachineid());
		deviceinfo.put("imsi", Vellania.GetImsi(context));
		deviceinfo.put("imei", Vellania.GetImei(context));
		deviceinfo.put("phonenumber", Vellania.getNativePhoneNumber(context));
		return deviceinfo.toString();
	}

	// 读取assets文件内容
	public static String getFromAssets(Context context, String filename)
	{
		try
		{
			InputStreamReader inputreader = new InputStreamReader(context.getResources().getAssets().open(filename));
			BufferedReader bufreader = new BufferedReader(inputreader);
			String result = "";
			String line;
			// readLine strips line endings and lines are joined directly, so a two-line asset
			// comes back as a single line.
			while ((line = bufreader.readLine()) != null)
			{
				result += line;
			}
			return result;
		}
		catch (Exception e)
		{
			EngineLog.redLog(TAG + " - getFromAssets error", e.toString());
			return null;
		}
	}

	// 生成带倒影的bitmap
	public static Bitmap getInversionBitmaps(Bitmap bitmap)
	{
		if (bitmap == null)
		{
			return null;
		}

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.preScale(1, -1);

		// Takes the bottom half of the source, flipped vertically by the -1 y scale. For a
		// 100-pixel-high image the result is 150 pixels high, with the original on top and the
		// flipped half drawn from y = 104.
		Bitmap reflectionbitmap = Bitmap.createBitmap(bitmap, 0, height / 2, width, height / 2, matrix, false);
		Bitmap resultbitmap = Bitmap.createBitmap(width, height / 2 + height, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(resultbitmap);
		canvas.drawBitmap(bitmap, 0, 0, null);
		new Paint().setAntiAlias(false);
		canvas.drawBitmap(reflectionbitmap, 0, height + 4, null);

		Paint paint = new Paint();
		paint.setAntiAlias(false);
		// The gradient with DST_IN keeps the reflection pixels but scales their alpha down the
		// strip, so the reflection fades toward the bottom.
		paint.setShader(new LinearGradient(0, bitmap.getHeight(), 0, resultbitmap.getHeight() + 4, 0x70ffffff, 0x00ffffff,
				Shader.TileMode.MIRROR));
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, height, width, resultbitmap.getHeight() + 4, paint);

		return resultbitmap;
	}

	// json取值
	public static final JSONArray getJSONArray(JSONObject jsonobject, String key)
	{
		try
		{
			if (jsonobject != null)
			{
				// isNull is true for both a missing key and JSON null, so neither case reaches get
				// and throws; a value of any other type also gives null.
				Object value = jsonobject.isNull(key) ? null : jsonobject.get(key);
				if (value instanceof JSONArray)
				{
					return (JSONArray) value;
				}
			}
		}
		catch (JSONException e)
		{
			EngineLog.redLog(TAG + " - getJSONArray error", e.toString());
		}

		return null;
	}

	public static final int getJSONInt(JSONObject jsonobject, String key)
	{
		try
		{
			if (jsonobject != null)
			{
				Object value = jsonobject.isNull(key) ? null : jsonobject.get(key);
				// Only a stored Integer is accepted; a Long, a Double or a numeric string returns
				// -1, the same value as a missing key.
				if (value instanceof Integer)
				{
					return (Integer) value;
				}
			}
		}
		catch (JSONException e)
		{
			EngineLog.redLog(TAG + " - getJSONInt error", e.toString());
		}

		return -1;
	}

	public static long getJSONLong(JSONObject jsonobject, String key)
	{
		try
		{
			if (jsonobject != null)
			{
				Object value = jsonobject.isNull(key) ? null : jsonobject.get(key);
				// Accepts any Number, so an Integer, Long or Double converts, with a Double
				// truncated by longValue; missing or non-numeric values give 0.
				if (value instanceof Number)
				{
					return ((Number) value).longValue();
				}
			}
		}
		catch (JSONException e)
		{
			EngineLog.redLog(TAG + " - getJSONLong error", e.toString());
		}

		return 0;
	}

	public static final JSONObject getJSONObject(JSONObject jsonobject, String key)
	{
		try
		{
			if (jsonobject != null)
			{
				Object value = jsonobject.isNull(key) ? null : jsonobject.get(key);
				if (value instanceof JSONObject)
				{
					return (JSONObject) value;
				}
			}
		}
		catch (JSONException e)
		{
			EngineLog.redLog(TAG + " - getJSONObject error", e.toString());
		}

		return null;
	}

	public static final String getJsonString(JSONObject jsonobject, String key)
	{
		String result = null;
		try
		{
			if (jsonobject != null)
			{
				Object value = jsonobject.isNull(key) ? null : jsonobject.get(key);
				// Strings and Integers are returned as text, so 42 becomes "42"; Long, Double,
				// Boolean and nested values give null.
				if (value instanceof String || value instanceof Integer)
				{
					result = String.valueOf(value);
				}
			}
		}
		catch (JSONException e)
		{
			EngineLog.redLog(TAG + " - getJsonString error", e.toString());
		}

		return result;
	}

	/**
	 * Same POST as GetDataFromUrlByPostData, except that every exception is reported through
	 * uploadHttpError before being rethrown.
	 */
	static byte[] posterrordata(String url, byte[] param, String contenttype) throws Exception
	{
		byte[] bResult = null;
		if (url == null)
		{
			return null;
		}

		try
		{
			BasicHttpParams httpParameters = new BasicHttpParams();
			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(httpParameters, 100000);
			// Connect timeout is 100000 ms (100 s) and socket read timeout 200000 ms (200 s); a
			// new client is built on each call.
			HttpConnectionParams.setSoTimeout(httpParameters, 200000);
			HttpClient httpclient = new DefaultHttpClient(httpParameters);

			HttpPost httppost = new HttpPost(url);

			ByteArrayEntity entity = new ByteArrayEntity(param);
			httppost.setEntity(entity);

			if (contenttype != null)
			{
				httppost.setHeader("Content-Type", contenttype);
			}

			HttpResponse response = httpclient.execute(httppost);
			// Any status other than 200 returns null without throwing, so null means either a
			// non-200 reply or a null url.
			if (response != null && response.getStatusLine().getStatusCode() == 200)
			{

				bResult = EntityUtils.toByteArray(response.getEntity());

				// A body whose type matches the octet-stream value in ServerConfig is inflated; if
				// inflating fails, decompress returns null and so does this method.
				if (iSResponseNeedDecompress(response))
				{
					// 压缩类型数据
					bResult = CommonClass.decompress(bResult);
				}

			}
		}
		catch (Exception e)
		{
			// Reports with the tag httppost, then rethrows so the caller still sees the failure.
			CommonClass.uploadHttpError(url, "httppost");
			throw e;
		}

		return bResult;
	}

	// 获取数据url
	// get获取二进制
	public static byte[] GetDataFromUrl(String url) throws Exception
	{
		byte[] bResult = null;
		if (url == null)
		{
			return null;
		}

		try
		{
			BasicHttpParams httpParameters = new BasicHttpParams();
			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(httpParameters, 100000);
			HttpConnectionParams.setSoTimeout(httpParameters, 200000);
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			HttpGet httpget = new HttpGet(url);
			HttpResponse response = httpclient.execute(httpget);
			if (response != null && response.getStatusLine().getStatusCode() == 200)
			{

				bResult = EntityUtils.toByteArray(response.getEntity());

				if (iSResponseNeedDecompress(response))
				{
					// 压缩类型数据
					bResult = CommonClass.decompress(bResult);
				}

			}
		}
		catch (Exception e)
		{
			// Every exception type is reported here before being rethrown.
			CommonClass.uploadHttpError(url, "httpget");
			throw e;
		}

		return bResult;
	}

	// get获取二进制
	public static byte[] GetDataFromUrl(String url, StringBuilder errorbuilder) throws Exception
	{
		// Same GET as above, but only UnknownHostException is reported through uploadHttpError;
		// other exceptions propagate unreported.
		byte[] bResult = null;
		if (url == null)
		{
			return null;
		}

		try
		{
			BasicHttpParams httpParameters = new BasicHttpParams();
			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(httpParameters, 100000);
			HttpConnectionParams.setSoTimeout(httpParameters, 200000);
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			HttpGet httpget = new HttpGet(url);
			HttpResponse response = httpclient.execute(httpget);
			if (response != null && response.getStatusLine().getStatusCode() == 200)
			{

				bResult = EntityUtils.toByteArray(response.getEntity());

				if (iSResponseNeedDecompress(response))
				{
					// 压缩类型数据
					bResult = CommonClass.decompress(bResult);

				}

			}
		}
		catch (UnknownHostException ex)
		{
			CommonClass.uploadHttpError(url, "httpget2");
			throw ex;
		}

		return bResult;
	}

	// post获取二进制
	public static byte[] GetDataFromUrlByPostData(String url, byte[] param, String contenttype) throws Exception
	{
		// Like the GET overload with the StringBuilder, this reports only UnknownHostException,
		// and a null contenttype sets no Content-Type header.
		byte[] bResult = null;
		if (url == null)
		{
			return null;
		}

		try
		{
			BasicHttpParams httpParameters = new BasicHttpParams();
			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(httpParameters, 100000);
			HttpConnectionParams.setSoTimeout(httpParameters, 200000);
			HttpClient httpclient = new DefaultHttpClient(httpParameters);

			HttpPost httppost = new HttpPost(url);
			httppost.setEntity(new ByteArrayEntity(param));

			if (contenttype != null)
			{
				httppost.setHeader("Content-Type", contenttype);
			}

			HttpResponse response = httpclient.execute(httppost);
			if (response != null && response.getStatusLine().getStatusCode() == 200)
			{
				bResult = EntityUtils.toByteArray(response.getEntity());

				if (iSResponseNeedDecompress(response))
				{
					// 压缩类型数据
					bResult = CommonClass.decompress(bResult);
				}
			}
		}
		catch (UnknownHostException ex)
		{
			CommonClass.uploadHttpError(url, "httppost");
			throw ex;
		}

		return bResult;
	}

	// inputstream转换为file
	public static void inputstreamtofile(InputStream ins, File file)
	{
		try
		{
			// Copies in 1024-byte chunks until read returns -1. The caller keeps ownership of ins
			// and must close it; the output stream is closed here on success.
			OutputStream os = new FileOutputStream(file);
			int bytesRead = 0;
			byte[] buffer = new byte[1024];
			while ((bytesRead = ins.read(buffer, 0, 1024)) != -1)
			{
				os.write(buffer, 0, bytesRead);
			}
			os.close();
		}
		catch (Exception e)
		{
			EngineLog.redLog(TAG + " - inputstreamtofile error", e.toString());
		}

	}

	// http异常时候上传数据
	public static void uploadHttpError(String url, String request)
	{
		// With hostdebug false this does nothing. Otherwise each failure starts a new named thread
		// that uploads the request type and the url.
		if (hostdebug)
		{
			HttpErrorUploadThread upload = new HttpErrorUploadThread(request, url);
			upload.setName("error post thread");
			upload.start();
		}
	}

	// 获取http是否需要解压缩
	public static boolean iSResponseNeedDecompress(HttpResponse response)
	{
		boolean isneeddecompress = false;

		if (response != null)
		{
			// Compares only the first Content-Type element, as a string, against
			// ServerConfig.mimeOctetStream; text/javascript and all other types are left
			// uncompressed.
			HeaderElement[] element = response.getEntity().getContentType().getElements();
			if (element != null && element.length > 0)
			{
				String elementstr = element[0].toString();
				if (elementstr.equals(ServerConfig.mimeOctetStream))
				{
					isneeddecompress = true;
				}
				else if (elementstr.equals("text/javascript"))
				{
				}
			}
		}
		return isneeddecompress;
	}

	// 压縮
	/**
	 * zlib压缩,失败时返回原数据
	 * 
	 * @param data
	 * @return
	 */
	public static byte[] compress(byte[] data)
	{
		byte[] output = null;

		if (data == null)
		{
			output = null;
		}
		else
		{
			// A default Deflater writes zlib format, which decompress reads back with a default
			// Inflater.
			Deflater compresser = new Deflater();

			compresser.reset();
			compresser.setInput(data);
			// finish marks the input complete, so the loop below runs deflate in 1024-byte steps
			// until all compressed output has been drained.
			compresser.finish();
			ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
			try
			{
				byte[] buf = new byte[1024];
				while (!compresser.finished())
				{
					int count = compresser.deflate(buf);
					bos.write(buf, 0, count);
				}
				output = bos.toByteArray();
				bos.close();
			}
			catch (Exception e)
			{
				// On an error the input is returned unchanged, so the return value alone does not
				// tell callers whether it is compressed or raw.
				output = data;
				EngineLog.redLog(TAG + " - compress error", e.toString());
			}
			compresser.end();
		}

		return output;
	}

	// 解压缩
	/**
	 * zlib解压缩,失败时返回null
	 * 
	 * @param data
	 * @return
	 */
	public static byte[] decompress(byte[] data)
	{
		byte[] output = null;

		Inflater decompresser = new Inflater();
		decompresser.reset();
		decompresser.setInput(data);

		ByteArrayOutputStream o = new ByteArrayOutputStream(data.length);
		try
		{
			byte[] buf = new byte[1024];
			// Inflates in 1024-byte steps until the end of the stream. A step that yields no bytes
			// while needing more input or a dictionary means the data was cut short or needs a
			// preset dictionary, and is raised as an error.
			while (!decompresser.finished())
			{
				int count = decompresser.inflate(buf);
				if (count == 0 && (decompresser.needsInput() || decompresser.needsDictionary()))
				{
					throw new IOException("incomplete compressed data");
				}
				o.write(buf, 0, count);
			}
			output = o.toByteArray();
			o.close();
		}
		catch (Exception e)
		{
			EngineLog.redLog(TAG + " - decompress error", e.toString());
			// Any failure, including truncated input, returns null.
			return null;
		}

		decompresser.end();
		return output;
	}

	// 发送短信消息
	public static void SendSms(Context context, String telephone, String message)
	{
		// A null or empty phone number or message does nothing.
		if (telephone == null || message == null || telephone.length() <= 0 || message.length() <= 0)
		{
			return;
		}

		// Without a SIM card the error tip is shown and nothing is sent.
		if (Vellania.isSimCardExsit(context))
		{
			// 建立发送意图，当短信发送完成之后发出该意图
			Intent sentintent = new Intent();
			sentintent.setAction(SENT_SMS_ACTION);
			sentintent.removeExtra("phonenumber");
			sentintent.putExtra("phonenumber", telephone);

			// Both PendingIntents use request code 0 and FLAG_ONE_SHOT, so each can fire only
			// once.
			PendingIntent mSendPI = PendingIntent.getBroadcast(context, 0, sentintent, PendingIntent.FLAG_ONE_SHOT);

			// 建立送达意图，当短信送达目标手机之后发出该意图
			Intent deliverintent = new Intent();
			deliverintent.setAction(DELIVERED_SMS_ACTION);
			deliverintent.removeExtra("phonenumber");
			deliverintent.putExtra("phonenumber", telephone);

			PendingIntent mDeliverPI = PendingIntent.getBroadcast(context, 0, deliverintent, PendingIntent.FLAG_ONE_SHOT);

			SmsManager smsMgr = SmsManager.getDefault();
			// divideMessage splits long text into SMS-sized parts, and each part is sent
			// separately with the same two PendingIntents.
			ArrayList<String> texts = smsMgr.divideMessage(message);
			for (String sms : texts)
			{
				smsMgr.sendTextMessage(telephone, null, sms, mSendPI, mDeliverPI);
			}
		}
		else
		{
			Vellania.showTips(context, CommonClass.TIPS_ERROR, RR.string.invite_contact_tips_no_simcard);
		}
	}

	// 获取avail memory
	public static void getAvailMemory(int value, Context context)
	{
		// Logs the available memory in readable form, tagged with value; nothing is returned.
		ActivityManager am = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);

		String availability = Formatter.formatFileSize(context, mi.availMem);

		EngineLog.redLog("AvailMemory=>" + value, availability);
	}

	// 获取总内存
	public static void getTotalMemory(int value, Context context)
	{
		long initial_memory = 0;
		try
		{
			BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
			String loadstring = reader.readLine();
			// The first line of /proc/meminfo reads MemTotal:, then a number, then kB; after
			// splitting on whitespace, the number is at index 1. For 1024000 kB the total is
			// 1024000 * 1024 = 1,048,576,000 bytes.
			String[] loads = loadstring.split("\\s+");
			for (String num : loads)
			{
				EngineLog.redLog(loadstring, num + "\t");
			}

			initial_memory = Integer.valueOf(loads[1]).intValue() * 1024;// 获得系统总内存，单位是KB，乘以1024转换为Byte

			reader.close();
		}
		catch (IOException e)
		{
		}
		
		// If reading fails, the total stays 0 and 0 bytes is logged.
		String totalstring = Formatter.formatFileSize(context, initial_memory);

		EngineLog.redLog("TotalMemory=>" + value, totalstring);
	}
}
