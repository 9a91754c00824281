/*
 * Static entry point for an Android social and chat SDK. It starts the engine (key check, floating
 * window, cached screen size, storage singletons, contact-sync prompt, login check) and stops it
 * again. It also opens the SDK's screens through intents with named extras and fills server URL
 * templates from ServerConfig. Other helpers format timestamps as relative text, build multipart
 * and form-encoded POST bodies, and read telephony identifiers and account fields. Shared state
 * sits in static fields here and in CommonClass: startengine and initInstance fill it, and
 * StopEngineService and clearInstance reset it. Screen-size getters and setGameId depend on
 * startengine having run first.
 */
package com.vellania.engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellania.account.AccountInfo;
import com.vellania.account.AccountInfoStorage;
import com.vellania.account.AccountManager;
import com.vellania.account.AccountSelectView;
import com.vellania.account.ActiveVellaniaByPhone;
import com.vellania.account.InitVellaniaInputPhonenumber;
import com.vellania.account.QuickLogin;
import com.vellania.cache.AsyncImageLoader;
import com.vellania.cache.CacheEngine;
import com.vellania.chatmodel.ChatMainView;
import com.vellania.chatmodel.ChatMessageStore;
import com.vellania.chatmodel.ChattingService;
import com.vellania.chatmodel.ChattingSessionStorage;
import com.vellania.chatmodel.SessionMessageManager;
import com.vellania.circlemodel.CircleInfoStorage;
import com.vellania.circlemodel.CircleInfoView;
import com.vellania.circlemodel.CircleMemberStorage;
import com.vellania.circlemodel.MailCountDao;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.core.VellaniaService;
import com.vellania.core.MoodWord2Image;
import com.vellania.core.SystemUtils;
import com.vellania.database.DatabaseHelper;
import com.vellania.database.DatabaseManager;
import com.vellania.dynamic.DetailCache;
import com.vellania.dynamic.DynamicDao;
import com.vellania.dynamic.DynamicMainView;
import com.vellania.engine.api.VellaniaApi;
import com.vellania.engine.api.VellaniaApiShowGameProfile;
import com.vellania.floaticon.FloatWindowManager;
import com.vellania.friendsmodel.ContactSyncer;
import com.vellania.friendsmodel.FriendDbHelper;
import com.vellania.friendsmodel.FriendsListStorage;
import com.vellania.friendsmodel.VellaniaSelectFriendActivity;
import com.vellania.friendsmodel.RecommendDao;
import com.vellania.friendsmodel.RequestDao;
import com.vellania.friendsmodel.maybeinterest.MaybeInterestManager;
import com.vellania.friendsmodel.nearby.FriendsNearBy;
import com.vellania.friendsmodel.profile.FriendDao;
import com.vellania.friendsmodel.profile.VellaniaUserInfo;
import com.vellania.importmodel.ImportRecordManager;
import com.vellania.notify.NotifyDispatcher;
import com.vellania.pushmodel.AndroidPushNoticicationService;
import com.vellania.pushmodel.Md5Util;
import com.vellania.pushmodel.OfflineQueue;
import com.vellania.pushmodel.ServerAddressStore;
import com.vellania.sharemodel.VellaniaShareActivity;
import com.vellania.sharemodel.ShareConfigStorage;
import com.vellania.tools.CropImage;
import com.vellania.ui.VellaniaLoadingDialog;

import java.io.File;
import java.sql.Date;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the engine state kept here and in CommonClass is shared across the
 * whole process.
 */
public class Vellania
{
	//游戏显示自定义头像
	public static VellaniaApiShowGameProfile mVellaniaShowGameProfile = null;
	/**
	 * Stores the callback as given; a null argument simply clears it.
	 */
	public static void setVellaniaShowGameProfile(VellaniaApiShowGameProfile showgameprofile)
	{
		mVellaniaShowGameProfile = showgameprofile;
	}
	
	//Manager 实例
	static AccountInfoStorage mAccountInfoStorage = null;	//Info Manager:Account
	/**
	 * The storage references from here down are assigned in initInstance during startengine;
	 * clearInstance sets most of them back to null when the engine stops.
	 */
	static ChatMessageStore mChattingInfoStorage = null;	//Info Manager:ChattingInfo
	static ChattingSessionStorage mChattingSessionInfoStorage = null;	//Info Manager:ChattingSession
	static CircleInfoStorage mCircleInfoStorage = null;	//Info Manager:CircleList
	static CircleMemberStorage mCircleMemberInfoStorage = null;	//Info Manager:CircleMember
	static MailCountDao mCircleShareInfoStorage = null;	//Info Manager:CircleShare
	static DetailCache mDynamicMainConfigStorage = null;	//Info Manager:DynamicMainConfig
	static DynamicDao mDynamicMainContentStorage = null;	//Info Manager:DynamicMainContent
	static MainListStore mMessageCenterStorage = null;	//Info Manager:MessageCenter
	static FriendDbHelper mBlackListStorage = null;	//Info Manager:BlackList
	static FriendDao mFriendInfoStorage = null;	//Info Manager:FriendInfo
	static FriendsListStorage mFriendsListStorage = null;	//Info Manager:FriendsList
	static MaybeInterestManager mMaybeinterestInfoStorage = null;	//Info Manager:MaybeInterest
	static RecommendDao mFriendsOnlineStorage = null;	//Info Manager:FriendsOnline
	static RequestDao mFriendsRequestStorage = null;	//Info Manager:FriendsRequest 好友请求
	static OfflineQueue mSocketPushQueues = null;	//Info Manager:SocketPushQueues
	static ServerAddressStore mSocketServerConfigStorage = null;	//Info Manager:SocketServerConfig
	static ShareConfigStorage mShareConfigInfoStorage = null;	//Info Manager:ShareConfig
	/**
	 * The notifier and cache engine are the two that clearInstance shuts down (clearAvatarCache,
	 * release) before dropping the reference.
	 */
	static NotifyDispatcher mVellaniaNotify = null;			//Notify
	static CacheEngine mVellaniaCacheEngine = null;			//Cache Engine
	static ImportRecordManager mImportInfoStorage = null;			//Import Records
	static SessionMessageManager mStrangerMessageInfoStorage = null;			//Stranger Message
	
