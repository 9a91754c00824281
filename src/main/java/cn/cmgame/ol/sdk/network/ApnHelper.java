/*
 * Reads and edits the system APN table through the telephony carriers content provider, so that
 * traffic can be moved onto a cmwap APN with a fixed proxy and port and later moved back.
 * setCmwapApn is the entry point. It records the current APN name in the shared oldApn field and
 * checks that the SIM has MCC 460 with MNC 00, 02 or 07. It then either creates the CMCC_CMWAP row
 * or looks up an existing one, and makes that row the preferred APN. restoreApn is meant to
 * follow: it turns Wi-Fi back on when the SDK controls it, switches back to the recorded name and
 * clears oldApn, while apnSwitchDepth makes nested setCmwapApn calls skip the switch.
 */
package cn.cmgame.ol.sdk.network;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.cmgame.ol.billing.core.BillingSdk;
import cn.cmgame.ol.sdk.util.Utils;

import java.util.ArrayList;

public class ApnHelper {
	public static final String TAG = "APNSetting";
	
	//APN
	public static final String CMCC_WAP_NAME = "CMCC_CMWAP";
	
	public static final String APN_CMWAP = "cmwap";
	public static final String APN_CMNET = "cmnet";
	public static final String APN_NONE = "none";
	
	//PORTS
	private static final String PORT = "80";
	
	//HOST
	private static final String WAP_PROXY_HOST = "10.0.0.172";
	
	//mcc,mnc.
	private static final String MCC_CHINA_MOBILE = "460"; //china_mobile mcc
	private static final String MNC_00 = "00";
	private static final String MNC_02 = "02";
	private static final String MNC_07 = "07";
		
	private static final String APN_TYPE_DEFAULT = "default";
	/**
	 * Name of the APN that was current before the last outermost setCmwapApn, or null when there
	 * is nothing to restore; being static, it is shared by every caller.
	 */
	private static String oldApn = null;
	public static final String APN_ID_COLUMN = "apn_id"; //默认的列字段名称
	
	private static final Uri CARRIERS_URI = Uri
			.parse("content://telephony/carriers");
	private static final Uri PREFER_APN_URI = Uri
			.parse("content://telephony/carriers/preferapn");
	
	/**
	 * Counts setCmwapApn calls since the last restoreApn, and only the call that raises it to 1
	 * does any switching; restoreApn sets it back to 0 rather than decrementing it.
	 */
	private static int apnSwitchDepth = 0; // 切换apn的嵌套层数
	
	/*********************** APN ****************************/

	public static int createCmccWapApn(Context context) {
		// The result is -1 when the insert or the query throws, 0 when the inserted row cannot be
		// read back, and otherwise the new row's _id.
		int resultId = -1;
		Utils.log("Network","create a new apn:cmcc_cmwap");
		String simNumer = getSimOperator2(context);
		ContentValues values = new ContentValues();
		values.put("name", ApnHelper.CMCC_WAP_NAME);
		// numeric is mcc followed by mnc; for example, SIM operator 46002 gives numeric 46002, mcc
		// 460 and mnc 02.
		values.put("numeric",getMcc(simNumer)+getMnc(simNumer));
		values.put("mcc", getMcc(simNumer));
		values.put("mnc", getMnc(simNumer));
		values.put("apn", ApnHelper.APN_CMWAP);
		values.put("proxy", ApnHelper.WAP_PROXY_HOST);
		values.put("port", ApnHelper.PORT);
		values.put("type", ApnHelper.APN_TYPE_DEFAULT);
		// hasCmccWapApn and listCmwapApnIds only accept rows whose current column is 1, so the new
		// row is written with that value.
		values.put("current", "1");

		try {
			Uri uri = context.getContentResolver().insert(
					ApnHelper.CARRIERS_URI, values);
			// The new row is read back through the URI returned by insert, which is how its _id is
			// learned.
			Cursor cursor = context.getContentResolver().query(uri, null, null,
					null, null);
			if (null != cursor) {
				cursor.moveToFirst();
				int columnNumber = cursor.getColumnIndex("_id");
				resultId = cursor.getInt(columnNumber);
				cursor.close();
			} else {
				resultId = 0;
			}
			Utils.log("Network","CMCC_WAP.uri=" + uri + " and id=" + resultId);
		} catch (Exception e) {
			e.printStackTrace();
			resultId = -1;
		}
		return resultId;
	}

