/*
 * Holds the app's process-wide state in static fields (login credentials, user counters, caches,
 * flags and message codes), together with the helpers that read and change that state. initValue
 * and checkUserKeyIsEmpty load session values from the private "isfirst" preferences. setLogin and
 * setMyDiamondValue write them back, and clearAll wipes them along with local database tables.
 * Request URLs are built from these values in one shared StringBuilder; post, GetDataFromUrl and
 * GetDataFromUrlByPostData send multipart or plain HTTP requests, decompress octet-stream replies
 * and add returned diamond counts to mUserMsonry. Results reach the UI as Message codes sent to
 * registered handlers, the static error handler or EngineConfig callbacks, while a background
 * thread turns toPoll requests into HANDLER_TOPOLL messages.
 */
package com.vellania.questionwar.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellania.core.CommonClass;
import com.vellania.engine.VellaniaEngine;
import com.vellania.questionwar.R;
import com.vellania.questionwar.socket.InternetObject;
import com.vellania.questionwar.socket.NewHttp;
import com.vellania.questionwar.widget.DialogLogin;
import com.vellania.questionwar.widget.MyImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用通用值类
 * 
 */
public class QWUtil {
	/**
	 * Application context used by checkUserKeyIsEmpty and setNameByUserkeyFromEngine; while it is
	 * null, those methods skip preference reloads and engine lookups.
	 */
	public static Context mContext = null;

	/**
	 * Sent as the version query parameter in every generated URL and compared with the stored
	 * "version" preference in initValue, where a mismatch resets the config and update flags.
	 */
	public static String VERSION 						= "3.42";
	public static String BaseUrl 						= "";
	public static String BaseWWWUrl 					= "http://www.quizsite.example/";
	public static String BaseSeverVersion 				= "v305/";
	public static String BaseIP1 						= "app1.quizserver.example";
	public static String BaseIP2 						= "app2.quizserver.example";
	public static String BaseIP3 						= "app3.quizserver.example";
	public static int 	 BasePORT 						= 5522;
	/**
	 * Evaluated once when the class loads, while BaseUrl is still empty, so it starts as
	 * "v305/service/". Assigning BaseUrl later does not change this field; it has to be reassigned
	 * itself.
	 */
	public static String BaseServiceUrl 				= BaseUrl + BaseSeverVersion + "service/";
	/**
	 * Ends with "?", so getURL("index") produces "...addtopic.php?&userkey=..." because the
	 * userkey pair is appended with a leading "&".
	 */
	public static String BaseTopicUrl 					= BaseWWWUrl + BaseSeverVersion + "usercenter/addtopic.php?";
	public static String BaseAboutUrl 					= BaseWWWUrl + BaseSeverVersion + "usercenter/intro.php";
	public static String BaseMMAboutUrl 				= BaseWWWUrl + BaseSeverVersion + "usercenter/intro_partner.php";
	/**
	 * Shared buffer that getURL, getActivityURL and getBackInformationUrl each reset and refill. A
	 * returned builder is overwritten by the next of those calls, so callers should take
	 * toString() before building another URL.
	 */
	public static StringBuilder mStringBuilder 			= new StringBuilder();

	/**
	 * Keyed friend information; cleared by clearAll with the other per-user maps below.
	 */
	public static HashMap<String, String> mUserImformation = new HashMap<String, String>();			// 所有好友信息
	/**
	 * Cache from userkey to display name, filled by setNameByUserkeyFromEngine and checked before
	 * any engine or database lookup.
	 */
	public static HashMap<String, String> mAllUserName 	= new HashMap<String, String>();				// 所有好友名字
	public static HashMap<String, String> mAnswerInfoMap = new HashMap<String, String>();				// 选择答案信息
	public static HashMap<String, String> mAnswerWinMap = new HashMap<String, String>();				// 回答正确信息
	public static HashMap<String, String> mAnswerLoseMap = new HashMap<String, String>();				// 回答错误信息
	public static HashMap<String, String> mAnswerTimeOutMap = new HashMap<String, String>();			// 回答超时信息
	public static HashMap<String, String> mMyRankMap 	= new HashMap<String, String>();				// 排行榜我的信息
	public static ArrayList<HashMap<String, String>> mFightList = new ArrayList<HashMap<String, String>>();			// 集合,存放战斗详情列表

	public static ArrayList<String> mPollFriendChangeList 					= new ArrayList<String>();				// 存放好友发生变化的用户
	public static ArrayList<String> mPollCountryChangeList 					= new ArrayList<String>();				// 存放全国王发生变化的用户
	/**
	 * After initValue this same list object is also stored under "success" in mPollSuccessMap, so
	 * changes made through either reference are seen by both.
	 */
	public static ArrayList<HashMap<String, String>> mPollSuccessChangeList = new ArrayList<HashMap<String, String>>();		// 成功率发生改变的
	/**
	 * initValue clears this map and puts mPollSuccessChangeList in it under the key "success";
	 * clearAll empties the map, so that entry is gone until initValue runs again.
	 */
	public static HashMap<String, ArrayList<HashMap<String, String>>> mPollSuccessMap = new HashMap<String, ArrayList<HashMap<String, String>>>();

	public static ArrayList<HashMap<String, String>> mFRIENDRESULTLIST = new ArrayList<HashMap<String, String>>();	// 集合,存放战斗结果列表
	public static ArrayList<HashMap<String, String>> mArrayListSuccessDialog = new ArrayList<HashMap<String, String>>();
	public static ArrayList<String> mInvitertopiclist 		= new ArrayList<String>();
	/**
	 * Cache from userkey to avatar URL, filled by setImageByUrl. clearAll does not clear it, so
	 * cached URLs outlive a logout.
	 */
	public static HashMap<String, String> mAllUserImageUrl 	= new HashMap<String, String>();	// 所有用户的头像

	/**
	 * Device model with spaces removed by initValue, so it can sit in URL query strings without
	 * encoding.
	 */
	public static String mModel 						= "";					// 厂商型号
	public static int mVersionCode 						= 0;					// 版本号
	/**
	 * Filled by initValue from Util; until then getURL appends the text "null" for the imei
	 * parameter, because StringBuilder.append writes null that way.
	 */
	public static String mImei 							= null;					// 手机设备唯一标识
	public static String mMMUserKey 					= "";					// MM合作
	public static String mMMUserID 						= "";

	/**
	 * Loaded from the "userkey" preference and appended to service URLs together with
	 * mUserPassKey.
	 */
	public static String mUserKey 						= "";					// 用户ID
	public static String mUserName 						= "";					// 用户名
	/**
	 * Credential sent as "passkey" next to mUserKey; checkUserKeyIsEmpty reloads both when either
	 * one is empty.
	 */
	public static String mUserPassKey 					= "";					// 用户的DigestID
	public static String mVisitorUserKey 				= "";					// 游客Key
	public static String mUserImageUrl 					= "";					// 用户头像
	public static String mUserID 						= "";					// 用户ID
	public static String mUserTitle 					= "";					// 用户头衔
	public static String mUserGrade 					= "";					// 用户等级
	public static String mUserIntegration 				= "0";					// 用户积分
	public static String mUserMyrank 					= "0";					// 用户的排名
	/**
	 * Persisted under "user_myturnnum" and restored by initValue.
	 */
	public static int mUserMyturnNum 					= 0;					// 判断当前用户是否有未进行的回合 (如果有未进行的回合则该参数为1，否则为0)
	public static String mUserWin 						= "0";					// 用户成功回答的对数
	public static String mUserLose 						= "0";					// 用户失败回答的对数
	public static String mUserState 					= "0";					// 用户连对的
	/**
	 * Diamond count kept as a decimal string; post and GetDataFromUrl parse it and add
	 * server-returned amounts, and setMyDiamondValue stores it clamped at zero.
	 */
	public static String mUserMsonry 					= "";					// 用户的钻石数
	public static String mUserChange 					= "0";					// 换题道具数量
	public static String mUserRemove 					= "0";					// 删除道具数量
	public static String mUserPercent 					= "0";					// 加成道具数量
	public static String mUserPass 						= "0";					// 跳过道具数量
	public static String mUserBack 						= "0";					// 反击道具数量
	public static String mUserLottery 					= "0";					// 长战道具数量

	public static String mAwardLevel					= "";					// 幸运大转盘等级
	public static String mAwardList						= "";					// 幸运大转盘数据
	public static String mAwardEffLottery				= "";					// 幸运大转盘有效摇奖
	public static String mAwardLotterynum				= "";					// 摇奖次数
	public static String mAwardNextlevelnum				= "";					//升级还需摇奖次数
	public static String mAwardLotteryPay				= "";					// 摇奖消耗钻石
	public static String mAwardLotteryPrice				= "";					// 获得奖品
	public static String mAwardTotalTurnNum				= "";
	/**
	 * clearAll sets this back to true along with emptying the other mAward fields.
	 */
	public static boolean mAwardRefresh					= true;					// 是否获取过大转盘

	/**
	 * These flags are boxed Boolean objects rather than primitives.
	 */
	public static Boolean mMessageNew					= false;				// 是否有新消息 true:有新消息
	public static Boolean mMessageMsg					= false;				// true:消息有未读信息、false:消息中无未读信息
	public static Boolean mMessagePrize					= false;				// true:中奖有未读信息、false:中奖中无未读信息
	public static Boolean mMessageTask					= false;				// true:任务有未读信息、false:任务中无未读信息
	public static String mCollegeType					= "1";					// 手藝類型 1、2、3
	public static boolean mCollegeRefresh				= true;					// 是否刷新手藝任務題
	public static boolean mCollegeGuide					= false;				// 是否在手藝指引中
	public static String mCollegeRebirth				= "";					// 重生画面的数据

	/**<h1>活动</h1>***/
	public static boolean mActivityShow					= false;				//是否在活动页面不进行轮询等操作
	
	/**<h1>公告</h1>***/
	public static boolean mNoticeShow					= true;					//是否有公告没看

	/**<h1>升级</h1>***/
	public static boolean mUpdateShow					= true;					//是否有最新版本可更新

	//<h1>对战消息</h1>***/
	public static boolean mBattleNShow					= false;				//是否有对战新信息显示
	/********************* 共用参数值 **************************/