	/**
	 * Builds "TYPE(a,b,c,d)" from the serving cell: CDMA gives base station id, network id, MCC
	 * and system id; GSM-family types give cell id, LAC, MCC and MNC. Network types not listed in
	 * either branch return an empty string rather than a zero tuple.
	 */
	public static String GetBaseStationInfo(Context pContext)
	{
		// Starting value, returned unchanged if an exception is thrown before the first assignment
		// inside the try.
		String sBaseStationInfo = "GSM(0,0,0,0)";
	    try
	    {
	    	TelephonyManager mTelNet = (TelephonyManager)pContext.getSystemService(Context.TELEPHONY_SERVICE);
	    	int nNetworkType = mTelNet.getNetworkType();
	    	// CDMA, EVDO rev 0/A and 1xRTT all read a CdmaCellLocation; any other type would fail
	    	// the cast below.
	    	if (   (nNetworkType == TelephonyManager.NETWORK_TYPE_CDMA)
	    		|| (nNetworkType == TelephonyManager.NETWORK_TYPE_EVDO_A)
	    		|| (nNetworkType == TelephonyManager.NETWORK_TYPE_EVDO_0) 
	    		|| (nNetworkType == TelephonyManager.NETWORK_TYPE_1xRTT))
	    	{
	    		CdmaCellLocation location = (CdmaCellLocation)mTelNet.getCellLocation();
	    		if (location != null)
	    		{
	    			// MCC is the first three digits of the operator string parsed as an int, so
	    			// operator "46003" contributes 460.
	    			sBaseStationInfo = "CDMA("
	    				+String.valueOf(location.getBaseStationId())+","
	    				+String.valueOf(location.getNetworkId())+","
	    				+String.valueOf(Integer.valueOf(mTelNet.getNetworkOperator().substring(0, 3)).intValue())+","
	    				+String.valueOf(location.getSystemId())+")";
	    		}
	    		else
	    		{
	    			// A null cell location still reports the CDMA shape with zeros so callers can
	    			// tell the radio type.
	    			sBaseStationInfo = "CDMA(0,0,0,0)";
	    		}
	    	}
	    	else if (   (nNetworkType == TelephonyManager.NETWORK_TYPE_GPRS)
	    			 || (nNetworkType == TelephonyManager.NETWORK_TYPE_EDGE)
	    			 || (nNetworkType == TelephonyManager.NETWORK_TYPE_HSDPA)
	    			 || (nNetworkType == TelephonyManager.NETWORK_TYPE_HSUPA) 
	    			 || (nNetworkType == TelephonyManager.NETWORK_TYPE_HSPA))
	    	{
	    		GsmCellLocation location = (GsmCellLocation)mTelNet.getCellLocation();
	    		if (location != null)
	    		{
	    			// MNC is digits 3 and 4 parsed as an int, so operator "46001" gives
	    			// "GSM(cid,lac,460,1)" with the leading zero dropped.
	    			sBaseStationInfo = "GSM("
	    				+String.valueOf(location.getCid())+","
	    				+String.valueOf(location.getLac())+","
	    				+String.valueOf(Integer.valueOf(mTelNet.getNetworkOperator().substring(0, 3)).intValue())+","
	    				+String.valueOf(Integer.valueOf(mTelNet.getNetworkOperator().substring(3, 5)).intValue())+")";
	    		}
	    		else
	    		{
	    			sBaseStationInfo = "GSM(0,0,0,0)";
	    		}
	    	}
	    	else
	    	{
	    		// Other network types are reported as an empty string, not as zeros.
	    		sBaseStationInfo = "";
	    	}
	    }
	    catch(Exception e)
	    {}
	    // Any exception (missing permission, a wrong cast, an operator string shorter than five
	    // characters) leaves the value assigned before it, because each result string is fully
	    // built before assignment.
	    return sBaseStationInfo;
	}
	/**
	 * Index 8 of the VellaniaSetting array holds the language code. Reordering that resource array
	 * changes the value returned here.
	 */
	public static final String GetCurrentLanguage(final Context owner)
	{
		// An array with fewer than nine entries throws ArrayIndexOutOfBoundsException here;
		// nothing catches it.
		String language = "";
		String[] languages=owner.getResources().getStringArray(RR.array.VellaniaSetting);
		language = languages[8];
		return language;
	}
	/**
	 * Reloads the stored account on every call; returns "" when no account is stored, otherwise
	 * the account's fdid as stored, which may itself be null.
	 */
	public static String GetVellaniaID(Context pContext)
	{
		String sVellaniaID = "";
		AccountInfo ai = AccountInfoStorage.getInstance(pContext).loadAccount();
		if (ai != null)
		{
			sVellaniaID = ai.fdid;
		}
		return sVellaniaID;
	}
	/**
	 * Process-wide cache for the device identifier; it is recomputed on any call that finds it
	 * null or empty.
	 */
	private static String mImei = null;
	public static String GetImei(Context pContext)
	{
		if(mImei == null || mImei.length() == 0)
		{
			String sDeviceId = Vellania.GetPhoneDeviceId(pContext);
			String sImsi = Vellania.GetImsi(pContext);
			WifiManager wiFiInfo = (WifiManager)pContext.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wi = wiFiInfo.getConnectionInfo();
			// Result is "imei:" + md5(deviceId + MAC) + "-" + md5(IMSI); a null device id, MAC or
			// IMSI joins the hashed text as the literal word null.
			mImei = "imei:"+Md5Util.getInstance().md5Of(sDeviceId + wi.getMacAddress()) + "-" + Md5Util.getInstance().md5Of(sImsi);
		}
		return mImei;
	}
	/**
	 * The literal default survives only if the telephony call throws; a null subscriber id from
	 * the system replaces it and is returned as null.
	 */
	public static String GetImsi(Context pContext)
	{
		String sImsi = "1234567890123456789";
		try {
			TelephonyManager mTelNet = (TelephonyManager)pContext.getSystemService(Context.TELEPHONY_SERVICE);
			sImsi = mTelNet.getSubscriberId();
		}catch(Exception e){}
		return sImsi;
	}
	/**
	 * Returns "0" when no account is stored, otherwise the account's labelId.
	 */
	public static String GetLabelid(Context pContext)
	{
		String sLabelid = "0";
		AccountInfo ai = AccountInfoStorage.getInstance(pContext).loadAccount();
		if (ai != null)
		{
			sLabelid = ai.labelId;
		}
		return sLabelid;
	}
	/**
	 * Loads the app key once into CommonClass.mAppKey and reuses it; if the loader yields null,
	 * the lookup is repeated on the next call.
	 */
	public static String GetPartnersID(Context pContext)
	{
		if(CommonClass.mAppKey == null)
			CommonClass.mAppKey = VellaniaKeyConfig.getInstance().getAppKey(pContext);
		return CommonClass.mAppKey;
	}
	/**
	 * Returns "" when no account is stored.
	 */
	public static String GetPasskey(Context pContext)
	{
		String sPasskey = "";
		AccountInfo ai = AccountInfoStorage.getInstance(pContext).loadAccount();
		if (ai != null)
		{
			sPasskey = ai.passKey;
		}
		return sPasskey;
	}
	/**
	 * Returns "" when no account is stored.
	 */
	public static String GetPassword(Context pContext)
	{
		String sPasswod = "";
		AccountInfo ai = AccountInfoStorage.getInstance(pContext).loadAccount();
		if (ai != null)
		{
			sPasswod = ai.password;
		}
		return sPasswod;
	}
	/**
	 * Same fallback rule as GetImsi: the literal is kept only on exception, while a null device id
	 * is passed through.
	 */
	public static String GetPhoneDeviceId(Context pContext)
	{
		String sDeviceid = "1234567890123456789";
		try {
			TelephonyManager mTelNet = (TelephonyManager)pContext.getSystemService(Context.TELEPHONY_SERVICE);
			sDeviceid = mTelNet.getDeviceId();
		}catch(Exception e){}
		return sDeviceid;
	}
	/**
	 * Builds one multipart part: CRLF, boundary line, Content-Disposition with the field name, an
	 * optional filename and Content-Type, a blank line, then the raw bytes. Returns null when the
	 * name or content is null. A full body is GetPostHead, then any number of these parts, then
	 * GetPostEnd, sent with GetPostContentType.
	 */
	public static byte[] GetPostContent(String pName, String pType, byte[] pContent)
	{
		byte[] result = null;
		if (pContent != null && pName != null)
		{
			byte[] byRight = null;
			if (pType != null)
			{
				// With a MIME type the part is marked as a file upload with a fixed filename; e.g.
				// name "pic", type "image/jpeg" and 100 content bytes give a part of header length
				// plus 100 bytes.
				final String sInfo = "\r\n--7dbfa4406b6\r\nContent-Disposition: form-data; name=\""+pName+"\";filename=\"2.jpg\"\r\nContent-Type: "+pType+"\r\n\r\n";
				byRight = sInfo.getBytes();
			}
			else
			{
				// Without a type the part is a plain form field carrying only the name.
				final String sInfo = "\r\n--7dbfa4406b6\r\nContent-Disposition: form-data; name=\""+pName+"\"\r\n\r\n";
				byRight = sInfo.getBytes();
			}
			int nOffset = 0;
			// Exact size of header plus content; the header bytes use the platform default
			// charset, so a non-ASCII name can take more bytes than characters.
			result = new byte[nOffset + byRight.length+pContent.length];
			System.arraycopy(byRight, 0, result, nOffset, byRight.length);
			nOffset = nOffset + byRight.length;
			System.arraycopy(pContent, 0, result, nOffset, pContent.length);
			nOffset = nOffset + pContent.length;
		}
		return result;
	}
	/**
	 * The boundary here must match the one written in GetPostContent and GetPostEnd, which prefix
	 * it with two dashes.
	 */
	public static String GetPostContentType()
	{
		return "multipart/form-data; boundary=7dbfa4406b6";
	}
	public static byte[] GetPostEnd()
	{
		// The closing delimiter is the boundary followed by two dashes, preceded by CRLF to end
		// the last part's content.
		String sEnd = "\r\n--7dbfa4406b6--";
		return sEnd.getBytes();
	}