	private static String getSimOperator2(Context context){
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimOperator();
	}

	/**
	 * Takes the first three characters of the operator string, or null for a null or empty input
	 * or one shorter than three characters, because the substring exception is caught.
	 */
	private static String getMcc(String simNumber) {
		String mcc = null;
		try {
			if (simNumber != null && !"".equals(simNumber)) {
				mcc = simNumber.substring(0, 3);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mcc;
	}

	/**
	 * Takes characters 3 and 4 of the operator string, so a six-digit operator such as 460001
	 * still yields 00; it is null for null or empty input or fewer than five characters.
	 */
	private static String getMnc(String simNumber) {
		String mnc = null;
		try {
			if (simNumber != null && !"".equals(simNumber)) {
				mnc = simNumber.substring(3, 5);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mnc;
	}

	/**
	 * 判断当前SIM卡是否中国移动
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isChinaMobileSim(Context context) {
		boolean isMobilekSim = false;
		try {
			String simNumber = getSimOperator2(context);
				String mcc = getMcc(simNumber);
				// A missing SIM makes mcc null, so equals throws and the catch turns that into
				// false; for example, 46007 passes both checks, while 46001 fails the MNC check.
				if (mcc.equals(MCC_CHINA_MOBILE)) {
					String mn = getMnc(simNumber);
					if(MNC_00.equals(mn)||MNC_02.equals(mn)||MNC_07.equals(mn)){
						isMobilekSim = true;
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isMobilekSim;
	}

	/**
	 * 数据库中是否存在cmccWap类型的apn
	 * @param context
	 * @param apnName
	 * @return
	 */
	public static boolean hasCmccWapApn(Context context, String apnName) {
		boolean hasCmccWapApn = false;
		try {
			Cursor cursor = context.getContentResolver().query(
					ApnHelper.CARRIERS_URI, null, null, null, null);
			String DEFAULT_MNC = ""; 
			
			String simNumer = getSimOperator2(context);
			if(!TextUtils.isEmpty(simNumer))
			{
				// The MNC to match comes from the SIM, so a cmwap row for another MNC is not
				// counted.
				DEFAULT_MNC = ApnHelper.getMnc(simNumer);
			}

			
			// Scans the carrier rows for one with apn cmwap, the WAP proxy host, port 80, current
			// 1, MCC 460, the SIM's MNC and a type containing default; a non-empty apnName must
			// also equal the row name, ignoring case.
			while (null != cursor && cursor.moveToNext()) {
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String apn = cursor.getString(cursor.getColumnIndex("apn"));
				String proxy = cursor.getString(cursor.getColumnIndex("proxy"));
				String port = cursor.getString(cursor.getColumnIndex("port"));
				String type = cursor.getString(cursor.getColumnIndex("type"));
				String mcc = cursor.getString(cursor.getColumnIndex("mcc"));
				String mnc = cursor.getString(cursor.getColumnIndex("mnc"));
				String current = cursor.getString(cursor.getColumnIndex("current"));
				hasCmccWapApn = ApnHelper.APN_CMWAP.equals(apn) && ApnHelper.WAP_PROXY_HOST.equals(proxy)
						&& ApnHelper.PORT.equals(port) && "1".equals(current)
						&& ApnHelper.MCC_CHINA_MOBILE.equalsIgnoreCase(mcc)
						&& DEFAULT_MNC != null && DEFAULT_MNC.equals(mnc)
						&& type != null && type.indexOf(ApnHelper.APN_TYPE_DEFAULT) != -1;

				if (!TextUtils.isEmpty(apnName)) {
					hasCmccWapApn = apnName.equalsIgnoreCase(name)
							&& hasCmccWapApn;
				}

				// The flag is overwritten on every row, so it ends up true only when the loop
				// broke on a match.
				if (hasCmccWapApn) {
					break;
				}
			}
			
			if (null != cursor) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			hasCmccWapApn = false;
		}
		return hasCmccWapApn;
	}
	
	public static ArrayList<Integer> listCmwapApnIds(Context context, String apnName) {
		ArrayList<Integer> cmwapApnIds = new ArrayList<Integer>();
		
		// Unlike hasCmccWapApn, this does not compare the proxy and filters the MCC in the query
		// itself; it collects the _id of every matching row instead of stopping at the first.
		Cursor cursor = context.getContentResolver().query(
				ApnHelper.CARRIERS_URI, null, "mcc = '460'", null, null);
		String DEFAULT_MNC = ""; 
		
		String simNumer = getSimOperator2(context);
		if(!TextUtils.isEmpty(simNumer))
		{
			DEFAULT_MNC = ApnHelper.getMnc(simNumer);
		}

		while (null != cursor && cursor.moveToNext()) {
			String port = cursor.getString(cursor.getColumnIndex("port"));
			String type = cursor.getString(cursor.getColumnIndex("type"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String apn = cursor.getString(cursor.getColumnIndex("apn"));
			String mnc = cursor.getString(cursor.getColumnIndex("mnc"));
			String current = cursor.getString(cursor.getColumnIndex("current"));
			boolean hasCmccWapApn = ApnHelper.APN_CMWAP.equals(apn)
					&& ApnHelper.PORT.equals(port) 
					&& type != null
					&& type.indexOf(ApnHelper.APN_TYPE_DEFAULT) != -1
					&& "1".equals(current)
					&& DEFAULT_MNC != null && DEFAULT_MNC.equals(mnc);

			if (!TextUtils.isEmpty(apnName)) {
				hasCmccWapApn = ApnHelper.CMCC_WAP_NAME.equalsIgnoreCase(name)
						&& hasCmccWapApn;
			}

			if (hasCmccWapApn) {
				cmwapApnIds.add(cursor.getInt(cursor.getColumnIndex("_id")));
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return cmwapApnIds;
	}
	
	
	/**
	 * 获取默认的接入的apn的id
	 * @param context
	 * @return
	 */
	public static int getPreferApnId(Context context){
		
		// 0 means no preferred APN row was found, and isPreferApnCmwap treats it that way.
		int defaultApnId = 0 ;
		Cursor cursor = context.getContentResolver().query(
				ApnHelper.PREFER_APN_URI, null, null, null, null);
				
		if(cursor != null && cursor.moveToNext()){
			defaultApnId = cursor.getInt(cursor.getColumnIndex("_id"));
			cursor.close();
		}else{
			if(cursor != null){
				cursor.close();
			}
		}
		return defaultApnId;
	}
	
	public static boolean isPreferApnCmwap(Context context){
		try {
			// The result is true only when the preferred APN id is one of the matching cmwap rows
			// for this SIM's MNC; any exception gives false.
			ArrayList<Integer> cmnetApnIds = listCmwapApnIds(context,null);

			int defaultApnId = getPreferApnId(context);

			if (defaultApnId == 0 || cmnetApnIds == null) {
				return false;
			}

			for (int i = 0; i < cmnetApnIds.size(); i++) {
				if (cmnetApnIds.get(i) == defaultApnId) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
	
	public static boolean isCmccWapApnExist(Context context) {
		// Matches on the row name alone, ignoring apn, proxy and MNC.
		Cursor cursor = context.getContentResolver().query(ApnHelper.CARRIERS_URI, null, " name='"+ApnHelper.CMCC_WAP_NAME+"' ", null, null);
		boolean ret = false;
		if (cursor != null && cursor.moveToFirst()) {
			ret = true;
			cursor.close();
		}
		Utils.log("Network"," is exist apn: cmcc cmwap ? " + ret);
		return ret;
	}
	
	public static void restoreApn(Context context){	
		// Resetting the depth lets the next setCmwapApn switch again, however many nested calls
		// came before.
		apnSwitchDepth = 0;

		if (BillingSdk.isWifiControlEnabled()) {// 是否控制wifi开关
			((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
		}
		Utils.log("Network", "restoreApn and the old apn " + oldApn, true);
		 // Nothing is switched when the recorded APN is empty or already cmwap; either way oldApn
		 // is cleared, so a second restoreApn does nothing.
		 if(!TextUtils.isEmpty(oldApn) && !ApnHelper.APN_CMWAP.equals(oldApn)){
			 switchCurrentApn(context, oldApn);
			 oldApn = null;
		 }else{
			 oldApn = null;
		 }
	 }
	
	public static boolean setCmwapApn(Context context){
		apnSwitchDepth++;
		// Nested calls only raise the counter and report success without touching the APN table.
		if (apnSwitchDepth <= 1) {
			
			boolean ret = true;

			// oldApn is overwritten here, so it records the APN seen by the outermost call.
			oldApn = Utils.getCurrentApnName(context);
			Utils.log("Network", "setCmwapApn and the old apn " + oldApn, true);
			
			// When the device is already on cmwap nothing changes and ret stays true.
			if (!ApnHelper.APN_CMWAP.equalsIgnoreCase(oldApn)) {
				// An empty name, or one containing none, is recorded as cmnet, so restoreApn later
				// switches to a cmnet row instead of doing nothing.
				if (TextUtils.isEmpty(oldApn) || oldApn.contains(APN_NONE)) {
					oldApn = ApnHelper.APN_CMNET;
				}
				if (isChinaMobileSim(context)) {
						// When no complete CMCC_CMWAP row exists, one is inserted; otherwise the
						// existing row is looked up by name and apn. Either id is then written as
						// the preferred APN, and ret reports whether that update changed a row.
						if (!hasCmccWapApn(context, ApnHelper.CMCC_WAP_NAME)) {
							int apnId = createCmccWapApn(context);
							ret = setPreferApn(apnId, context);
						} else {
							int apnId = queryCmccWapApnId(context, ApnHelper.APN_CMWAP);
							ret = setPreferApn(apnId, context);
							Utils.log("Network" ,"Try to connect cmcc_cmwap apn... and result is "+ret);
						}
				}else{
					/* 非中国移动卡 */
					ret = false;
				}
			}
			return ret;
		}
	return true;
	}

	/**
	 * 查找指定的apn类型的id
	 * @param context
	 * @param apnName
	 * @return
	 */
	private static int queryApnIdByApn(Context context, String apnName){
		Cursor cursor = null;
		try {
			// Returns the _id of the first row with that apn, lower-cased, and current 1, or -1
			// when no row matches; the finally block closes the cursor on every return path.
			cursor = context.getContentResolver().query(
					ApnHelper.CARRIERS_URI, null, "apn = ? and current = 1",
					new String[] { apnName.toLowerCase() }, null);
			if (null == cursor) {
				return -1;
			}
			if (!cursor.moveToFirst()) {
				return -1;
			}

			return cursor.getInt(cursor.getColumnIndex("_id"));

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private static int queryCmccWapApnId(Context context, String cmwapApn){
		Cursor cursor = null;
		try {
			// Works like queryApnIdByApn, but matches the CMCC_CMWAP name and does not require
			// current to be 1.
			cursor = context.getContentResolver().query(
					ApnHelper.CARRIERS_URI, null, "name=? and apn = ? ",
					new String[] { ApnHelper.CMCC_WAP_NAME,cmwapApn.toLowerCase() }, null);
			if (null == cursor) {
				return -1;
			}
			if (!cursor.moveToFirst()) {
				return -1;
			}

			return cursor.getInt(cursor.getColumnIndex("_id"));

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public static boolean setPreferApn(int apnId, Context context) {
		try {
			ContentValues values = new ContentValues();
			values.put(ApnHelper.APN_ID_COLUMN, apnId);
			// The result is true when at least one preferapn row was updated, and false for zero
			// rows or any exception.
			int result = context.getContentResolver().update(
					ApnHelper.PREFER_APN_URI, values, null, null);
			return result > 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static int switchCurrentApn(Context context, String newApn) {
		// Returns the number of rows updated, 0 when no id was found, or -1 if a SQLException is
		// thrown.
		int result = -1;
		try {
			int newApnId = -1;
			// cmwap is resolved through the CMCC_CMWAP row; any other name is resolved through the
			// first current row with that apn value.
			if (APN_CMWAP.equals(newApn)) {
				newApnId = queryCmccWapApnId(context,newApn);
			} else {
				newApnId = queryApnIdByApn(context, newApn);
			}
			Utils.log("Network", "Update current apn, new apn="+newApn+" and apnId="+newApnId);	
			if (newApnId > -1) {
				ContentValues values = new ContentValues();
				values.put("apn_id", newApnId);
				result = context.getContentResolver().update(
						ApnHelper.PREFER_APN_URI, values, null, null);
			} else {
				result = 0;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static void setOldApn(String apn){
		oldApn = apn;
	}
	
	public static String getOldApn() {
		return oldApn;
	}


}