	public static int mScreenWidth 						= 0;					// 定义窗口的宽高.
	public static int mScreenHeight 					= 0;

	//轮询参数
	public static long mPollTime 						= 0; 					// 保存轮询时间
	public static long mAnnouncetime 					= 0; 					// 保存公告时间
	public static String mClientCacheRank				= ""; 					// 客户端缓存比较值

	public static int mHighScore 						= 0; 					// 保存排行榜点击时候的分数, 判断是否升级
	public static String mLastTime 						= "0"; 					// 上次轮询时间.
	public static String mMinTime 						= "0"; 					// 最后一次拉题 答题的时间
	public static String mMessageTime 					= "0"; 					// 上次获取消息时间

	/**
	 * Separator placed between answers; the value is kept exactly as written.
	 */
	public static String mFenGe 						= "88888888888888"; 	// 答案分割符

	/********************* 消息的钻石数 **************************/

	public static String new_topic_msonry 				= null;
	public static String skip_topic_msonry 				= null;
	public static String trouble_shoot_msonry 			= null;
	public static String change_user_msonry 			= null;
	public static String percent_topic_msonry 			= null;

	/********************* 配置信息 **************************/
	public static String update_intro 					= null; 				// 更新说明.
	public static String service_intro 					= null; 				// 服务有说明
	public static String service_downloadurl 			= null; 				// 服务地url
	public static boolean mIsUpdate 					= false; 				// 是否需要更新
	public static boolean mIsForceUpdate 				= false; 				// 是否强制更新
	/**
	 * Read from the "isfirst" preference in initValue; clearAll writes that preference as false
	 * after wiping the others.
	 */
	public static boolean mIsFist 						= true; 					// 应用程序第一次进入.
	public static boolean mIsShowHomePageGuider			= true;					// 应用程序第一次显示首页指引
	/**
	 * Restored from "isSound" by initValue and setSoundInit, defaulting to on.
	 */
	public static boolean mIsSound 						= true; 					// 默认开启音乐
	public static boolean mIsCountryRankAnim 			= true; 					// 排行榜全國王動畫
	public static boolean mIsFriendRankAnim 			= true; 					// 排行榜朋友王動畫
	public static boolean mIsBuyMsonryDialogShow		= false;
	public static boolean mIsInitForDBstart 			= false; 				// 是否初始化 发起挑战
	public static boolean mIsInviteBlocking 			= false; 				// 邀请好友 阻塞.
	public static boolean mIsInHomePage 				= false; 				// 用户是否在首页界面true:在首页 false:不在首页
	public static boolean mIsDiamondChange 				= false;				// 钻石消息
	public static boolean mIsInit 						= false; 				// 是否进行获取題目初始化工作
	public static boolean mIsConfig 					= false; 				// 是否进行配置
	/**
	 * In-memory login flag; getIsLogin only consults the "islogin" preference while this is false,
	 * and setLogin updates both.
	 */
	public static boolean mIsLogin 						= false; 				// 是否已经登录
	public static boolean mIsLoginTiZhan				= false;				//是否从登录界面进入首页

	public static ArrayList<Integer> mPollList 			= new ArrayList<Integer>();

	public static boolean mIsVisitor					= false;				// 是否是游客

	/***************************** 公用变量 *****************************/

	public static final String VERSION_CURRENT = "normal";
	public static final String VERSION_NORMAL = "normal";
	public static final String VERSION_MM = "MM";
	public static final String VERSION_JD = "JD";
	public static final int DBVERSION = 12;

	public static final String NORMAL = "0";
	public static final String WRONG = "7";
	public static final String PERCENT = "8";
	public static final String SKIP = "2";
	public static final String CHANGE = "1";
	public static final String DROP = "5";

	public static final int 	SOURCE_LIANTONG = 62 ;		//联通
	public static final int 	SOURCE_MM = 61 ;			//基础移动
	/**
	 * Sent as the "source" query parameter by getURL, getActivityURL and getBackInformationUrl.
	 */
	public static final int 	SOURCE_CURRENT = 2 ;		//版本号 android 正常版 （快速注册和移动的版本）

	public static final int SOURCE_QIANCHI = 35 ;
	public static final int SOURCE_MUMAYI = 7 ;
	public static final int SOURCE_NORMAL = 2 ;
	public static final int SOURCE_NORMAL_GU = 3 ;

	public static final String INTERNET_TYPE_SOCKET = "socket";
	public static final String INTERNET_TYPE_HTTP = "http";
	/**
	 * Chosen at compile time as the socket transport.
	 */
	public static final String INTERNET_TYPE_CURRENT = INTERNET_TYPE_SOCKET;

	public static final int FLAGNOPARSEJASON 				= 16;
	// 400错误
	public static final int ERROR_1 						= 401;
	public static final int ERROR_2 						= 402;
	public static final int ERROR_3 						= 403;
	public static final int ERROR_404 						= 404;

	public static final int SETTING 						= 15;	// 应用程序设置界面信息
	public static final int VALUEISNULL 					= 13;	// 这OBJECT的值为空
	public static final int FAIL 							= 405;	// 失败
	public static final int FINISH 							= 406;	// 结束
	public static final int FLAG6 							= 407;	// 请登录
	public static final int TIMEOUT 						= 408;	// 超时
	public static final int AREADYJOIN 						= 409;	// 在挑战中

	//Handelr.msg参数
	public static final int HANDLER_CHECKVERSION 			= 136;

	public static final int HANDLER_EXCHANGETOPIC 			= 117;	// 发起换题 发表换题 参数
	public static final int HANDLER_GETTOPIC 				= 114;	// 获取话题 (飞鸽传书,请求大神帮忙)参数

	public static final int HANDLER_EXCHANGETASKTOPIC 		= 128; 	// 发起换题 发表换题 参数
	public static final int HANDLER_GETTASKTOPIC 			= 127;	// 获取话题 (飞鸽传书,请求大神帮忙)参数

	public static final int HANDLER_GETFRIENDINFORMATION 	= 111;	// 获取背挑战好友的信息
	public static final int HANDLER_CHALLENGEFINISH 		= 139;
	public static final int HANDLER_SHOWLOADINGDIALOG 		= 126; 	// 显示图片的ANIM

	// 动画效果消息

	public static final int HANDLER_REDUCEANIMATION 		= 162; 	// 动画消息 钻石减少


	public static final int HANDLER_ADDANIMATION 			= 163; 	// 动画消息 增加。

	public static final int HANDLER_INITMAINBATTLEVALUE 	= 166; 	// 初始化对战参数

	public static final int HANDLER_REFRESHANNOUNCEMENT 	= 159; 	// 刷新公告

	//轮询的消息参数 2000
	public static final int HANDLER_POLL_ANNOUNCEMENT 		= 2001;
	public static final int HANDLER_POLL_ANNOUNCE_WEB 		= 2002;
	public static final int HANDLER_POLL_SYSTEMMESSAGE 		= 2003;
	public static final int HANDLER_POLL_CONFIG 			= 2004;
	public static final int HANDLER_POLL_PROMPTBOX 			= 2005;
	public static final int HANDLER_POLL_CHALLENGE 			= 2006;		//    挑战
	public static final int HANDLER_POLL_CHALLENGE_WASRIGHT = 2007;
	public static final int HANDLER_POLL_CHALLENGE_SUCCESS 	= 2008;
	public static final int HANDLER_POLL_ACTIVITY 			= 2009;		//活动轮询

	public static final int HANDLER_POLL 					= 1003;		//轮询
	public static final int HANDLER_SHOWFRIENDOUTIP 		= 1004;		//好友殺錯
	public static final int HANDLER_CONFIG 					= 1006;		//配置文檔
	public static final int HANDLER_REFRESH 				= 1007;		//刷新
	public static final int HANDLER_LOGIN_FOR_TIZHAN_START 	= 1008;		//登陆从非强制登陆界面进入
	public static final int HANDLER_LOGIN_FOR_TIZHAN 		= 1001;		//登陆从强制登陆界面进入
	public static final int HANDLER_NETTHREAD_ERROR 		= 1000;
	public static final int HANDLER_MYRESULT 				= 1013;
	public static final int HANDLER_HOMEMORE 				= 1014;
	public static final int HANDLER_FIGHTLIST_MORE 			= 1011;
	public static final int HANDLER_FIGHTLIST_REFRESH 		= 1015;
	public static final int HANDLER_TARGETLIST_MORE 		= 1012;
	public static final int HANDLER_TARGETLIST_REFRESH 		= 1016;
	public static final int HANDLER_TOPOLL 					= 1002;		//刷新轮询参数
	public static final int HANDLER_TOCONFIG 				= 1005;		//刷新配置文档参数

	public static final int HANDLER_POST_BUG 				= 1009;		//post bug
	public static final int HANDLER_ONLINE 					= 1017;

	public static final int HANDLER_BATTLE_MY 				= 1018;		//我的对战
	public static final int HANDLER_BATTLE_MY_MORE 			= 1019;
	public static final int HANDLER_BATTLE_FRIEND 			= 1020;		//好友对战
	public static final int HANDLER_BATTLE_FRIEND_MORE 		= 1021;

	//排行榜--下
	//获取排行榜参数
	public static final int HANDLER_RANK_MYRANK 			= 1030;
	public static final int HANDLER_RANK_COUNTRY 			= 1031;
	public static final int HANDLER_RANK_FRIEND 			= 1032;
	public static final int HANDLER_RANK_WEEKMAX 			= 1033;		//获取排行榜参数U
	public static final int HANDLER_RANK_COUNTRY_MORE 		= 1034;
	public static final int HANDLER_RANK_FRIEND_MORE 		= 1035;
	public static final int HANDLER_RANK_WEEKMAX_MORE 		= 1036;

	//手藝消息
	public static final int HANDLER_COLLEGE_TASKLIST 		= 1040;		//手藝基本信息
	public static final int HANDLER_COLLEGE_ANSWER 			= 1042;		//手藝回答正误
	public static final int HANDLER_COLLEGE_BUY 			= 1043;		//手藝购买成功

	public static final int HANDLER_TASKLIST_REFRESH 		= 1041;