	/**
	 * Leading CRLF written before the first part, which itself starts with CRLF and the boundary.
	 */
	public static byte[] GetPostHead()
	{
		return "\r\n".getBytes();
	}
	/**
	 * Produces one name=value pair for a url-encoded body, prefixed with "&" unless it is the
	 * first; e.g. (false, "a", "1") gives "&a=1". Name and value are inserted as given, with no
	 * escaping here.
	 */
	public static byte[] GetPostUnBinaryContent(boolean pFirstParam, String pName, String pValue)
	{
		String sContent = (pFirstParam ? "" : "&") + pName+"="+pValue;
		return sContent.getBytes();
	}
	public static String GetPostUnBinaryContentType()
	{
		return "application/x-www-form-urlencoded";
	}
	/**
	 * Maps a key to a file in the cache directory named by the URL-encoded MD5 of the key plus
	 * ".frd", so the same key always yields the same path.
	 */
	public static String GetRandomFilePath(Context pContext, String pKey)
	{
		String sPath = Vellania.initRandomFilePath(pContext);
		String sRandomPath = sPath+"/"+Md5Util.getInstance().md5UrlEncoded(pKey) + ".frd";
		return sRandomPath;
	}
	/**
	 * Holds the value cached by startengine from the display metrics; it is not re-read here.
	 */
	public static int GetScreenHeight()
	{
		return CommonClass.mScreenHeight;
	}
	public static int GetScreenWidth()
	{
		// Same source as GetScreenHeight: the width cached by startengine.
		return CommonClass.mScreenWidth;
	}
	public static String GetSessionid(Context pContext)
	{
		String sSessionid = "";
		AccountInfo ai = AccountInfoStorage.getInstance(pContext).loadAccount();
		if (ai != null)
		{
			sSessionid = ai.sessionId;
		}
		return sSessionid;
	}
	/**
	 * Fixed value, independent of the device's time-zone setting.
	 */
	public static String GetTimeZone()
	{
		return "8";
	}
	public static String GetUserNickName(Context pContext)
	{
		String sNickName = "";
		AccountInfo ai = AccountInfoStorage.getInstance(pContext).loadAccount();
		if (ai != null)
		{
			sNickName = ai.name;
		}
		return sNickName;
	}
	/**
	 * The picked image comes back to pActivity's onActivityResult under pRequestCode.
	 */
	public static void OpenAlbum(Activity pActivity, int pRequestCode)
	{
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		pActivity.startActivityForResult(intent, pRequestCode);
	}
	/**
	 * Deletes the fixed camera photo file from getCameraPhotoPath, then asks the camera app to
	 * write a JPEG to pFileName. Failures such as no camera app are printed and swallowed, so the
	 * caller gets no result callback.
	 */
	public static void OpenCamera(Activity pActivity, String pFileName, int pRequestCode)
	{
		try
		{
			deleteCameraPhotoFile(pActivity);
			Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE); 
			intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(pFileName))); 
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			pActivity.startActivityForResult(intent, pRequestCode); 
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Sends a broadcast on the action name from CommonClass.InfoGotoServiceTag, carrying an int
	 * "Action" and, when present, the text in "Content1".
	 */
	public static void SendBroadcast2VellaniaService(Context pContext, int nAction, String pContent)
	{
		Intent intent = new Intent(CommonClass.InfoGotoServiceTag(pContext));
		intent.putExtra("Action", nAction);
		if(pContent != null)
			intent.putExtra("Content1", pContent);
		pContext.sendBroadcast(intent);
	}
	/**
	 * Opens chat by session id; the extras keys differ between overloads (sessionid/type/content
	 * here, fdid/chatcontent or fdid/name in others).
	 */
	public static void ShowChatView(Context pContext, long pSessionId, int pType, String pContent)
	{
		Intent intent = new Intent(pContext, ChatMainView.class);
		intent.putExtra("sessionid", pSessionId);
		intent.putExtra("type", pType);
		intent.putExtra("content", pContent);
		pContext.startActivity(intent);
	}
	public static void ShowChatView(Context pContext, String pFdid, String pContent)
	{
		Intent intent = new Intent(pContext, ChatMainView.class);
		intent.putExtra("fdid", pFdid);
		intent.putExtra("chatcontent", pContent);
		pContext.startActivity(intent);
	}
	/**
	 * The "name" extra is pToStringId, or the localized unknown-name string when it is null; only
	 * fdid and name are put on the intent.
	 */
	public static void ShowChatView(Context pContext, String pFdid, String pToStringId, String pUserImageUrl, String pNickName)
	{
		Intent intent = new Intent(pContext, ChatMainView.class);
		intent.putExtra("fdid", pFdid);
		intent.putExtra("name", pToStringId != null ? pToStringId : pContext.getString(RR.string.xxxxxx_unknow_name));
		pContext.startActivity(intent);
	}
	/**
	 * Opens the friend picker with viewtype 2 and the text to send, rather than a chat screen
	 * directly.
	 */
	public static void ShowChatView(Context pContext, String pContent)
	{
		Intent intent = new Intent(pContext, VellaniaSelectFriendActivity.class);
		intent.putExtra("viewtype", 2);
		intent.putExtra("chatcontent", pContent);
		pContext.startActivity(intent);
	}
	/**
	 * Same extras as the session-id ShowChatView plus sharefromotherapp=true.
	 */
	public static void ShowChatViewFromOtherApp(Context pContext, long pSessionId, int pType, String pContent)
	{
		Intent intent = new Intent(pContext, ChatMainView.class);
		intent.putExtra("sessionid", pSessionId);
		intent.putExtra("type", pType);
		intent.putExtra("content", pContent);
		intent.putExtra("sharefromotherapp", true);
		pContext.startActivity(intent);
	}
	public static void ShowChattingView(Context pContext, String pFdid, String pContent, String pFromAppKey)
	{
		Intent intent = new Intent(pContext, ChatMainView.class);
		intent.putExtra("fdid", pFdid);
		intent.putExtra("content", pContent);
		intent.putExtra("fromappkey", pFromAppKey);
		pContext.startActivity(intent);
	}
	public static void ShowCircleInfoView(Context pContext, String pCircleFdid)
	{
		Intent intent = new Intent(pContext, CircleInfoView.class);
		intent.putExtra("circlefdid", pCircleFdid);
		pContext.startActivity(intent);
	}
	/**
	 * Activity overload so the profile screen can return a result under pRequestCode; the Context
	 * overload below cannot.
	 */
	public static void ShowFriendInfoView(Activity pContext, String pFdid, String pFromAppKey, int pRequestCode)
	{
		Intent intent = new Intent(pContext, VellaniaUserInfo.class);
		intent.putExtra("myhomepage", false);
		intent.putExtra("fdid", pFdid);
		intent.putExtra("fromappkey", pFromAppKey);
		pContext.startActivityForResult(intent, pRequestCode);
	}
	public static void ShowFriendInfoView(Context pContext, String pFdid, String pFromAppKey)
	{
		Intent intent = new Intent(pContext, VellaniaUserInfo.class);
		intent.putExtra("myhomepage", false);
		intent.putExtra("fdid", pFdid);
		intent.putExtra("fromappkey", pFromAppKey);
		pContext.startActivity(intent);
	}
	/**
	 * Requests a square (1:1) JPEG crop scaled to pOutputX by pOutputY, returned under
	 * pRequestCode.
	 */
	public static void StartCropImage(Activity pInstance, String pImageFileName, int pOutputX, int pOutputY, int pRequestCode)
	{
		Intent intent = new Intent(pInstance, CropImage.class);
		intent.putExtra("imagepath", pImageFileName);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", pOutputX);
		intent.putExtra("outputY", pOutputY);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		pInstance.startActivityForResult(intent, pRequestCode);
	}
	/**
	 * Starts the engine with the floating view enabled, but only after the app key loads;
	 * otherwise only an error toast is shown.
	 */
	public static void StartVellaniaEngine(Context pContext)
	{
		if(VellaniaKeyConfig.getInstance().loadKey(pContext))
			startengine(pContext, true);
		else
			showTips(pContext, CommonClass.TIPS_ERROR, RR.string.engine_launch_false_nokey);
	}
	/**
	 * Same as the one-argument form, with the caller choosing whether startengine creates the
	 * floating view.
	 */
	public static void StartVellaniaEngine(Context pContext, boolean pShowLoshow)
	{
		if(VellaniaKeyConfig.getInstance().loadKey(pContext))
			startengine(pContext, pShowLoshow);
		else
			showTips(pContext, CommonClass.TIPS_ERROR, RR.string.engine_launch_false_nokey);
	}
	/**
	 * Shuts down in order: game-profile callback, image loader, floating window (only when
	 * CommonClass.isSelfOChat is false), mood image cache, chat service, overlay, main service,
	 * storage references. It ends with status 0, after which setGameId does nothing.
	 */
	public static void StopEngineService(Context pContext)
	{
		if(mVellaniaShowGameProfile != null)
			mVellaniaShowGameProfile = null;
		
		if (VellaniaActivity.mAsyncImageLoader != null)
		{
			VellaniaActivity.mAsyncImageLoader.close();
			VellaniaActivity.mAsyncImageLoader = null;
		}
		
		if (!CommonClass.isSelfOChat(pContext))
		{
			FloatWindowManager manager  = FloatWindowManager.getOrCreate(pContext);
			manager.destroy();
		}
		
		if (MoodWord2Image.isInstanceExsit())
		{
			MoodWord2Image.getInstance(pContext).Clear();
		}
		
		// Stopping ChattingService precedes clearInstance, so the service stops while the static
		// storage references are still set.
		pContext.stopService(new Intent(pContext, ChattingService.class));
		OverlayView overlay = OverlayView.getCurrent();
		if(overlay != null)
			overlay.dismiss();
		VellaniaService fs = VellaniaService.getInstance();
		if(fs != null)
			fs.stopSelf();
		
		//clear Instance
		clearInstance();
		
		// Status 0 marks the engine as stopped; setGameId requires status 2.
		CommonClass.mAppCurrentStatus = 0;
	}
	/**
	 * Stops only the push service; the chat service keeps running.
	 */
	public static void StopFpnsService(Context pContext)
	{
		pContext.stopService(new Intent(pContext, AndroidPushNoticicationService.class));
	}

	//导入手机通信录
	private static void SyncContactDialog(final Context pContext)
	{
		// The dialog cannot be cancelled, so the user must pick skip (RemindLaterListener) or sync
		// (OpenImportListener).
		AlertDialog.Builder builder = new AlertDialog.Builder(pContext);
		builder.setMessage(RR.string.import_synccontact_message);
		builder.setTitle(RR.string.import_synccontact_title);
		builder.setCancelable(false);
		builder.setNegativeButton(RR.string.import_synccontact_skip, new RemindLaterListener(pContext));
		builder.setPositiveButton(RR.string.import_synccontact_sync, new OpenImportListener(pContext));
		builder.show();
	}
	/**
	 * Empties the listed tables by deleting every row (null where clause); table structures stay,
	 * and the in-memory storage singletons are not reset here. Some tables are named by literal
	 * strings, others by DatabaseHelper constants.
	 */
	public static void clearVellaniaData(Context pContext)
	{
		//friendsplaying
		EngineLog.redLog("clear table:", "DATABASE_TABLE_FRIENDSPLAYING");
		DatabaseManager.getInstance(pContext).delete("friendsplaying", null, null);
		
		EngineLog.redLog("clear table:", "strangermessage_info");
		DatabaseManager.getInstance(pContext).delete(DatabaseHelper.strangerMessageInfo, null, null);
		EngineLog.redLog("clear table:", "softwarerecommend_info");
		DatabaseManager.getInstance(pContext).delete(DatabaseHelper.softwareRecommendInfo, null, null);
		EngineLog.redLog("clear table:", "softwareinfo");
		DatabaseManager.getInstance(pContext).delete("softwareinfo", null, null);
		EngineLog.redLog("clear table:", "publicaccountinfo");
		DatabaseManager.getInstance(pContext).delete("publicaccountinfo", null, null);
		EngineLog.redLog("clear table:", "publicaccountchattinginfo");
		DatabaseManager.getInstance(pContext).delete("publicaccountchattinginfo", null, null);
		EngineLog.redLog("clear table:", "plugininfo");
		DatabaseManager.getInstance(pContext).delete("plugininfo", null, null);
		EngineLog.redLog("clear table:", "plugindatainfo");
		DatabaseManager.getInstance(pContext).delete("plugindatainfo", null, null);
		EngineLog.redLog("clear table:", "ShareDrafts");
		DatabaseManager.getInstance(pContext).delete(DatabaseHelper.shareDrafts, null, null);
		EngineLog.redLog("clear table:", "VellaniaCache");
		DatabaseManager.getInstance(pContext).delete(DatabaseHelper.vellaniaCache, null, null);
		EngineLog.redLog("clear table:", "MyContact");
		DatabaseManager.getInstance(pContext).delete(DatabaseHelper.myContact, null, null);
		
		// Chat, circle, share-config and friend-list tables are emptied next.
		EngineLog.redLog("clear table:", "chattingsession");
		DatabaseManager.getInstance(pContext).delete(DatabaseHelper.chattingSessionInfo, null, null);
		EngineLog.redLog("clear table:", "chattinglist");
		DatabaseManager.getInstance(pContext).delete(DatabaseHelper.chattingListInfo, null, null);
		EngineLog.redLog("clear table:", "circlelist");
		DatabaseManager.getInstance(pContext).delete(DatabaseHelper.circleListInfo, null, null);
		EngineLog.redLog("clear table:", "circlememberlist");
		DatabaseManager.getInstance(pContext).delete(DatabaseHelper.circleMemberListInfo, null, null);
		EngineLog.redLog("clear table:", "shareconfig");
		DatabaseManager.getInstance(pContext).delete(DatabaseHelper.shareConfigInfo, null, null);
		EngineLog.redLog("clear table:", "friendslist");
		DatabaseManager.getInstance(pContext).delete(DatabaseHelper.friendsListInfo, null, null);
		
		// The account table is among those emptied here, so the account getters above fall back to
		// their defaults if no account can be loaded afterwards.
		EngineLog.redLog("clear table:", "friendouconfig");
		DatabaseManager.getInstance(pContext).delete("friendouconfig", null, null);
		EngineLog.redLog("clear table:", "accountinfo");
		DatabaseManager.getInstance(pContext).delete(DatabaseHelper.accountInfo, null, null);
		EngineLog.redLog("clear table:", "avatarlist");
		DatabaseManager.getInstance(pContext).delete(DatabaseHelper.avatarListInfo, null, null);
		EngineLog.redLog("clear table:", "friendgroupslist");
		DatabaseManager.getInstance(pContext).delete(DatabaseHelper.friendGroupsListInfo, null, null);
		EngineLog.redLog("clear table:", "VellaniaCallMainList");
		DatabaseManager.getInstance(pContext).delete(DatabaseHelper.messageCenterInfo, null, null);
		EngineLog.redLog("clear table:", "friendsonline");
		DatabaseManager.getInstance(pContext).delete(DatabaseHelper.friendsOnlineInfo, null, null);
		EngineLog.redLog("clear table:", "friendsrequest");
		DatabaseManager.getInstance(pContext).delete(DatabaseHelper.friendsRequestInfo, null, null);
		EngineLog.redLog("clear table:", "maybeinterestlist");
		DatabaseManager.getInstance(pContext).delete(DatabaseHelper.maybeInterestInfo, null, null);
		EngineLog.redLog("clear table:", "circlesharelist");
		DatabaseManager.getInstance(pContext).delete(DatabaseHelper.circleShareListInfo, null, null);
		EngineLog.redLog("clear table:", "dynamicconfig");
		DatabaseManager.getInstance(pContext).delete(DatabaseHelper.dynamicConfig, null, null);
		EngineLog.redLog("clear table:", "dynamiccontentlist");
		DatabaseManager.getInstance(pContext).delete(DatabaseHelper.dynamicContentList, null, null);
		EngineLog.redLog("clear table:", "friendinfo");
		DatabaseManager.getInstance(pContext).delete(DatabaseHelper.friendInfo, null, null);
		EngineLog.redLog("clear table:", "socketpushqueues");
		DatabaseManager.getInstance(pContext).delete(DatabaseHelper.socketPushQueues, null, null);
		EngineLog.redLog("clear table:", "blacklist");
		DatabaseManager.getInstance(pContext).delete(DatabaseHelper.blacklist, null, null);
		EngineLog.redLog("clear table:", "socketserverconfig");
		DatabaseManager.getInstance(pContext).delete(DatabaseHelper.socketServerConfig, null, null);
	}
	/** clear Instance*/
	private static void clearInstance()
	{
		//Notify
		if(mVellaniaNotify != null)
		{
			// Avatar cache is cleared before the reference is dropped.
			mVellaniaNotify.clearAvatarCache();
			mVellaniaNotify = null;
		}
		if(mVellaniaCacheEngine != null)
		{
			// The cache engine is released before the reference is dropped so its resources are
			// freed.
			mVellaniaCacheEngine.release();
			mVellaniaCacheEngine = null;
		}
		
		// Only the static references are nulled here; mImportInfoStorage is not among them.
		mStrangerMessageInfoStorage = null;
		mAccountInfoStorage = null;
		mChattingInfoStorage = null;
		mChattingSessionInfoStorage = null;
		mCircleInfoStorage = null;
		mCircleMemberInfoStorage = null;
		mCircleShareInfoStorage = null;
		mDynamicMainConfigStorage = null;
		mDynamicMainContentStorage = null;
		mMessageCenterStorage = null;
		mBlackListStorage = null;
		mFriendInfoStorage = null;
		mFriendsListStorage = null;
		mMaybeinterestInfoStorage = null;
		mFriendsOnlineStorage = null;
		mFriendsRequestStorage = null;
		mSocketPushQueues = null;
		mSocketServerConfigStorage = null;
		mShareConfigInfoStorage = null;
	}
	/**
	 * Removes the shared camera photo file if one exists; a missing file is not an error.
	 */
	public static void deleteCameraPhotoFile(Context appContext)
	{
		String path = getCameraPhotoPath(appContext);
		File file = new File(path);
		if(file.exists())
			file.delete();
	}
	/**
	 * Deletes depth-first: a directory's children go first, because File.delete fails on a
	 * non-empty directory, then the entry itself; a missing path does nothing.
	 */
	public static void deleteFile(File f)
	{
		if (f.exists())
		{
			if (f.isFile())
			{
				f.delete();
			}
			else if (f.isDirectory())
			{
				File[] fs=f.listFiles();
				for (int i = 0; i < fs.length; i++)
				{
					deleteFile(fs[i]);
				}
			}
			f.delete();
		}
	}
	/**  设置游戏ID */
	private static void doSetGameID(Context pContext, String pGameID, String pGameChannel, SetGameIDCallBack pCallback)
	{
		// Runs GameIdSetter on its own thread via start(), so this returns immediately and the
		// outcome reaches pCallback later.
		new GameIdSetter(pContext, pGameID, pGameChannel, pCallback).start();
	}
	/**
	 * Builds the user JSON handed to callbacks. The composite name uses the user name with the
	 * remark or composite name in brackets when that differs, e.g. "Tom" and remark "T" give
	 * "Tom(T)". With an empty user name it falls back to remark, then composite, then "". Returns
	 * null on JSONException.
	 */
	public static JSONObject getCallbackUserInfo(String pUserKey, String pUserName, String pRemarkName, String pCompositeName, String pHeadImageUrl)
	{
		JSONObject jobj = null;
		try
		{
			jobj = new JSONObject();
			jobj.put("userkey", pUserKey);
			String sUserName = pUserName;
			if(sUserName == null)
				sUserName = "";
			if( sUserName.length() == 0)
			{
				// Empty user name: remark wins if non-empty, else composite if non-empty, else "".
				pCompositeName = (pRemarkName != null && pRemarkName.length() > 0) ? pRemarkName :
							((pCompositeName != null && pCompositeName.length() > 0) ? pCompositeName : sUserName);
			}
			else if( sUserName.length() > 0)
				pCompositeName = (pRemarkName != null && pRemarkName.length() > 0) && !pRemarkName.equals(sUserName) ? sUserName+"("+pRemarkName+")" : 
							((pCompositeName != null && pCompositeName.length() > 0) && !pCompositeName.equals(sUserName) ? sUserName+"("+pCompositeName+")" : sUserName);
			// org.json drops a key whose value is null, so a null user name, remark or URL leaves
			// that key out.
			jobj.put("compositename", pCompositeName);	//String(userName或者fdremarkname(fdCompositeName))
			jobj.put("username", pUserName);
			jobj.put("remarkname", pRemarkName);
			jobj.put("headimageurl", pHeadImageUrl);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
			jobj = null;
		}
		return jobj;
	}
	public static String getCameraPhotoPath(Context pContext)
	{
		// Creates the image directory if needed and returns a fixed file name, so each camera
		// capture replaces the previous one.
		String path = pContext.getExternalFilesDir(null).getAbsoluteFile()+"/image";
		File file = new File(path);
		if(!file.exists())
			file.mkdirs();
		String fileName = path+"/"+"cameraphoto.jpg" + ".frd";
		return fileName;
	}
	/** 获取渠道号 */
	public static String getChannelId(Context pContext)
	{
		// Reads the channel id kept in BaseConfigStore.
		return BaseConfigStore.getInstance(pContext).getChannelId();
	}
	/**
	 * Shows hour:minute for a message from earlier today and a full date-time otherwise, with a
	 * trailing space. A zero date gives " ".
	 */
	public static String getChattingFormatTime(Context context,long date)
	{
		long nowTime = CommonClass.getCurrentTime();
		// Age in whole seconds; it is negative for timestamps in the future.
		long secondDelayed = (nowTime - date) / 1000;
		String timeStr;
		if (date == 0)
		{
			timeStr = "";
		}
		else
		{
			Date dateNew = new Date(nowTime);
			int dayNew = dateNew.getDate();
			int monthNew = dateNew.getMonth();
			int yearNew = dateNew.getYear();
			Date dateOld = new Date(date);
			int dayOld = dateOld.getDate();
			int monthOld = dateOld.getMonth();
			int yearOld = dateOld.getYear();
			// Today means at least one second in the past and on the same day, month and year of
			// the default time zone; e.g. 09:10 seen at 15:30 the same day qualifies, while a
			// future time on the same day does not and gets the full date.
			boolean msettoday = (secondDelayed > 0 && monthNew == monthOld && yearNew == yearOld)
					&& (dayOld == dayNew);
			if (msettoday)
			{
				timeStr = CommonClass.getStrhourmin(date);
			}
			else
			{
				timeStr = CommonClass.getStrdateyearmonthdayhhmm(date);
			}
		}
		timeStr += " ";
		return timeStr;
	}
	public static String getCircleAvatar(String circleId, String fdfrom)
	{
		// Returns null if either id is null; otherwise fills [fdfrom], [circleid] and [width]
		// (ServerConfig.pageSize) in the template.
		if(circleId == null || fdfrom == null)
			return null;
		String url = ServerConfig.circleHeadUrlFormat.replace("[fdfrom]", fdfrom);
		url = url.replace("[circleid]", circleId);
		String sp = "";
		sp = ""+ServerConfig.pageSize;
		url = url.replace("[width]", sp);
		return url;
	}
	/**
	 * Relative time: more than 60 s ago and under an hour gives minutes, under a day gives hours,
	 * older uses getShortFormatTime. From 300 s in the future up to 60 s ago it shows the
	 * right-now text; further in the future it uses the short format.
	 */
	public static String getExpertiseFormatTime(Context context,long date)
	{
		long nowTime = CommonClass.getCurrentTime();
		long secondDelayed = (nowTime - date) / 1000;
		String timeStr;
		if (date == 0)
		{
			timeStr = "";
		}
		else
		{
			if(secondDelayed > 60)
			{
				if (secondDelayed/60/60 == 0)
				{
					// Whole minutes: 125 s gives 2 followed by the minutes-ago string; the %60 has
					// no effect inside this range.
					timeStr = (secondDelayed/60)%60+context.getString(RR.string.xxxxxx_time_afterminutes);
				}
				else if(secondDelayed/60/60/24 == 0)
				{
					// Whole hours: 7300 s gives 2 followed by the hours-ago string.
					timeStr = (secondDelayed/60/60)%24+context.getString(RR.string.xxxxxx_time_afterhours);
				}
				else timeStr = Vellania.getShortFormatTime(context, date);
			}
			else if(secondDelayed > -300)
			{
				timeStr = context.getString(RR.string.dynamic_content_rightnow);
			}
			else timeStr = Vellania.getShortFormatTime(context, date);
		}
		timeStr += " ";
		return timeStr;
	}
	/**
	 * Asks the server for the fdid matching pLocalFdid under another app. The request is fetched
	 * through CommonClass.GetDataFromUrl on the calling thread, and the "data" field is returned
	 * only when "flag" equals "success". Any failure yields null.
	 */
	public static String getFdidFromOtherApp(Context pContext, String pTofdfrom, String pLocalFdid)
	{
		String sFdid = null;
		try
		{
			String sServerUrl = ServerConfig.newFdidUrl;
			sServerUrl = sServerUrl.replace("[appkey]", Vellania.GetPartnersID(pContext));
			// Both [appkey] and [tofdfrom] take this app's key, while [fdfrom] takes pTofdfrom.
			sServerUrl = sServerUrl.replace("[tofdfrom]", Vellania.GetPartnersID(pContext));
			sServerUrl = sServerUrl.replace("[fdfrom]", pTofdfrom);
			sServerUrl = sServerUrl.replace("[fdid]", pLocalFdid);
			byte[] byInfo = CommonClass.GetDataFromUrl(sServerUrl);
			JSONObject jobject = new JSONObject(CommonClass.bytes2String(byInfo));
			String sFlag = CommonClass.getJsonString(jobject, "flag");
			if (sFlag != null && sFlag.equals("success"))
			{
				sFdid = CommonClass.getJsonString(jobject, "data");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return sFdid;
	}
	/** 聊天好友消息数量*/
	public static int getVellaniaNewMsgCount(Context context)
	{
		int newMsgNum = 0;
		if(context != null)
		{
			MainListStore instance = MainListStore.getInstance(context);
			if(instance != null)
			{
				newMsgNum = instance.getTotalCount();
			}
			MaybeInterestManager maybeInstance = MaybeInterestManager.getInstance(context);
			if(maybeInstance != null)
			{
				newMsgNum += maybeInstance.getTotalCount();
			}
			FriendsListStorage flInstance = FriendsListStorage.getInstance(context);
			if(flInstance != null)
			{
				newMsgNum += flInstance.countNew();
			}
		}
		return newMsgNum;
	}
	public static String getFriendsAvatar(String userKey, String fdfrom)
	{
		// Same template pattern as getCircleAvatar with [userkey]; null arguments return null.
		if(userKey == null || fdfrom == null)
			return null;
		String url = ServerConfig.userHeadUrlFormat.replace("[fdfrom]", fdfrom);
		url = url.replace("[userkey]", userKey);
		String sp = "";
		sp = ""+ServerConfig.pageSize;
		url = url.replace("[width]", sp);
		return url;
	}
	/**
	 * Like getShortFormatTime but with times: more than 120 s ago gives hour:minute today, the
	 * RR.string.sharetomorrow label plus hour:minute for the day before, or else a full date-time.
	 * From 60 s ahead to 120 s ago it shows the right-now text.
	 */
	public static String getLongFormatTime(Context context,long date)
	{
		long nowTime = CommonClass.getCurrentTime();
		long secondDelayed = (nowTime - date) / 1000;
		String timeStr;
		if (date == 0)
		{
			timeStr = "";
		}
		else
		{
			Date dateNew = new Date(nowTime);
			int dayNew = dateNew.getDate();
			int monthNew = dateNew.getMonth();
			int yearNew = dateNew.getYear();
			Date dateOld = new Date(date);
			int dayOld = dateOld.getDate();
			int monthOld = dateOld.getMonth();
			int yearOld = dateOld.getYear();
			// Exactly 120 s fails both this test and the right-now test (< 120), so it falls to
			// the full date-time branch.
			if (secondDelayed > 120)
			{
				if (monthNew == monthOld && yearNew == yearOld)
				{
					if (dayOld == dayNew)
					{
						timeStr = CommonClass.getStrhourmin(date);
					}
					else if (dayNew - dayOld == 1)
					{
						timeStr = context.getResources().getString(RR.string.sharetomorrow) + " "
								+ CommonClass.getStrhourmin(date);
					}
					else
					{
						timeStr = CommonClass.getStrdateyearmonthdayhhmm(date);
					}
				}
				else if (secondDelayed < 24 * 60 * 60)
				{
					timeStr = context.getResources().getString(RR.string.sharetomorrow) + " "
							+ CommonClass.getStrhourmin(date);
				}
				else
				{
					timeStr = CommonClass.getStrdateyearmonthdayhhmm(date);
				}
			}
			else if(secondDelayed < 120 && secondDelayed > -60)
			{
				timeStr = context.getString(RR.string.dynamic_content_rightnow);
			}
			else
			{
				timeStr = CommonClass.getStrdateyearmonthdayhhmm(date);
			}
		}
		timeStr += " ";
		return timeStr;
	}
	public static String getMutiChatAvatar(Context context, String dialogId)
	{
		// Fills [dialogid], [fdfrom] with this app's key, [fdid] with the current account's id and
		// [size] with ServerConfig.pageSize.
		String picUrl = ServerConfig.dialogImageUrl.replace("[dialogid]", dialogId);
		picUrl = picUrl.replace("[fdfrom]", Vellania.GetPartnersID(context));
		picUrl = picUrl.replace("[fdid]", Vellania.GetVellaniaID(context));
		picUrl = picUrl.replace("[size]", ""+ServerConfig.pageSize);
		return picUrl;
	}
	
	/** 获取账号长度 */
	public static int getNameLength(String name)
	{
		int length = 0;
		if(name != null && name.length() > 0)
		{
			String sChar;
			int nCharCount = name.length();
			String chars[] = new String[nCharCount];
			for(int nCharIndex = 0; nCharIndex < nCharCount; nCharIndex ++)
			{
				// Splits into one-char strings; a character outside the BMP is split into its two
				// surrogate halves here.
				chars[nCharIndex] = name.substring(nCharIndex, nCharIndex+1);
			}
			for(int i=0;i<chars.length;i++)
			{
				sChar=chars[i];
				if (sChar!=null && isChinese(sChar))
				{
					length = length + 2;
				}
				else
				{
					length = length + 1;
				}
			}
		}
		return length;
	}
	/**
	 * Unlike the other telephony readers there is no try/catch here, so an exception from the
	 * system propagates; the number itself may be null or empty.
	 */
	public static String getNativePhoneNumber(Context pContext)
	{
		String nativePhoneNumber=null;
		TelephonyManager telephonyManager = (TelephonyManager)pContext.getSystemService(Context.TELEPHONY_SERVICE); 
		nativePhoneNumber = telephonyManager.getLine1Number();
		return nativePhoneNumber;
	}
	public static String getPhotoPath(Context pContext)
	{
		// Creates the image directory if needed and names the file from the current time with
		// ".jpg.frd", so two calls within the same millisecond get the same path.
		String path = pContext.getExternalFilesDir(null).getAbsoluteFile()+"/image";
		File file = new File(path);
		if(!file.exists())
			file.mkdirs();
		String fileName = path+"/"+CommonClass.getCurrentTime() + ".jpg" + ".frd";
		return fileName;
	}
	/**
	 * Uses the caller's file name as given, with no suffix added.
	 */
	public static String getPhotoPath(Context pContext, String pFileName)
	{
		String path = pContext.getExternalFilesDir(null).getAbsoluteFile()+"/image";
		File file = new File(path);
		if(!file.exists())
			file.mkdirs();
		String fileName = path+"/"+ pFileName;
		return fileName;
	}
	public static String getPluginIcon(String pluginId, String fdfrom)
	{
		// Same template pattern with [pluginid]; null arguments return null.
		if(pluginId == null || fdfrom == null)
			return null;
		String url = ServerConfig.pluginIconUrlFormat.replace("[fdfrom]", fdfrom);
		url = url.replace("[pluginid]", pluginId);
		String sp = "";
		sp = ""+ServerConfig.pageSize;
		url = url.replace("[width]", sp);
		return url;
	}
	public static String getPublicAccountIcon(String publicAccountId, String fdfrom)
	{
		// Same template pattern with [publicaccountid]; null arguments return null.
		if(publicAccountId == null || fdfrom == null)
			return null;
		String url = ServerConfig.accountHeadUrlFormat.replace("[fdfrom]", fdfrom);
		url = url.replace("[publicaccountid]", publicAccountId);
		String sp = "";
		sp = ""+ServerConfig.pageSize;
		url = url.replace("[width]", sp);
		return url;
	}
	/**
	 * Fills [imageid]; any non-zero nPages appends "/n/n", e.g. picId "abc" with 3 gives the
	 * filled template plus "/3/3". A null picId returns null.
	 */
	public static String getPublicAccountMsgPic(String picId, int nPages)
	{
		if(picId == null)
			return null;
		String url = null;
		if(nPages == 0)
		{
			url = ServerConfig.imageUrlFormat.replace("[imageid]", picId);
		}
		else
		{
			url = ServerConfig.imageUrlFormat.replace("[imageid]", picId);
			url += "/"+nPages+"/"+nPages;
		}
		return url;
	}
	public static long getRemindTime(Context pContext)
	{
		// Reads the stored remind time from ConfigStore.
		return ConfigStore.getInstance(pContext).getRemindUpdateTime();
	}
	/**
	 * Same branches as getLongFormatTime but without times of day: hour:minute only for today, the
	 * bare sharetomorrow label for the day before, otherwise year-month-day. A zero date gives "
	 * ".
	 */
	public static String getShortFormatTime(Context context,long date)
	{
		long nowTime = CommonClass.getCurrentTime();
		long secondDelayed = (nowTime - date) / 1000;
		String timeStr;
		if (date == 0)
		{
			timeStr = "";
		}
		else
		{
			Date dateNew = new Date(nowTime);
			int dayNew = dateNew.getDate();
			int monthNew = dateNew.getMonth();
			int yearNew = dateNew.getYear();
			Date dateOld = new Date(date);
			int dayOld = dateOld.getDate();
			int monthOld = dateOld.getMonth();
			int yearOld = dateOld.getYear();
			// As in getLongFormatTime, exactly 120 s old lands on the final date branch.
			if (secondDelayed > 120)
			{
				if (monthNew == monthOld && yearNew == yearOld)
				{
					if (dayOld == dayNew)
					{
						timeStr = CommonClass.getStrhourmin(date);
					}
					else if (dayNew - dayOld == 1)
					{
						timeStr = context.getResources().getString(RR.string.sharetomorrow);
					}
					else
					{
						timeStr = CommonClass.getStrdateyearmonthday(date);
					}
				}
				else if (secondDelayed < 24 * 60 * 60)
				{
					timeStr = context.getResources().getString(RR.string.sharetomorrow);
				}
				else
				{
					timeStr = CommonClass.getStrdateyearmonthday(date);
				}
			}
			else if(secondDelayed < 120 && secondDelayed > -60)
			{
				timeStr = context.getString(RR.string.dynamic_content_rightnow);
			}
			else
			{
				timeStr = CommonClass.getStrdateyearmonthday(date);
			}
		}
		timeStr += " ";
		return timeStr;
	}
	public static String getSystemPhotoPath()
	{
		// Unlike the other photo paths, this one sits under SystemUtils.getStoragePath, has no
		// ".frd" suffix, and its directory is not created.
		String fileName = SystemUtils.getStoragePath()+"/"+CommonClass.getCurrentTime() + ".jpg";
		return fileName;
	}
	/**
	 * Cuts the name so its weighted length (multi-byte characters count 2) does not go past
	 * ServerConfig.maxNameLength, keeping whole characters only. Null or empty input returns
	 * null, not an empty string.
	 */
	public static String getValidName(String name)
	{
		StringBuffer strReturn = null;
		if(name != null && name.length() > 0)
		{
			strReturn = new StringBuffer();
			String sChar;
			int nCharCount = name.length();
			String chars[] = new String[nCharCount];
			for(int nCharIndex = 0; nCharIndex < nCharCount; nCharIndex ++)
			{
				chars[nCharIndex] = name.substring(nCharIndex, nCharIndex+1);
			}
			int length = 0;
			for(int i=0;i<chars.length;i++)
			{
				sChar=chars[i];
				if (sChar!=null && isChinese(sChar))
				{
					length = length + 2;
				}
				else
				{
					length = length + 1;
				}
				// Worked example with maxNameLength 5 and "ab中文c": a=1, b=2, 中=4 are kept, 文 makes
				// 6 and stops the loop, giving "ab中".
				if(length > ServerConfig.maxNameLength)
					break;
				strReturn.append(chars[i]);
			}
		}
		return strReturn != null ? strReturn.toString() : null;
	}
	public static String getVersionCode(Context pContext)
	{
		// Reads the version code kept in ConfigStore.
		return ConfigStore.getInstance(pContext).getVersionCode();
	}
	public static String getVoicePath(Context pContext)
	{
		// Creates the voice directory if needed and names the file from the current time with
		// ".amr.frd".
		String path = pContext.getExternalFilesDir(null).getAbsoluteFile()+"/voice";
		File file = new File(path);
		if(!file.exists())
			file.mkdirs();
		String fileName = path+"/"+CommonClass.getCurrentTime() + ".amr" + ".frd";
		return fileName;
	}
	public static String getVoicePath(Context pContext, String pFileName)
	{
		// Uses the caller's file name as given.
		String path = pContext.getExternalFilesDir(null).getAbsoluteFile()+"/voice";
		File file = new File(path);
		if(!file.exists())
			file.mkdirs();
		String fileName = path+"/"+pFileName;
		return fileName;
	}
	public static void gotoLogin(Context pContext)
	{
		// apiVersion 1 goes to the quick-login flow and 2 to phone activation; any other value
		// starts nothing.
		if(ServerConfig.apiVersion == 1)
			gotoQuickLogin(pContext);
		else if(ServerConfig.apiVersion == 2)
		{
			Intent intent = new Intent(pContext, ActiveVellaniaByPhone.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			pContext.startActivity(intent);
		}
	}
	/**
	 * Opens QuickLogin with the stored account and fdid when the account's quickLoginInfo JSON has
	 * ifquicklogin == 1. No account, no info, unparsable JSON or any other flag value lead to the
	 * phone-number entry screen.
	 */
	private static void gotoQuickLogin(Context pContext)
	{
		AccountInfo ai = AccountInfoStorage.getInstance(pContext).loadAccount();
		int ifquicklogin = 0;
		if(ai != null && ai.quickLoginInfo != null)
		{
			try
			{
				JSONObject jobject = new JSONObject(ai.quickLoginInfo);
				// Assigned before the branch, so a flag other than 1 read here still sends the
				// user to the phone-number screen below.
				ifquicklogin = CommonClass.getJSONInt(jobject, "ifquicklogin");
				if(ifquicklogin == 1)
				{
					String account = CommonClass.getJsonString(jobject, "account");
					String fdid = CommonClass.getJsonString(jobject, "fdid");
					Intent intent = new Intent(pContext, QuickLogin.class);
					intent.putExtra("account", account);
					intent.putExtra("fdid", fdid);
					intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					pContext.startActivity(intent);
				}
			}
			catch (JSONException e){}
		}
		if(ifquicklogin != 1)	//不支持快速登录的账号
		{
			Intent intent = new Intent(pContext, InitVellaniaInputPhonenumber.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			pContext.startActivity(intent);
		}
	}
	/** init Instance*/
	private static void initInstance(Context pContext)
	{
		//Notify
		mStrangerMessageInfoStorage = SessionMessageManager.getInstance(pContext);
		mImportInfoStorage = ImportRecordManager.getInstance(pContext);
		mVellaniaCacheEngine = CacheEngine.getInstance(pContext);
		mVellaniaNotify = NotifyDispatcher.getInstance();

		//Manager
		mAccountInfoStorage = AccountInfoStorage.getInstance(pContext);
		mChattingInfoStorage = ChatMessageStore.getInstance(pContext);
		mChattingSessionInfoStorage = ChattingSessionStorage.getInstance(pContext);
		mCircleInfoStorage = CircleInfoStorage.getInstance(pContext); 
		mCircleMemberInfoStorage = CircleMemberStorage.getInstance(pContext); 
		mCircleShareInfoStorage = MailCountDao.getInstance(pContext);
		mDynamicMainConfigStorage = DetailCache.getInstance(pContext);
		mDynamicMainContentStorage = DynamicDao.getInstance(pContext); 
		mMessageCenterStorage = MainListStore.getInstance(pContext);
		mBlackListStorage = FriendDbHelper.getInstance(pContext);
		mFriendInfoStorage = FriendDao.getInstance(pContext);
		mFriendsListStorage = FriendsListStorage.getInstance(pContext);
		mMaybeinterestInfoStorage = MaybeInterestManager.getInstance(pContext);
		mFriendsOnlineStorage = RecommendDao.getInstance(pContext);
		mFriendsRequestStorage = RequestDao.getInstance(pContext);
		mSocketPushQueues = OfflineQueue.getInstance(pContext);
		mSocketServerConfigStorage = ServerAddressStore.getInstance(pContext);
		mShareConfigInfoStorage = ShareConfigStorage.getInstance(pContext);
	}
	public static String initRandomFilePath(Context pContext)
	{
		// mkdir creates only the final "cache" level; it relies on the external files directory,
		// which getExternalFilesDir creates.
		String sRandomFilePath = pContext.getExternalFilesDir(null).getAbsoluteFile()+"/cache";
		File file = new File(sRandomFilePath);
		if(file.exists() == false)
			file.mkdir();
		return sRandomFilePath;
	}
	/**
	 * True when the default-charset encoding takes more bytes than characters, which holds for any
	 * multi-byte character, not only Chinese; e.g. "a" is false, and "é" under UTF-8 is true.
	 */
	private static boolean isChinese(String strName)
	{
		if(strName == null)
			return false;
		byte[] b = strName.getBytes(); 
		return strName.length()!=b.length;
	}

	public static boolean isImServiceRunning(Context context)
	{
		// Checks by package name and ChattingService.SERVICE_CLASS_NAME whether the chat service
		// is running in this app.
		return CommonClass.isServiceRunning(context, context.getPackageName(), ChattingService.SERVICE_CLASS_NAME);
	}

	public static boolean isSimCardExsit(Context pContext)
    {
    	boolean bExsit = false;
        try
        {
        	TelephonyManager mTelNet = (TelephonyManager)pContext.getSystemService(Context.TELEPHONY_SERVICE);
        	int state = mTelNet.getSimState();
        	// Only SIM_STATE_READY gives true; absent, locked, unknown and every other state, or
        	// an exception, give false.
        	if(state == TelephonyManager.SIM_STATE_READY)
        		bExsit = true;
        	else if(state == TelephonyManager.SIM_STATE_ABSENT)
        		bExsit = false;
        }
        catch(Exception e)
        {
        	bExsit = false;
        }
        return bExsit;
    }
	/**
	 * Tries to launch the app through its call scheme. If launchApp returns false, or no scheme is
	 * given, it opens the download page in the SDK web view.
	 */
	public static void launchVellaniaSoftware(Context owner, String pCallScheme, String pSoftwareName, String pDownloadUrl)
	{
		boolean peer = false;
		if(pCallScheme != null && pCallScheme.length() > 0)
			peer = CommonClass.launchApp(owner, pCallScheme, null)==false;
		else
			peer = true;
		if(peer)		//如果对应的软件没有安装，就打开FriendouWebView
		{
			showNotinstallDialog(owner,pSoftwareName,pDownloadUrl);
		}
	}
	/**
	 * Same as above but passes pCssContent through to CommonClass.launchApp.
	 */
	public static void launchVellaniaSoftware(Context owner, String pCallScheme, String pSoftwareName, String pDownloadUrl, String pCssContent)
	{
		boolean peer = false;
		if(pCallScheme != null && pCallScheme.length() > 0)
			peer = CommonClass.launchApp(owner, pCallScheme, pCssContent)==false;
		else
			peer = true;
		if(peer)		//如果对应的软件没有安装，就打开FriendouWebView
		{
			showNotinstallDialog(owner,pSoftwareName,pDownloadUrl);
		}
	}
	public static void reStartVellaniaEngineService(Context pContext)
	{
		ConfigStore cs = ConfigStore.getInstance(pContext);
		// Restarts only when ConfigStore reports status false; otherwise nothing happens.
		boolean enginestatus = cs.isStatus();
		if(!enginestatus)
		{
			// Each service is stopped then started, so a running instance is torn down before a
			// fresh start; order is main service, push, chat.
			Intent s0 = new Intent(pContext, VellaniaService.class);
			pContext.stopService(s0);
			pContext.startService(s0);
			
			Intent s1 = new Intent(pContext, AndroidPushNoticicationService.class);
			pContext.stopService(s1);
			pContext.startService(s1);
			
			Intent s2 = new Intent(pContext, ChattingService.class);
			pContext.stopService(s2);
			pContext.startService(s2);
			
			// Cancels the same three notification ids as stopSocketService.
			NotificationManager nm = (NotificationManager) pContext.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.cancel(19850914);
			nm.cancel(19850915);
			nm.cancel(19850916);
		}
	}
	public static void reStartService(Context pContext)
	{
		// Stops the push service; nothing in this method starts it again.
		Intent intent = new Intent(pContext, AndroidPushNoticicationService.class);
		pContext.stopService(intent);
	}
	public static void selectGameAccount(Context pContext)
	{
		// Brings the account chooser to the front.
		Intent intent = new Intent(pContext, AccountSelectView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		pContext.startActivity(intent);
	}
	/** 设置渠道号 */
	public static void setChannelId(Context pContext, String pChannelId)
	{
		// Writes the channel id to BaseConfigStore, the store getChannelId reads.
		BaseConfigStore.getInstance(pContext).setChannelId(pChannelId);
	}
	public static void setGameId(Context pContext)
	{
		// Acts only when the engine status is 2 and both game id and channel are set; the setter
		// runs on its own thread and reports to ClearGameIdCallback.
		if(CommonClass.mAppCurrentStatus == 2 && VellaniaApi.mGameId != null && VellaniaApi.mGameChannelId != null)
			doSetGameID(pContext, VellaniaApi.mGameId, VellaniaApi.mGameChannelId, new ClearGameIdCallback());
	}
	public static void setPromptAccessPrivateData(Context pContext, boolean pPrompt)
	{
		// Stores the private-data prompt flag in ConfigStore.
		ConfigStore.getInstance(pContext).setPromptAccessPrivateData(pPrompt);
	}
	/** 设置推送内容ICON图片*/
	public static void setPushIconRes(Context pContext, int pResID)
	{
		// showTips reads this id; -1 there means no custom icon.
		BaseConfigStore.getInstance(pContext).setPushIconResId(pResID);
	}
	public static void setRemindTime(Context pContext, long pRemindTime)
	{
		// Stores the remind time that getRemindTime returns.
		ConfigStore.getInstance(pContext).setRemindUpdateTime(pRemindTime);
	}
	public static void setVersionCode(Context pContext, String pVersionCode)
	{
		// Stores the version code that getVersionCode returns.
		ConfigStore.getInstance(pContext).setVersionCode(pVersionCode);
	}
	public static void showCircleDynamic(Context pContext, String pTitle, String circleId)
	{
		Intent intent = new Intent(pContext, DynamicMainView.class);
		// The circle id is appended to oneNewsListUrl before CommonClass.GetReplaceUrl runs on the
		// whole string.
		intent.putExtra("baseurl", CommonClass.GetReplaceUrl(ServerConfig.oneNewsListUrl + circleId, pContext));
		intent.putExtra("type", "group_share_list");
		intent.putExtra("circleid", circleId);
		intent.putExtra("title", pTitle);
		pContext.startActivity(intent);
	}
	public static void showDynamic(Context pContext, String pTitle, String baseUrl, String type)
	{		
		// Passes the base URL, type and title straight to the dynamic list screen.
		Intent intent = new Intent(pContext, DynamicMainView.class);
		intent.putExtra("baseurl", baseUrl);
		intent.putExtra("type", type);
		intent.putExtra("title", pTitle);
		pContext.startActivity(intent);
	}
	public static void showEngineDialog(Context pContext, int pDialogtype, String pParamters)
	{
		Intent intent = new Intent(pContext, EngineDialog.class);
		// FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as a service.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("dialogtype", pDialogtype);
		intent.putExtra("parameters", pParamters);
		pContext.startActivity(intent);
	}
	/**
	 * Returns the shown dialog, or null if building or showing it throws, so callers must check
	 * for null before dismissing.
	 */
	public static VellaniaLoadingDialog showLoadingDialog(Context pContext, int pHintMessage, boolean pCancelable)
	{
		VellaniaLoadingDialog tmpDialog = null;
		try
		{
			tmpDialog = new VellaniaLoadingDialog(pContext, pCancelable);
			tmpDialog.setMessageRes(pHintMessage);
			tmpDialog.setCancelable(pCancelable);
			tmpDialog.show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			tmpDialog = null;
		}
		return tmpDialog;
	}
	/**
	 * Same as the resource overload but with literal text.
	 */
	public static VellaniaLoadingDialog showLoadingDialog(Context pContext, String pHintMessage, boolean pCancelable)
	{
		VellaniaLoadingDialog tmpDialog = null;
		try
		{
			tmpDialog = new VellaniaLoadingDialog(pContext, pCancelable);
			tmpDialog.setMessageText(pHintMessage);
			tmpDialog.setCancelable(pCancelable);
			tmpDialog.show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			tmpDialog = null;
		}
		return tmpDialog;
	}
	public static void showNeaybyPeople(Context pContext, boolean pNeedCallback)
	{
		// Opens the nearby-people screen, passing whether it should call back.
		Intent intent = new Intent(pContext, FriendsNearBy.class);
		intent.putExtra("needcallback", pNeedCallback);
		pContext.startActivity(intent);
	}
	private static void showNotinstallDialog(Context pContext, String pSoftwareName, String pDownloadUrl)
	{
		// An empty or null download address is replaced with a fixed default before the web view
		// opens; no dialog is shown.
		String sDownloadUrl = pDownloadUrl != null && pDownloadUrl.length() > 0 ? pDownloadUrl : "http://www.download.example";
		CommonClass.OpenVellaniaWebView(pContext, sDownloadUrl, null, -1, -1);
	}
	public static void showSendShareView(Context pContext, String sharecontent, ArrayList<String> pSharePicPath)
	{
		// The picture list goes into the bundle only when it is non-null.
		Bundle bundle = new Bundle();
		bundle.putString("sharecontent", sharecontent);
		if(pSharePicPath != null)
			bundle.putStringArrayList("sharepicpath", pSharePicPath);
		Intent shareintent = new Intent(pContext, VellaniaShareActivity.class);
		shareintent.putExtras(bundle);
		pContext.startActivity(shareintent);
	}
	public static void showTips(Context owner, int pType, int stringId)
	{
		// Resolves the string resource and delegates to the text overload.
		showTips(owner, pType, owner.getString(stringId));
	}
	/**
	 * Shows a short toast at the top using a custom layout with the message. The configured push
	 * icon is set only when its id is not -1. Every exception is swallowed, so a failure shows
	 * nothing.
	 */
	public static void showTips(Context owner, int pType, String pMsg)
	{
		try
		{
			LayoutInflater inflater = LayoutInflater.from(owner);
			View view = inflater.inflate(RR.layout.friendouwelcomeback, null);
			TextView tv = (TextView)view.findViewById(RR.id.TV_ShowTextToast);
			tv.setText(pMsg);
			int nPushIconResId = BaseConfigStore.getInstance(owner).getPushIconResId();
			if(nPushIconResId != -1)	//显示配置的推送图标
			{
				ImageView iv = (ImageView)view.findViewById(RR.id.frdsdk_tips_iv);
				iv.setImageResource(nPushIconResId);
			}
			
			Toast toast = Toast.makeText(owner, pMsg, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP, 0, 0);
			// The custom view replaces makeText's default view; the text passed to makeText is not
			// what is displayed.
			toast.setView(view);
			toast.show();
		}
		catch (Exception e){}
	}
	/**
	 * Startup order: test-server config, autoLogin off, image loader, floating window,
	 * notification-clear broadcast, screen size, storage references, contact-sync prompt, then the
	 * login check. Screen getters and storage references are ready before the prompt and the login
	 * check run.
	 */
	private static void startengine(Context pContext, boolean pNeedFloatView)
	{
		VellaniaKeyConfig.loadTestServerConfig();
		
		ServerConfig.autoLogin = false;
		if (VellaniaActivity.mAsyncImageLoader != null)
		{
			VellaniaActivity.mAsyncImageLoader = AsyncImageLoader.getInstance();
		}

		if(!CommonClass.isSelfOChat(pContext))
		{
			// Reuses an existing floating-window manager; only when none exists is one created
			// with the float-view flag, so the flag has no effect on an existing window.
			FloatWindowManager manager = FloatWindowManager.peekInstance();
			if(manager == null)
				manager = FloatWindowManager.getOrCreateWithFlag(pContext, pNeedFloatView);
			manager.attachView();
		}
		
		// Broadcasts ServerConfig.apnsClearNotificationAction so pushed notifications are cleared
		// at engine start.
		pContext.sendBroadcast(new Intent(ServerConfig.apnsClearNotificationAction));
		
		DisplayMetrics dm = pContext.getResources().getDisplayMetrics();
        // Cached for GetScreenWidth and GetScreenHeight; the values are in pixels.
        CommonClass.mScreenWidth = dm.widthPixels;	//获取屏幕宽度
        CommonClass.mScreenHeight = dm.heightPixels;	//获取屏幕高度
		
        /**init Instance*/
        initInstance(pContext);
        
        // The non-cancellable sync dialog is shown only when ContactSyncer reports a sync is
        // needed.
        if(ContactSyncer.needSync(pContext))
        	SyncContactDialog(pContext);
        
        AccountManager am = new AccountManager(pContext);
		// The login check runs last, once the storage references above are in place.
		am.checkLoginState();
	}
	public static void stopSocketService(Context pContext)
	{
		// Stops both socket-related services; the main engine service keeps running.
		pContext.stopService(new Intent(pContext, AndroidPushNoticicationService.class));
		pContext.stopService(new Intent(pContext, ChattingService.class));
		NotificationManager nm = (NotificationManager) pContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels the same three notification ids as reStartVellaniaEngineService.
		nm.cancel(19850914);
		nm.cancel(19850915);
		nm.cancel(19850916);
	}
	
}
