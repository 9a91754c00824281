/*
 * Stores one ip and port per server type in a database table keyed by its type column, behind a
 * lazily built shared instance. saveAddress first updates the row for a type and inserts a new row
 * only when the update changed none, so repeated saves for a type keep a single row. getIp and
 * getPort read the first matching row, returning null or 0 when there is no row or the column is
 * null.
 */
package com.vellania.pushmodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.vellania.database.DatabaseHelper;
import com.vellania.database.DatabaseManager;

public class ServerAddressStore {
	private static ServerAddressStore instance = null;
	
	public static int typeMain = 0;
	public static int typeBackup = 1;
	public static int typeSecond = 2;
	public static int typeThird = 3;

	/**
	 * Extra types sit above 100, clear of the main, backup, second and third types 0 to 3:
	 * typeExtra1 is 101.
	 */
	private static int baseType = 100;
	public static int typeExtra1 = baseType + 1;
	public static int typeExtra2 = baseType + 2;
	public static int typeExtra3 = baseType + 3;
	
	DatabaseManager database = null;
	
	public static ServerAddressStore getInstance(Context context) {
		if (instance == null) {
			instance = new ServerAddressStore(context);
		}
		return instance;
	}
	
	public ServerAddressStore(Context context) {
		database = DatabaseManager.getInstance(context);
	}
	
	public String getIp(int type) {
		String ip = null, where = null;
		
		where = "type=" + type;
		
		Cursor cursor = database.query(DatabaseHelper.socketServerConfig, where, null, null);
		if (cursor.moveToFirst()) {
			int ipIndex = cursor.getColumnIndex("ip");
			if (!cursor.isNull(ipIndex)) {
				ip = cursor.getString(ipIndex);
			}
		}
		cursor.close();
		return ip;
	}
	
	/**
	 * 保存到数据库
	 * 
	 * @param ip
	 */
	public void saveAddress(int type, String ip, int port) {
		ContentValues cv = new ContentValues();
		cv.put("type", type);
		cv.put("ip", ip);
		cv.put("port", port);

		String where = "type=" + type;
		
		if (database.update(DatabaseHelper.socketServerConfig, cv, where,
				null) <= 0) {
			database.insert(DatabaseHelper.socketServerConfig, null, cv);
		}
	}
	
	public int getPort(int type) {
		int port = 0;
		String where = "type=" + type;
		
		Cursor cursor = database.query(DatabaseHelper.socketServerConfig, where, null, null);
		if (cursor.moveToFirst()) {
			int ipIndex = cursor.getColumnIndex("port");
			if (!cursor.isNull(ipIndex)) {
				port = cursor.getInt(ipIndex);
			}
		}
		cursor.close();
		return port;
	}
}