	//发起挑战答题状态--- 下
	public static final int HANDLER_ANSWER_FINISH 			= 1035;		//回答完了
	public static final int HANDLER_ANSWER_WIN 				= 1036; 	//发起挑战 胜利
	public static final int HANDLER_ANSWER_LOSE 			= 1037; 	//发起挑战 失败
	public static final int HANDLER_ANSWER_TIMEOUT 			= 1038; 	//发起挑战 超时

	//任务状态
	public static final int TASKANSWERFINISH 				= 1044;		//任务答题完成

	//邀请好友状态
	public static final int HANDLER_CHALLENGE_SEND 			= 1050; 	//发送患上成功
	public static final int HANDLER_CHALLENGE_ENDED 		= 1051; 	//回答完了
	public static final int HANDLER_CHALLENGE_ERROR 		= 1052; 	//发送失败
	public static final int HANDLER_CHALLENGE_MYTURN 		= 1053; 	//该你发起挑战了
	public static final int HANDLER_CHALLENGE_WAIT 			= 1054; 	//你该耐心等待

	public static final int HANDLER_LAST_TOPIC 				= 1058; 	//最后一题错误
	public static final int HANDLER_ERROR_TOPIC 			= 1059; 	// 上传错误题目

	//道具消息
	public static final int HANDLER_GETPROP 				= 1060; 	//道具消息标识
	public static final int HANDLER_GET_PROP_RECORD 		= 1061; 	//道具消息记录
	public static final int HANDLER_GET_PROP_RECORD_NULL 	= 1062; 	//道具消息无记录

	//礼品消息增加删除消息
	public static final int HANDLER_BUY_GIFT = 1070; 	//购买礼品

	//领取钻石消息
	public static final int HANDLER_RECEIVE_DIAMOND = 1065; 	//领取钻石且删除钻石
	//钻石排行消息
	public static final int HANDLER_GET_NOTICE = 1066; 	//获取公告信息并且删除信息
	public static final int HANDLER_GET_BUY = 1067; 	//获取购买礼品
	public static final int HANDLER_SEND_DIAMOND = 1068; 	//赠送钻石
	public static final int HANDLER_SEND_DIAMOND_FALSE = 1069; 	//赠送钻石失败
	//消息

	public static final int HANDLER_MESSAGE = 1063; 	//消息标识
	public static final int HANDLER_MESSAGE_MORE = 1064; 	//消息标识
	public static final int HANDLER_MESSAGE_TASK = 1071; 	//获取消息任务标识
	public static final int HANDLER_MESSAGE_TASK_MORE = 1072; 	//获取消息任务标识更多
	//任务
	public static final int HANDLER_MESSAGE_DO_TASK = 1073; 	//做任务
	public static final int HANDLER_MESSAGE_PRIZE = 1074; 	//点击获奖消息
	public static final int HANDLER_MESSAGE_PRIZE_MORE = 1075; 	//获奖消息更多
	//更新头像
	public static final int HANDLER_GET_USERINFO = 1077; //更新头像
	//刷新个人信息
	public static final int HANDLER_GET_USERINFO_SUCCESS = 1078; 	//成功获取个人信息
	public static final int HANDLER_GET_USERINFO_FAIL = 1079; 	//失败获取个人信息
	//幸运大转盘
	public static final int HANDLER_AWARD_GETINFO = 1080; //获取幸运大转盘信息
	public static final int HANDLER_AWARD_SUBMIT = 1081; //提交幸运大转盘结果
	public static final int HANDLER_AWARD_ERROR = 1082; //幸运大转盘错误消息
	public static final int HANDLER_AWARD_BUY = 1083; //幸运大转盘购买消息

	//MM计费标识
	public static final int HANDLER_MM_PAY_SUCCESS = 1101;//计费成功
	public static final int HANDLER_MM_PAY_FAIL = 1102;//计费失败

	/**
	 * Registers a handler for broadcasts; null handlers and duplicates are ignored, so each
	 * handler appears at most once.
	 */
	public static void addHandlerList(BaseHandler aHandler) {
		if (mHandlerList != null && aHandler != null && !mHandlerList.contains(aHandler)) {
			mHandlerList.add(aHandler);
		}
	}

	/**
	 * Unregisters a handler; a handler that is not in the list is ignored.
	 */
	public static void removeHandlerList(BaseHandler aHandler) {
		if (mHandlerList != null && aHandler != null && mHandlerList.contains(aHandler)) {
			mHandlerList.remove(aHandler);
		}
	}

	/**
	 * Broadcasts to every registered handler. Each one gets its own Message.obtain copy, because a
	 * single Message instance can only be queued once.
	 */
	public static void handlerListSendMessages(Message msg) {
		// The size is re-read on every pass, so the loop follows the list as it stands at each
		// step.
		for (int i = 0; mHandlerList != null && i < mHandlerList.size(); i++) {
			BaseHandler tHandler = mHandlerList.get(i);
			if (tHandler != null) {
				tHandler.sendMessage(Message.obtain(msg));
			}
		}
	}

	/**
	 * Broadcast variant carrying only a what code, sent as an empty message to every registered
	 * handler.
	 */
	public static void handlerListSendMessages(int what) {
		for (int i = 0; mHandlerList != null && i < mHandlerList.size(); i++) {
			BaseHandler tHandler = mHandlerList.get(i);
			if (tHandler != null) {
				tHandler.sendEmptyMessage(what);
			}
		}
	}

	/**
	 * Broadcast list used by the add, remove and send methods above; ordering is registration
	 * order.
	 */
	public static ArrayList<BaseHandler> mHandlerList = new ArrayList<BaseHandler>();

	/**
	 * Sets the single current handler that the error dialogs, Poll and handlerSendMessages target;
	 * it replaces any previous one.
	 */
	public static void setHandler(BaseHandler aHandler) {
		mHandler = aHandler;
	}

	public static BaseHandler getHandler() {
		return mHandler;
	}

	/**
	 * Returns the current handler and leaves it in place.
	 */
	public static BaseHandler remoreHandler() {
		return mHandler;
	}

	/**
	 * Sends the given Message object itself rather than a copy, so it must not already be queued;
	 * nothing is sent while no handler is set.
	 */
	public static void handlerSendMessages(Message msg) {
		if (mHandler != null) {
			mHandler.sendMessage(msg);
		}
	}

	public static void handlerSendMessages(int what) {
		if (mHandler != null) {
			mHandler.sendEmptyMessage(what);
		}
	}

	public static BaseHandler mHandler = null;
	/**
	 * Created with the no-argument Handler constructor when the class is first loaded, so it is
	 * bound to the Looper of the thread that triggers that load. It expects msg.obj to be a list
	 * holding a Context at index 0 and a NetThread at index 1.
	 */
	public static Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(android.os.Message msg) {
			ArrayList<Object> aArrayList = null;
			if (msg.obj != null) {
				try {
					// If obj is not an ArrayList the cast throws, the exception is printed, and
					// the list stays null, so the message is ignored.
					aArrayList = (ArrayList<Object>) msg.obj;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (aArrayList != null) {
				try {
					int arg1 = msg.arg1;
					switch (msg.what) {
					case ERROR_1:
						// All four 4xx codes take the same retry-or-cancel dialog; only TIMEOUT
						// uses the timeout wording.
						showNetErrorDialog((Context) aArrayList.get(0), (NetThread) aArrayList.get(1));
						break;
					case ERROR_2:
						showNetErrorDialog((Context) aArrayList.get(0), (NetThread) aArrayList.get(1));
						break;
					case ERROR_3:
						showNetErrorDialog((Context) aArrayList.get(0), (NetThread) aArrayList.get(1));
						break;
					case ERROR_404:
						showNetErrorDialog((Context) aArrayList.get(0), (NetThread) aArrayList.get(1));
						break;
					case TIMEOUT:
						showTimeOutDialog((Context) aArrayList.get(0), (NetThread) aArrayList.get(1));
						break;
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Created lazily by postBugInfo and then reused for every bug report.
	 */
	private static HttpLogical mHttpLogical = null;

	/**
	 * Selectors for getOpenUrl; each value picks the method name appended after "m=" in the
	 * openapi URL.
	 */
	public static int OpenUrl_updatesharesummary = 1;//分享目标网站奖励钻石接口(api_fs)
	public static int OpenUrl_getsharelist = 2;//获取网站列表(api_fs)
	public static int OpenUrl_evaluate = 3;//评价类网站(api_fs)
	public static int OpenUrl_comment = 4;//回答回复列表(api_fs)

	/**
	 * Filled with four answer orderings on the first randomOption call and reused afterwards.
	 */
	public static ArrayList<int[]> optionArrayList = new ArrayList<int[]>();
	public static String openapi = "http://openapi.quizsite.example/Z_0_0_0_6/?c=apifs&m=";

	/**************************** socket 数据包类型 **************************************/
	public static final byte SOCKET_TYPE_HEARTBEAT = 1; 	//输入心跳包
	public static final byte SOCKET_TYPE_NORMAL = 2;		//发送普通数据包
	public static final byte SOCKET_TYPE_HEARTBEAR_NODATA = 0; 	//输入心跳包


	public static final byte SOCKET_TYPE_HEARTBEAR_HAVEDATA = 3; 	//输入心跳包

	/**
	 * Thread started by startPollThread; checkPollThreadIsRun creates a new one when this is null
	 * or finished.
	 */
	public static Thread mPollThread 			= null;// 轮询线程
	/**
	 * Loop condition of the poll thread; stopPollThread clears it and the thread exits after its
	 * current sleep.
	 */
	public static boolean mIsPollThreadRun 		= false;// 是否处于轮询间隔的状态
	/**
	 * Set by toPoll and consumed by the poll thread, so several requests made within one 3 s tick
	 * produce a single Poll.
	 */
	public static boolean mIsRefreshPoll 		= false;// 轮询次数控制
	public static boolean mIsRefreshMessafeCount = false;// 轮询次数控制

	/**
	 * Counter stepped down by reduceAnimation's timer; it is static, so it keeps the last value
	 * sent.
	 */
	public static int STARTVALUE = 0;
	/**
	 * Posts one multipart form field named after parameter, holding the bytes of acontent, on a
	 * new thread. It then reacts to the reply for "invitelist" and "labellist". A refresh is
	 * requested from the EngineConfig callback when isParsejson is false.
	 */
	public static void post(final Context aContext, final Handler aHandler, final int mSendId, final String url, final String parameter, final String acontent, final boolean isParsejson) {
		new Thread() {
			@Override
			public void run() {
				byte[] postdata = null;
				if (acontent != null) {
					// Converted with the platform default charset.
					postdata = acontent.toString().getBytes();
				}
				byte[] header = GetPostHead();
				byte[] footer = GetPostEnd();
				byte[] content = null;
				// GetPostContent returns null unless both parameter and the posted data are
				// non-null, so callers need to supply both for the body below to be assembled.
				if (parameter != null) {
					content = GetPostContent(parameter, null, postdata);
				}
				String responsestr = null;
				// Body layout is "\r\n", then the boundary line, the part header and the data,
				// then the closing boundary. For a content part of 100 bytes the array is 2 + 100
				// + footer length bytes.
				int alllength = header.length + footer.length + content.length;
				byte[] alldata = new byte[alllength];
				int offset = 0;
				System.arraycopy(header, 0, alldata, offset, header.length);
				offset += header.length;
				System.arraycopy(content, 0, alldata, offset, content.length);
				offset += content.length;
				System.arraycopy(footer, 0, alldata, offset, footer.length);
				try {
					// Any network or decoding failure is printed and leaves responsestr null; the
					// reply handling below still runs.
					byte[] responsedata = GetDataFromUrlByPostData(url, alldata, GetPostContentType());
					responsestr = new String(responsedata, "utf-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Takes "resultid" from the first entry of response.haveinvitelist and sends it to
				// aHandler as HANDLER_CHALLENGEFINISH; the object is null when the reply, the
				// response or the list is missing.
				if (parameter.equals("invitelist")) {
					String resultid = null;
					try {
						// A null reply is parsed as an empty object so the isNull checks below
						// apply.
						JSONObject aJSONObject = (responsestr == null) ? new JSONObject() : new JSONObject(responsestr);
						JSONObject aJSONObjectResponse = (aJSONObject.isNull("response")) ? null : aJSONObject.getJSONObject("response");
						if (aJSONObjectResponse != null) {
							JSONArray aArray = (aJSONObjectResponse.isNull("haveinvitelist")) ? null : aJSONObjectResponse.getJSONArray("haveinvitelist");
							if (aArray != null) {
								JSONObject aJSONObjectInvitelist = aArray.getJSONObject(0);
								resultid = aJSONObjectInvitelist.getString("resultid");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					aHandler.obtainMessage(HANDLER_CHALLENGEFINISH, resultid).sendToTarget();
				}
				// The reply's msonry is added to the in-memory diamond count: "20" with
				// mUserMsonry "100" gives "120". Nothing is written to preferences here.
				if (parameter.equals("labellist")) {
					// 好友领取后直接加钻石
					try {
						JSONObject jObject = new JSONObject(responsestr);
						JSONObject jObject2 = jObject.isNull("response") ? null : jObject.getJSONObject("response");
						String msonry = jObject2.isNull("msonry") ? null : jObject2.getString("msonry");
						if (!msonry.equals("")) {
							// 领取后的钻石值
							mUserMsonry = String.valueOf((Integer.parseInt(msonry)) + (Integer.parseInt(mUserMsonry)));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Runs for every parameter, after any reply handling above.
				if (!isParsejson && EngineConfig.getCallBack() != null) {
					EngineConfig.getCallBack().sendEmptyMessage(QWUtil.HANDLER_REFRESH);
				}
			}
		}.start();
	}

	/**
	 * 得到网络的地址字符串
	 * 
	 * @param aState
	 *            , 动态的接口
	 * @return
	 */
	public static StringBuilder getURL(String aState, String aUserKey) {
		// Builds a request URL in the shared buffer and refreshes credentials first. "index" gives
		// the topic page with userkey and passkey. "activity" uses aState itself as the path with
		// device parameters. Any other state becomes BaseServiceUrl + aState + ".php" with device
		// parameters, plus credentials when aUserKey is non-null.
		checkUserKeyIsEmpty();
		mStringBuilder.setLength(0);
		String language = "zh";
		String version = VERSION;
		String source = String.valueOf(SOURCE_CURRENT);
		String pmodel = mModel;
		String phoneclientversion = "android";
		String width = String.valueOf(mScreenWidth);
		String height = String.valueOf(mScreenHeight);
		String imei = mImei;

		// This local points at the same shared builder as the field, so the result is the static
		// buffer itself.
		StringBuilder mStringBuilder = QWUtil.mStringBuilder;
		if (aState.equals("index")) {
			mStringBuilder.append(BaseTopicUrl).append("&userkey=").append(mUserKey).append("&passkey=").append(mUserPassKey);
		} else if (aState.equals("activity")) {
			mStringBuilder.append(aState).append("?language=").append(language).append("&source=").append(source).append("&pmodel=").append(pmodel).append("&phoneclientversion=").append(phoneclientversion).append("&width=").append(width).append("&height=").append(height).append("&imei=").append(imei).append("&version=").append(version);
		} else {
			// Only whether aUserKey is null matters: the value appended is always the field
			// mUserKey, not the argument. Example: getURL("bug", key) yields
			// ".../service/bug.php?language=zh&source=2&...&userkey=<mUserKey>&passkey=<mUserPassKey>&ifzip=1".
			if (aUserKey == null) {
				mStringBuilder.append(BaseServiceUrl).append(aState).append(".php?").append("language=").append(language).append("&source=").append(source).append("&pmodel=").append(pmodel).append("&phoneclientversion=").append(phoneclientversion).append("&width=").append(width).append("&height=").append(height).append("&imei=").append(imei).append("&version=").append(version);
			} else {
				mStringBuilder.append(BaseServiceUrl).append(aState).append(".php?").append("language=").append(language).append("&source=").append(source).append("&pmodel=").append(pmodel).append("&phoneclientversion=").append(phoneclientversion).append("&width=").append(width).append("&height=").append(height).append("&imei=").append(imei).append("&version=").append(version).append("&userkey=").append(mUserKey).append("&passkey=").append(mUserPassKey).append("&ifzip=1");
			}
		}

		return mStringBuilder;
	}

	/**
	 * 得到活动页面的地址字符串
	 * 
	 * @param url
	 *            , 活动页面地址
	 * @return
	 */
	public static StringBuilder getActivityURL(String url, String aUserKey) {
		// Appends "?" and the device parameters to url, so url should carry no query string of its
		// own; the shared buffer is returned.
		checkUserKeyIsEmpty();
		mStringBuilder.setLength(0);
		String language = "zh";
		String version = VERSION;
		String source = String.valueOf(SOURCE_CURRENT);
		String pmodel = mModel;
		String phoneclientversion = "android";
		String width = String.valueOf(mScreenWidth);
		String height = String.valueOf(mScreenHeight);
		String imei = mImei;

		StringBuilder mStringBuilder = QWUtil.mStringBuilder;
		mStringBuilder.append(url).append("?").append("language=").append(language).append("&source=").append(source).append("&pmodel=").append(pmodel).append("&phoneclientversion=").append(phoneclientversion).append("&width=").append(width).append("&height=").append(height).append("&imei=").append(imei).append("&version=").append(version);

		return mStringBuilder;
	}

	/**
	 * <h1>获取OpenApi接口</h1>
	 * */
	public static StringBuilder getOpenUrl(int aState) {
		// Uses a new builder, unlike getURL, so the result stays valid across later calls. An
		// unrecognised aState returns an empty builder.
		StringBuilder aStringBuilder = new StringBuilder();
		if (aState == OpenUrl_updatesharesummary) {
			aStringBuilder.append(openapi).append("updatesharesummary").append("&appkey=").append(EngineConfig.APPKEY).append("&userkey=").append(mUserKey);
		} else if (aState == OpenUrl_getsharelist) {
			aStringBuilder.append(openapi).append("getsharelist").append("&appkey=").append(EngineConfig.APPKEY).append("&userkey=").append(mUserKey);
		} else if (aState == OpenUrl_evaluate) {
			aStringBuilder.append(openapi).append("evaluate").append("&appkey=").append(EngineConfig.APPKEY).append("&userkey=").append(mUserKey);
		} else if (aState == OpenUrl_comment) {
			aStringBuilder.append(openapi).append("comment").append("&appkey=").append(EngineConfig.APPKEY).append("&userkey=").append(mUserKey);
		}
		return aStringBuilder;
	}

	/**
	 * Returns a String, so later reuse of the shared buffer leaves the result unchanged. "help"
	 * has no parameters, and an unknown type returns an empty string.
	 */
	public static String getBackInformationUrl(String type) {
		checkUserKeyIsEmpty();
		mStringBuilder.setLength(0);
		String language = "zh";
		String source = String.valueOf(SOURCE_CURRENT);
		String pmodel = mModel;
		String phoneclientversion = "android";
		String width = String.valueOf(mScreenWidth);
		String height = String.valueOf(mScreenHeight);
		String imei = mImei;
		if (type.equals("feedback")) {
			mStringBuilder.append(BaseWWWUrl + BaseSeverVersion).append("/usercenter/feedback.php").append("?").append("language=").append(language).append("&source=").append(source).append("&pmodel=").append(pmodel).append("&phoneclientversion=").append(phoneclientversion).append("&width=").append(width).append("&height=").append(height).append("&imei=").append(imei).append("&version=").append(VERSION).append("&userkey=").append(mUserKey).append("&passkey=").append(mUserPassKey);
		} else if (type.equals("help")) {
			mStringBuilder.append(BaseWWWUrl + BaseSeverVersion).append("/usercenter/help.php");
		} else if (type.equals("addtopic")) {
			mStringBuilder.append(BaseWWWUrl + BaseSeverVersion).append("/usercenter/addtopic.php?").append("userkey=").append(mUserKey).append("&passkey=").append(mUserPassKey);
		}

		return mStringBuilder.toString();
	}

	/**
	 * Refills all four credential fields from the "isfirst" preferences when any one of them is
	 * empty, so non-empty values are overwritten too. It does nothing without mContext. The
	 * diamond count is read from the key "msonry", while setMyDiamondValue and initValue use
	 * "user_msonry".
	 */
	public static void checkUserKeyIsEmpty() {
		if ((mUserPassKey.equals("") || mUserKey.equals("") || mUserMsonry.equals("") || mUserName.equals("")) && mContext != null) {
			SharedPreferences aSharedPreferences = mContext.getSharedPreferences("isfirst", Activity.MODE_PRIVATE);
			mUserPassKey = aSharedPreferences.getString("passkey", "");
			mUserKey = aSharedPreferences.getString("userkey", "");
			mUserMsonry = aSharedPreferences.getString("msonry", "");
			mUserName = aSharedPreferences.getString("name", "");
		}
	}

	/**
	 * Uses the single-argument URLEncoder.encode, which encodes with the platform default charset;
	 * spaces become "+". Null input gives null.
	 */
	public static String URLEncoder(String aString) {
		String ret = null;
		if (aString != null) {
			ret = java.net.URLEncoder.encode(aString);
		}
		return ret;
	}

	

	/**
	 * The boundary in this header value must match the one written by GetPostContent and
	 * GetPostEnd, or the server cannot split the parts.
	 */
	public static String GetPostContentType() {
		return "multipart/form-data; boundary=7dbfa4406b6";
	}

	public static byte[] GetPostHead() {
		return new String("\r\n").getBytes();
	}

	/**
	 * Builds one multipart part: a boundary line, a Content-Disposition header (with a fixed
	 * filename and a Content-Type line when aContentType is given) and a blank line, followed by
	 * the raw data. Returns null if the name or the data is null.
	 */
	public static byte[] GetPostContent(String aContentName, String aContentType, byte[] aContentData) {
		byte[] ret = null;
		if ((aContentData != null) && (aContentName != null)) {
			byte[] head;
			if (aContentType != null) {
				head = ("\r\n--7dbfa4406b6\r\n" + "Content-Disposition: form-data; name=\"" + aContentName + "\";filename=\"2.jpg\"\r\n" + "Content-Type: " + aContentType + "\r\n\r\n").getBytes();
			} else {
				head = ("\r\n--7dbfa4406b6\r\n" + "Content-Disposition: form-data; name=\"" + aContentName + "\"\r\n\r\n").getBytes();
			}
			ret = new byte[head.length + aContentData.length];
			int offset = 0;
			System.arraycopy(head, 0, ret, offset, head.length);
			offset += head.length;
			System.arraycopy(aContentData, 0, ret, offset, aContentData.length);
			offset += aContentData.length;
		}
		return ret;
	}

	/**
	 * Closing delimiter: the boundary followed by "--" ends the multipart body.
	 */
	public static byte[] GetPostEnd() {
		return "\r\n--7dbfa4406b6--".getBytes();
	}

	/**
	 * POSTs aData and returns the reply body, or null for a null URL or any status other than 200.
	 * The connect timeout is 100 000 ms and the read timeout 200 000 ms. A body whose content type
	 * is exactly "application/octet-stream" is decompressed with CommonClass.decompress. Failures
	 * in execute propagate to the caller.
	 */
	public static byte[] GetDataFromUrlByPostData(String httpurl, byte[] aData, String aContentType) throws Exception {
		byte[] retstr = null;
		if (httpurl == null) {
			retstr = null;
		} else {
			String mCurrentResponseContentType = null;
			int timeoutConnection = 100000;
			int timeoutSocket = 200000;
			BasicHttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			HttpPost mCurrentHttpPost = new HttpPost(httpurl);
			mCurrentHttpPost.setEntity(new ByteArrayEntity(aData));
			if (aContentType != null) {
				mCurrentHttpPost.setHeader("Content-Type", aContentType);
			}
			HttpResponse response = httpclient.execute(mCurrentHttpPost);
			if (response != null && response.getStatusLine().getStatusCode() == 200) {
				Header head = response.getEntity().getContentType();
				HeaderElement[] headvalue = head.getElements();
				if (headvalue != null && headvalue.length > 0) {
					// The first header element rendered as text; the equals check below matches
					// only a bare type with no parameters.
					mCurrentResponseContentType = headvalue[0].toString();
				}
				retstr = EntityUtils.toByteArray(response.getEntity());
				if (mCurrentResponseContentType != null && mCurrentResponseContentType.equals("application/octet-stream")) {
					retstr = CommonClass.decompress(retstr);
				}
			}
		}
		return retstr;
	}

	/**
	 * GETs the URL with the same timeouts and decompression as the POST helper, then adds the
	 * msonry value from the JSON "response" object to mUserMsonry in memory. Nothing is returned,
	 * and a non-200 reply changes nothing.
	 */
	public static void GetDataFromUrl(String httpurl) throws Exception {
		String mCurrentResponseContentType = null;
		int timeoutConnection = 100000;
		int timeoutSocket = 200000;
		BasicHttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		HttpClient httpclient = new DefaultHttpClient(httpParameters);
		byte[] retstr = null;
		HttpGet mCurrentHttpPost = new HttpGet(httpurl);
		HttpResponse response = httpclient.execute(mCurrentHttpPost);
		if (response != null && response.getStatusLine().getStatusCode() == 200) {
			Header head = response.getEntity().getContentType();
			HeaderElement[] headvalue = head.getElements();
			if (headvalue != null && headvalue.length > 0) {
				mCurrentResponseContentType = headvalue[0].toString();
			}
			retstr = EntityUtils.toByteArray(response.getEntity());
			if (mCurrentResponseContentType != null && mCurrentResponseContentType.equals("application/octet-stream")) {
				retstr = CommonClass.decompress(retstr);
			}
		}
		if (retstr != null) {
			String responsestr = new String(retstr, "utf-8");
			try {

				JSONObject jObject = new JSONObject(responsestr);
				JSONObject jObject2 = jObject.isNull("response") ? null : jObject.getJSONObject("response");
				String msonry = jObject2.isNull("msonry") ? null : jObject2.getString("msonry");
				if (!msonry.equals("")) {
					mUserMsonry = String.valueOf((Integer.parseInt(msonry)) + (Integer.parseInt(mUserMsonry)));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 把时间转换成对应的文本
	 * 
	 * @param aContext
	 * @param aTimeStamp
	 * @return
	 */
	public static String GetTimeInfo(Context aContext, long aTimeStamp) {
		// Turns a millisecond timestamp into relative text: 45 s old gives "45" plus the seconds
		// suffix, 90 s gives "1" plus minutes, 7200 s gives "2" plus hours. A day or more gives a
		// formatted date, an age of zero or less gives the "right now" string, and 0 gives "". A
		// space is always appended.
		long currenttime = Util.getCurrentTime();
		long offset = (currenttime - aTimeStamp) / 1000;
		String ret = "";

		if (aTimeStamp == 0) {
			// 传空的
			ret = "";
		} else if (offset > 0) {
			// 按照传统的方式格式化
			if ((offset / 60) == 0) {
				// 一分钟内
				ret = String.valueOf((offset % 60) + aContext.getString(R.string.xxxxxx_time_afterSeconds));
			} else if (((offset / 60) / 60) == 0) {
				// 一小时内
				ret = String.valueOf(((offset / 60) % 60) + aContext.getString(R.string.xxxxxx_time_afterminutes));
			} else if ((((offset / 60) / 60) / 24) == 0) {
				// 一天内
				ret = String.valueOf((((offset / 60) / 60) % 24) + aContext.getString(R.string.xxxxxx_time_afterhours));
			} else {
				// 年月分析。
				ret = getStrdateyearmonthday(aTimeStamp);
			}
		} else {
			// 服务器时间校验有问题，这个情况小于0时候就是刚刚发表。
			ret = aContext.getString(R.string.dynamic_content_rightnow);
		}
		return ret + " ";
	}

	/**
	 * 把时间格式化为月日时分, 不是当前年份时带上年份。
	 * 
	 * @return. 显示时间.
	 */
	public static String getStrdateyearmonthday(long aTimeStamp) {
		// Uses "MM/dd HH:mm" when the timestamp is in the current year and adds the year
		// otherwise, in the default locale and time zone.
		String currentyear = getYear(Util.getCurrentTime());
		String getyear = getYear(aTimeStamp);
		String timeformat = "MM/dd HH:mm";
		if (!getyear.equals(currentyear)) {
			// 和当前年不相期.
			timeformat = "yyyy/MM/dd HH:mm";
		}

		SimpleDateFormat fm1 = new SimpleDateFormat(timeformat);
		// DateFormat.format accepts a Number, here the boxed long, as milliseconds since the
		// epoch.
		return fm1.format(aTimeStamp);
	}

	/**
	 * 得到时间戳的年份
	 * 
	 * @return
	 */
	public static String getYear(long aTimeStamp) {
		SimpleDateFormat fm1 = new SimpleDateFormat("yyyy");
		String ret = fm1.format(aTimeStamp);
		return ret;
	}

	/**
	 * Converts the timestamp to text with Util.timestampToStr and parses it back, then labels the
	 * age. Over 604800 s shows a fixed "7天前". 90000 s gives "1天前" and 5400 s gives "1小时前". Exactly
	 * 3600 s falls to the minutes branch as "60分钟前", and 1 s or less, negative included, gives
	 * "1秒前". Returns null when parsing fails.
	 */
	public static String getShortTime(long dateline) {
		String shortstring = null;
		// 转换.
		String time = Util.timestampToStr((long) dateline);
		Date date = getDateByString(time); // 2.时间
		if (date != null) {
			// 当前时间 long
			long now = Calendar.getInstance().getTimeInMillis();
			long deltime = (now - date.getTime()) / 1000;
			if (deltime > 604800) {
				shortstring = "7天前";
			}
			// 如果大于一天
			else if (deltime > 86400) {
				shortstring = (int) (deltime / 86400) + "天前";
			}
			// 小于等于 小于1天 大于1小时
			else if (deltime > 3600) {
				shortstring = (int) (deltime / 3600) + "小时前";
			}
			// 小于等于 小于1小时 大于60秒
			else if (deltime > 60) {
				shortstring = (int) (deltime / 60) + "分钟前";
			}
			// 小于等于 60秒 大于1秒
			else if (deltime > 1) {
				shortstring = deltime + "秒前";
			}
			// 小于等于一秒
			else {
				shortstring = "1秒前";
			}

		}
		return shortstring;
	}

	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone; null input or a parse error gives
	 * null.
	 */
	public static Date getDateByString(String time) {
		Date date = null;
		if (time != null) {
			String date_format = "yyyy-MM-dd HH:mm:ss";
			SimpleDateFormat format = new SimpleDateFormat(date_format);
			try {
				date = format.parse(time);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return date;
	}

	public static void setImageByUrl(final Context aContext, final ImageView aImageView, String userkey) {
		// The key is set on the view before loading, apparently so the view can tell which user it
		// belongs to.
		if(aImageView instanceof MyImageView){
			((MyImageView)aImageView).setUserkey(userkey); 
		}
		String url = null;
		if (userkey != null) {
			if (mAllUserImageUrl.containsKey(userkey)) {
				url = mAllUserImageUrl.get(userkey);
			} else {
				if(userkey.contains("http://")){
					url = userkey;
				}else{
					url = VellaniaEngine.GetFriendAvatar(aContext, userkey);
					if (url != null) {
						mAllUserImageUrl.put(userkey, url);
					}
				}
			}
		}
		if (url != null) {
			// The loader returns a bitmap it already has, or null; in the null case the system
			// head image is shown until the callback supplies the image or the fallback.
			Bitmap bit = AsyncImageLoader.getInstance().loadDrawable(aContext, url, userkey, new AsyncImageLoader.ImageCallback() {
				@Override
				public void imageLoaded(String aUrl, Bitmap imageDrawable) {
					if (imageDrawable != null) {
						aImageView.setImageBitmap(imageDrawable);
					} else {
						aImageView.setImageResource(R.drawable.tz_general_head_system);
					}
				}
			});
			if (bit != null) {
				aImageView.setImageBitmap(bit);
			} else {
				aImageView.setImageResource(R.drawable.tz_general_head_system);
			}
		}
	}

	/**
	 * Adds 0.5 before truncating to round: at density 1.5, 10 dip gives 15.5 and becomes 15 px.
	 */
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 清除用户数据
	 */
	public static void clearAll(Context aContext) {
		// Resets the user fields to their logged-out values; some use "0" rather than their
		// initial empty string.
		mUserGrade = "0";
		mUserTitle = "";
		mLastTime = "0";
		mMinTime = "0";
		mMessageTime = "0";
		mUserKey = "";
		mUserName = "";
		mUserPassKey = "";
		mUserImageUrl = "";
		mUserMsonry = "0";
		mHighScore = 0;
		mUserID = "";
		mUserIntegration = "0";
		mUserMyrank = "0";
		mUserMyturnNum = 0;
		mUserWin = "0";
		mUserLose = "0";
		mMessageNew = false;
		mCollegeType = "";
		mCollegeRefresh = true;
		mUserChange = "0";
		mUserRemove = "0";
		mUserPercent = "0";
		mUserPass = "0";
		mUserBack = "0";
		mUserLottery = "0";
		mAwardLevel = "";
		mAwardList = "";
		mAwardEffLottery = "";
		mAwardLotterynum = "";
		mAwardNextlevelnum = "";
		mAwardLotteryPay = "";
		mAwardLotteryPrice = "";
		mAwardTotalTurnNum = "";
		mAwardRefresh = true;

		SqliteDB mSqliteDB = SqliteDB.getInstance(aContext);

		// Deletes every row of each listed table. The "name" table is not in the list.
		mSqliteDB.delete("fightlist", null, null);
		mSqliteDB.delete("targetlist", null, null);
		mSqliteDB.delete("myresult", null, null);
		mSqliteDB.delete("online", null, null);
		mSqliteDB.delete("friendbattle", null, null);
		mSqliteDB.delete("mybattle", null, null);
		mSqliteDB.delete("friendlist", null, null);
		mSqliteDB.delete("countrylist", null, null);
		mSqliteDB.delete("weekmaxlist", null, null);
		mSqliteDB.delete("prop", null, null);
		mSqliteDB.delete("proprecord", null, null);
		mSqliteDB.delete("announcement", null, null);
		mSqliteDB.delete("notice", null, null);
		mSqliteDB.delete("message", null, null);
		mSqliteDB.delete("tasklist", null, null);

		// 好友名字表留着

		mUserImformation.clear();
		mAllUserName.clear();
		mAnswerInfoMap.clear();
		mAnswerWinMap.clear();
		mAnswerLoseMap.clear();
		mAnswerTimeOutMap.clear();
		mMyRankMap.clear();
		mFightList.clear();
		mPollFriendChangeList.clear();
		mPollCountryChangeList.clear();
		mPollSuccessChangeList.clear();
		mPollSuccessMap.clear();
		mFRIENDRESULTLIST.clear();

		// Editor.clear is applied before the puts on commit, so every preference (login flag,
		// keys, counters) is removed and only isfirst=false remains. mIsLogin in memory is not
		// reset here.
		SharedPreferences aSharedPreferences = aContext.getSharedPreferences("isfirst", Activity.MODE_PRIVATE);
		SharedPreferences.Editor aEditor = aSharedPreferences.edit();
		aEditor.clear();
		aEditor.putBoolean("isfirst", false);
		aEditor.commit();

		
	}

	/**
	 * Hex-encodes the MD5 of the text (default charset) as 32 lowercase characters and returns
	 * characters 8 to 23, i.e. the middle 16. Adding 256 turns a signed byte such as -1 into 255,
	 * written "ff"; values below 16 get a leading zero, so 10 becomes "0a".
	 */
	public static String String2Md5(String plainText) {
		String ret = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(plainText.getBytes());
			byte b[] = md.digest();

			int i;
			StringBuffer buf = new StringBuffer("");

			for (int offset = 0; offset < b.length; offset++) {
				i = b[offset];
				if (i < 0) {
					i += 256;
				}
				if (i < 16) {
					buf.append("0");
				}
				buf.append(Integer.toHexString(i));
			}
			ret = buf.toString().substring(8, 24);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 生成圆角图片
	 * 
	 * @param source
	 *            原图
	 * @return 圆角图片, 失败时为null
	 */
	public static Bitmap getRoundCornerBitmap(Bitmap source) {
		// Draws source through a BitmapShader into a rounded rectangle of the same size, with a
		// corner radius of 15% of the width: 200 px wide gives 30 px corners. A null source or any
		// Exception gives null.
		Bitmap bitmap;
		try {
			if (source == null) {
				bitmap = null;
			} else {
				int width = source.getWidth();
				int height = source.getHeight();
				bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				float roundsize = width * 0.15f;
				float[] outerR = new float[] { roundsize, roundsize, roundsize, roundsize, roundsize, roundsize, roundsize, roundsize };
				Rect mRect = new Rect(0, 0, width, height);
				ShapeDrawable sda = new ShapeDrawable(new RoundRectShape(outerR, null, null));
				// Because the bounds equal the source size, the REPEAT tiling never actually
				// repeats the image.
				sda.getPaint().setShader(new BitmapShader(source, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
				sda.setBounds(mRect);
				Canvas canvas = new Canvas(bitmap);
				canvas.save();
				sda.draw(canvas);
				canvas.restore();
			}
		} catch (Exception e) {
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * 弹出超时对话框
	 */
	public static void showTimeOutDialog(final Context aContext, final NetThread aNetThread) {
		if (Util.isNetworkConnected(aContext)) {
			try {
				new AlertDialog.Builder(aContext).setCancelable(false).setTitle("温馨提示").setMessage(R.string.connectiontimeout).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						aNetThread.restartNewCurrentNetThread();
					}

				}).setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						if (mHandler != null && !mHandler.equals("")) {
							mHandler.sendEmptyMessage(HANDLER_NETTHREAD_ERROR);
						}
					}
				}).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			MessageDialog dialog = new MessageDialog(aContext);
			dialog.ShowInfo(0, "温馨提示", "网络连接失败，请稍后重试。", new IMessageDialogListener() {
				@Override
				public void onDialogClickOk(int requestCode) {

				}

				@Override
				public void onDialogClickClose(int requestCode) {
					if (mHandler != null && !mHandler.equals("")) {
						mHandler.sendEmptyMessage(HANDLER_NETTHREAD_ERROR);
					}
				}

				@Override
				public void onDialogClickCancel(int requestCode) {

				}
			});
		}
	}

	/**
	 * 弹出网络错误对话框
	 */
	public static void showNetErrorDialog(final Context aContext, final NetThread aNetThread) {
		if (Util.isNetworkConnected(aContext)) {
			try {
				new AlertDialog.Builder(aContext).setCancelable(false).setTitle("温馨提示").setMessage(R.string.neterroe).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						aNetThread.restartNewCurrentNetThread();
					}

				}).setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						if (mHandler != null && !mHandler.equals("")) {
							mHandler.sendEmptyMessage(HANDLER_NETTHREAD_ERROR);
						}
					}
				}).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			MessageDialog dialog = new MessageDialog(aContext);
			dialog.ShowInfo(0, "温馨提示", "网络连接失败，请稍后重试。", new IMessageDialogListener() {
				@Override
				public void onDialogClickOk(int requestCode) {

				}

				@Override
				public void onDialogClickClose(int requestCode) {
					if (mHandler != null && !mHandler.equals("")) {
						mHandler.sendEmptyMessage(HANDLER_NETTHREAD_ERROR);
					}
				}

				@Override
				public void onDialogClickCancel(int requestCode) {

				}
			});
		}
	}

	/**
	 * 弹出网络错误对话框, 确定时重新发送请求
	 */
	public static void showSocketErrorDialog(final Context aContext, final InternetObject aInternetObject) {
		if (Util.isNetworkConnected(aContext)) {
			try {
				new AlertDialog.Builder(aContext).setCancelable(false).setTitle("温馨提示").setMessage(R.string.neterroe).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						NewHttp.getInstance(aContext).SendMessage(aContext, aInternetObject.mSendid, aInternetObject.mUrl, aInternetObject.mHandler);
					}

				}).setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

						if (mHandler != null && !mHandler.equals("")) {
							mHandler.sendEmptyMessage(HANDLER_NETTHREAD_ERROR);
						}
					}
				}).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			MessageDialog dialog = new MessageDialog(aContext);
			dialog.ShowInfo(0, "温馨提示", "网络连接失败，请稍后重试。", new IMessageDialogListener() {
				@Override
				public void onDialogClickOk(int requestCode) {

				}

				@Override
				public void onDialogClickClose(int requestCode) {
					if (mHandler != null && !mHandler.equals("")) {
						mHandler.sendEmptyMessage(HANDLER_NETTHREAD_ERROR);
					}
				}

				@Override
				public void onDialogClickCancel(int requestCode) {

				}
			});
		}
	}

	/**
	 * 从用户信息JSON中取出名字, 没有时用当前用户名
	 */
	public static String getNameFromJsonObject(String string) {
		String name = "";
		if (string != null) {
			try {
				JSONObject aJSONObject = new JSONObject(string);
				name = aJSONObject.isNull("compositename") ? "" : aJSONObject.getString("compositename");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (name.equals("")) {
			name = mUserName;
		}
		return name;
	}

	/**
	 * 从用户信息JSON中取出userkey
	 */
	public static String getUserKeyFromJsonObject(String string) {
		String userkey = "";
		if (string != null) {
			try {
				JSONObject aJSONObject = new JSONObject(string);
				userkey = aJSONObject.isNull("userkey") ? "" : aJSONObject.getString("userkey");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return userkey;
	}

	/**
	 * Shows a user's name, taking it from the cache first; with no mContext the text is cleared.
	 * Otherwise it asks the engine: a value returned at once is shown now, and a later callback
	 * with info is shown then. Each name found is cached and upserted into the "name" table.
	 */
	public static void setNameByUserkeyFromEngine(final String userkey, final TextView aTextView) {
		if (mAllUserName.containsKey(userkey)) {
			aTextView.setText(mAllUserName.get(userkey));
		} else if (mContext == null) {
			aTextView.setText("");
		} else {
			String aInfo = VellaniaEngine.GetFriendInfoAsync(mContext, userkey, new VellaniaEngine.OnFriendInfoCallBack() {

				@Override
				public void OnFriendInfoBack(String friendInfo) {
					if (friendInfo != null) {
						String aName = getNameFromJsonObject(friendInfo);
						aTextView.setText(aName);
						mAllUserName.put(userkey, aName);
						SqliteDB aSqliteDB = SqliteDB.getInstance(mContext);
						ContentValues ContentValues_name = new ContentValues();
						ContentValues_name.put("name", aName);
						ContentValues_name.put("userkey", userkey);
						// Upsert: update the row for this userkey and insert only when no row was
						// changed; empty or null keys are not stored in this branch.
						if (userkey != null && !userkey.equals("") && aSqliteDB.update("name", ContentValues_name, "userkey = ?", new String[] { userkey }) == 0) {
							aSqliteDB.insert("name", null, ContentValues_name);
						}
					}
				}
			});
			if (aInfo != null) {
				String aName = getNameFromJsonObject(aInfo);
				aTextView.setText(aName);
				mAllUserName.put(userkey, aName);
				SqliteDB aSqliteDB = SqliteDB.getInstance(mContext);
				ContentValues ContentValues_name = new ContentValues();
				ContentValues_name.put("userkey", userkey);
				ContentValues_name.put("name", aName);
				if (aSqliteDB.update("name", ContentValues_name, "userkey = ?", new String[] { userkey }) == 0) {
					aSqliteDB.insert("name", null, ContentValues_name);
				}
			}
		}
	}

	/**
	 * Deletes the "tizhandaodi" folder on external storage on a background thread without waiting
	 * for it to finish.
	 */
	public static void clean() {
		new Thread() {
			@Override
			public void run() {
				StringBuilder stringbuilder = new StringBuilder();
				stringbuilder.append(Environment.getExternalStorageDirectory()).append(File.separator).append("tizhandaodi");
				String path = stringbuilder.toString();
				Util.delFolder(path);
			}
		}.start();
	}

	/**
	 * 跳转通用单一跳转
	 * 
	 * @param aContext
	 * @param cls
	 */
	public static void goToIntent(Context aContext, Class<?> cls, Bundle aBundle) {
		// aContext must be an Activity, or the cast below throws ClassCastException; the bundle
		// travels under the extra key "Bundle".
		Intent aIntent = new Intent(aContext, cls);
		if (aBundle != null) {
			aIntent.putExtra("Bundle", aBundle);
		}
		((Activity) aContext).startActivity(aIntent);
	}

	/**
	 * 跳转通用 for result
	 * 
	 * @param aContext
	 * @param cls
	 */
	public static void goToIntentForResult(Context aContext, Class<?> cls, Bundle aBundle) {
		// Starts the activity with request code 1, so onActivityResult sees requestCode 1;
		// aContext must be an Activity.
		Intent aIntent = new Intent(aContext, cls);
		if (aBundle != null) {
			aIntent.putExtra("Bundle", aBundle);
		}
		((Activity) aContext).startActivityForResult(aIntent, 1);
	}

	/**
	 * 设置我的钻石值
	 * */
	public static void setMyDiamondValue(Context context, int value) {
		// Negative values are stored as "0": -5 becomes "0", 42 becomes "42". The value is
		// committed under "user_msonry" and mIsDiamondChange is raised for listeners.
		if (value < 0) {
			mUserMsonry = "0";
		} else {
			mUserMsonry = String.valueOf(value);
		}
		SharedPreferences aSharedPreferences = context.getSharedPreferences("isfirst", Activity.MODE_PRIVATE);
		SharedPreferences.Editor aEditor = aSharedPreferences.edit();
		aEditor.putString("user_msonry", mUserMsonry);
		aEditor.commit();
		mIsDiamondChange = true;
	}

	/**
	 * Writes the bitmap as JPEG at quality 100. The filename is returned whether or not the file
	 * could be opened.
	 */
	public static String saveBitmap2file(Bitmap bmp, String filename) {
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		int quality = 100;
		OutputStream stream = null;
		try {
			stream = new FileOutputStream(filename);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (stream != null) {
			bmp.compress(format, quality, stream);
		}
		return filename;
	}

	public static void setSoundInit(Context aContext) {
		mIsSound = aContext.getSharedPreferences("isfirst", Activity.MODE_PRIVATE).getBoolean("isSound", true);
	}

	/**
	 * Math.random lies in [0, 1), so multiplying by 4 and truncating yields 0, 1, 2 or 3 with
	 * equal chance.
	 */
	public static int getRandomOption() {
		int index = (int) (Math.random() * 4);
		return index;
	}

	/**
	 * Returns one of four fixed orderings of 0 to 3; slots left unset are 0, so option1 is
	 * {3,2,1,0}, option2 {1,3,2,0}, option3 {2,0,3,1} and option4 {3,1,0,2}. The shared array
	 * itself is returned, so changing it changes later results.
	 */
	public static int[] randomOption() {
		if (optionArrayList.isEmpty()) {
			int[] option1 = new int[4];
			option1[0] = 3;
			option1[1] = 2;
			option1[2] = 1;
			int[] option2 = new int[4];
			option2[0] = 1;
			option2[1] = 3;
			option2[2] = 2;
			int[] option3 = new int[4];
			option3[0] = 2;
			option3[2] = 3;
			option3[3] = 1;
			int[] option4 = new int[4];
			option4[0] = 3;
			option4[1] = 1;
			option4[3] = 2;
			optionArrayList.add(option1);
			optionArrayList.add(option2);
			optionArrayList.add(option3);
			optionArrayList.add(option4);
		}
		return optionArrayList.get(getRandomOption());
	}

	/**
	 * 通知menupage 更新界面
	 * */
	public static void notifyMenuPage(Message message) {
		// Sends a copy, so the caller's Message is not consumed; notifyHomePageMessage(Message)
		// sends the original instead.
		if (EngineConfig.mCallBackMenuPage != null) {
			EngineConfig.mCallBackMenuPage.sendMessage(Message.obtain(message));
		}
	}

	/**
	 * 通知Homepage显示道具弹窗
	 * */
	public static void notifyHomePageMessage(Message message) {
		if (EngineConfig.mCallBackHomePage != null) {
			EngineConfig.mCallBackHomePage.sendMessage(message);
		}
	}

	/**
	 * 通知Homepage显示道具弹窗
	 * */
	public static void notifyHomePageMessage(int what) {
		if (EngineConfig.mCallBackHomePage != null) {
			EngineConfig.mCallBackHomePage.sendEmptyMessage(what);
		}
	}

	/**
	 * 通知Homepage显示道具弹窗
	 * */
	public static void notifyHomePageMessage(int what, long time) {
		// time is a delay in milliseconds before the empty message is delivered.
		if (EngineConfig.mCallBackHomePage != null) {
			EngineConfig.mCallBackHomePage.sendEmptyMessageDelayed(what, time);
		}
	}

	/** 检查轮询线程是否开启 **/
	public static void checkPollThreadIsRun() {
		// A thread that has been started and has not yet finished counts as running, even after
		// stopPollThread until its current sleep ends.
		if (mPollThread == null || !mPollThread.isAlive()) {
			startPollThread();
		}
	}

	/** 轮询方法 **/
	public static void Poll() {
		// Delivered to the current handler, which is expected to do the actual poll work.
		if (mHandler != null && !mHandler.equals("")) {
			mHandler.sendEmptyMessage(HANDLER_TOPOLL);
		}
	}

	/** 轮询 **/
	public static void toPoll() {
		// The flag is set before the check so a newly started thread picks it up on its first
		// pass.
		mIsRefreshPoll = true;
		checkPollThreadIsRun();
	}

	/** 开启轮询线程 **/
	public static void startPollThread() {
		// Set before the thread starts so the loop condition is already true on its first check.
		mIsPollThreadRun = true;
		mPollThread = new Thread() {
			@Override
			public void run() {
				while (mIsPollThreadRun) {
					try {
						if (mIsRefreshPoll) {
							mIsRefreshPoll = false;
							Poll();
						}
						// Interrupting the thread only prints the exception and continues the
						// loop; the thread ends only when mIsPollThreadRun is false.
						sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		mPollThread.setName("pollthread");
		mPollThread.start();
	}

	public static void stopPollThread() {
		mIsPollThreadRun = false;
	}

	/**
	 * Every 10 ms, after a first 10 ms delay, decrements STARTVALUE and sends it as arg1 and arg2.
	 * From 5 to 3 the messages are 4 and then 3; the timer is cancelled on the tick that reaches
	 * to, and that tick still sends. If from is already at or below to, a single message with from
	 * - 1 is sent.
	 */
	public static void reduceAnimation(final Handler aHandler, final int from, final int to) {
		STARTVALUE = from;
		final Timer aTimer = new Timer();
		aTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				STARTVALUE--;
				if (STARTVALUE <= to) {
					aTimer.cancel();
				}
				aHandler.obtainMessage(HANDLER_REDUCEANIMATION, STARTVALUE, STARTVALUE).sendToTarget();
			}
		}, 10l, 10l);
	}

	/**
	 * Every 500 ms increments the value and sends HANDLER_ADDANIMATION with id as arg1 and the new
	 * value as arg2. from "10" with offser "+3" sends 11, 12 and 13 over 1.5 s. A "+" sign is
	 * stripped before parsing.
	 */
	public static void addAnimation(final Handler aHandler, final int id, final String from, final String offser) {
		new Thread() {
			@Override
			public void run() {
				int aFrom = Integer.parseInt(from);
				int aOffser = Integer.parseInt(offser.replace("+", ""));
				while (aOffser != 0) {
					try {
						sleep(500);
						aFrom++;
						aOffser--;
						aHandler.obtainMessage(HANDLER_ADDANIMATION, id, aFrom).sendToTarget();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	/**
	 * Call at startup before building URLs. It reads screen size, model and IMEI, starts the poll
	 * thread, then restores session fields and flags from the "isfirst" preferences.
	 */
	public static void initValue(Context aContext) {
		System.out.println("socket 初始化。");
		// 屏幕宽高
		Util.getScreenWidthAndHeight(aContext);

		mScreenWidth = Util.mScreenWidth;
		mScreenHeight = Util.mScreenHeight;

		//获取手机型号
		Build aBuild = new Build();
		// MODEL is a static field of Build, read here through an instance.
		mModel = aBuild.MODEL.replace(" ", "");
		QWUtil.checkPollThreadIsRun();
		Util.getImei(aContext);
		mImei = Util.mImei;
		SharedPreferences aSharedPreferences = aContext.getSharedPreferences("isfirst", Activity.MODE_PRIVATE);
		mLastTime = aSharedPreferences.getString("lasttime", "0");
		mMinTime = aSharedPreferences.getString("mintime", "0");
		mMessageTime = aSharedPreferences.getString("messagetime", "0");
		mUserKey = aSharedPreferences.getString("userkey", "");
		mUserID = aSharedPreferences.getString("user_id", "");
		mVisitorUserKey = aSharedPreferences.getString("visitoruserkey", "");
		mPollTime = aSharedPreferences.getLong("polltime", 0);
		mAnnouncetime = aSharedPreferences.getLong("ctime", 0);
		// 读取是否包内已经更新
		mIsFist = aSharedPreferences.getBoolean("isfirst", true);
		//读取是否显示首页操作指引
		mIsShowHomePageGuider = (aSharedPreferences.getBoolean("isshowhomepageguider", true));

		mIsUpdate = aSharedPreferences.getBoolean("isnewshow", false);
		mIsSound = aSharedPreferences.getBoolean("isSound", true);
		mIsCountryRankAnim = aSharedPreferences.getBoolean("iscountryrankanim", true);
		mIsFriendRankAnim = aSharedPreferences.getBoolean("isfriendrankanim", true);
		mUserMyturnNum = aSharedPreferences.getInt("user_myturnnum", 0);
		mActivityShow = aSharedPreferences.getBoolean("isActivity", false);

		service_intro = aSharedPreferences.getString("service_intro", "");
		new_topic_msonry = aSharedPreferences.getString("new_topic_msonry", "");
		skip_topic_msonry = aSharedPreferences.getString("skip_topic_msonry", "");
		percent_topic_msonry = aSharedPreferences.getString("percent_topic_msonry", "");
		change_user_msonry = aSharedPreferences.getString("change_user_msonry", "");
		trouble_shoot_msonry = aSharedPreferences.getString("trouble_shoot_msonry", "");
		// 服务器地址保存.
		service_downloadurl = aSharedPreferences.getString("service_downloadurl", "");
		// 用户的钻石数
		mUserMsonry = aSharedPreferences.getString("user_msonry", "");
		mIsInit = aSharedPreferences.getBoolean("isInit", false);
		mIsConfig = aSharedPreferences.getBoolean("isconfig", false);
		// 手艺类型:K12，自然科学，生活历史
		mCollegeType = aSharedPreferences.getString("collegetype", "");

		mClientCacheRank = aSharedPreferences.getString("client_cache_rank", "");

		String version = aSharedPreferences.getString("version", "");

		// A stored version that differs from VERSION, including the empty default on first run,
		// forces config to be fetched again and clears the update flag.
		if (!version.equals(VERSION)) {
			// 版本不同 则重置配置.
			mIsConfig = false;
			mIsUpdate = false;
		}
		mIsInitForDBstart = false;
		mIsInviteBlocking = false;
		// Re-links the success map to the shared change list; see mPollSuccessMap.
		mPollSuccessMap.clear();
		mPollSuccessMap.put("success", mPollSuccessChangeList);
	}

	/**
	 * 用户登录
	 */
	public static void setLogin(Context aContext, boolean isLogin) {
		// Commits the flag synchronously, then mirrors it in memory.
		SharedPreferences aSharedPreferences = aContext.getSharedPreferences("isfirst", Activity.MODE_PRIVATE);
		SharedPreferences.Editor aEditor = aSharedPreferences.edit();
		aEditor.putBoolean("islogin", isLogin);
		aEditor.commit();
		mIsLogin = isLogin;
	}

	/**
	 * 获取用户登录状态,true为已登录
	 */
	public static boolean getIsLogin(Context aContext) {
		// Once true in memory, the value stays true until setLogin(false); a false value is
		// re-read from "islogin" on every call.
		if (!mIsLogin) {
			mIsLogin = aContext.getSharedPreferences("isfirst", Activity.MODE_PRIVATE).getBoolean("islogin", false);
		}
		return mIsLogin;
	}

	/**
	 * 检查用户是否登陆, 未登录时弹出登录对话框
	 */
	public static boolean checkIsLogin(Context aContext) {
		// Returns false and shows the login dialog when the user is not logged in or mUserKey is
		// empty. If the dialog cannot be shown, a toast appears instead.
		boolean loggedIn = true;
		if (!getIsLogin(aContext) || QWUtil.mUserKey.equals("")) {
			try {
				DialogLogin mDialogLogin = new DialogLogin(aContext);
				mDialogLogin.show();
			} catch (Exception e) {
				Toast.makeText(aContext, "联网失败", Toast.LENGTH_LONG).show();
			}
			loggedIn = false;
		}
		return loggedIn;
	}

	/**
	 * Sends a CRLF-separated text report with version, user, Android version, status code, time,
	 * URL and response body. A "Bug类型" line is added only for the listed what/code pairs; for
	 * example TIMEOUT with code -2 adds the SocketTimeoutException line, while
	 * HANDLER_ANSWER_FINISH with another code adds none.
	 */
	public static void postBugInfo(int aCode, int aWhat, String aUrl, String aResponse) {
		StringBuilder dataString = new StringBuilder();
		dataString.append("\r\n");
		dataString.append("=======Android===").append("版本号：" + VERSION).append("=======").append("\r\n");
		dataString.append("Username：").append(QWUtil.mUserName).append("\r\n");
		dataString.append("Userkey：").append(QWUtil.mUserKey).append("\r\n");
		dataString.append("SystemVersion：").append(Util.getAndroidVersion()).append("\r\n");
		dataString.append("状态码：").append(aCode).append("\r\n");
		if (aWhat == HANDLER_CHALLENGE_SEND) {
			dataString.append("Bug类型：").append("挑战发送失败，数据异常").append("\r\n");
		} else if (aWhat == HANDLER_GET_PROP_RECORD) {
			dataString.append("Bug类型：").append("购买记录，数据异常").append("\r\n");
		} else if (aWhat == HANDLER_ANSWER_FINISH && aCode == 6) {
			dataString.append("Bug类型：").append("还没有发起挑战请先挑战才能获取题目！").append("\r\n");//【发起挑战答题状态】
		} else if (aWhat == HANDLER_SEND_DIAMOND) {
			dataString.append("Bug类型：").append("钻石不够了！").append("\r\n");
		} else if (aWhat == HANDLER_ANSWER_FINISH && aCode == 11) {
			dataString.append("Bug类型：").append("现在是对方答题，不是轮到你回答").append("\r\n");//【发起挑战答题状态】
		} else if (aWhat == ERROR_404 && aCode == -1) {
			dataString.append("Bug类型：").append("服务器返回数据为空").append("\r\n");
		} else if (aWhat == TIMEOUT && aCode == -1) {
			dataString.append("Bug类型：").append("ConnectTimeoutException  服务器连接超时").append("\r\n");//apache HTTPCLIENT 错误
		} else if (aWhat == TIMEOUT && aCode == -2) {
			dataString.append("Bug类型：").append("SocketTimeoutException  服务器传输数据连接超时").append("\r\n");//apache HTTPCLIENT 错误
		}
		dataString.append("BugTime：").append(Util.getCurrentTimeForString()).append("\r\n");
		dataString.append("访问URL：").append(aUrl).append("\r\n");
		dataString.append("ResponseData：").append(aResponse).append("\r\n");
		NameValuePair valuePair = new BasicNameValuePair("bug", dataString.toString());
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(valuePair);
		// mUserKey is non-null here, so getURL takes the branch that appends userkey, passkey and
		// ifzip=1 to bug.php.
		String url = getURL("bug", QWUtil.mUserKey).toString();
		mHttpLogical = mHttpLogical == null ? new HttpLogical() : mHttpLogical;
		// Posted as a single form pair named "bug"; the reply is reported under HANDLER_POST_BUG.
		mHttpLogical.HttpPost(HANDLER_POST_BUG, url, data, null, null);
	}

}
