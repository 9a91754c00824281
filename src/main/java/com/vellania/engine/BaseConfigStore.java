/*
 * Keeps app-wide base settings (push icon resource, channel id, floating icon position) as columns
 * of the friendoubaseconfig table, which these methods treat as a single row. Each setter updates
 * all rows and inserts a new row only when no row was updated, so the first write creates the row
 * and later writes change just their column. Each getter reads the first row of a full-table query
 * and falls back to a default when there is no row or the column is null.
 */
package com.vellania.engine;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.vellania.database.DatabaseManager;

public class BaseConfigStore {
	private BaseConfigStore(Context context) {
		db = DatabaseManager.getInstance(context);
	}

	DatabaseManager db = null;

	/**
	 * Lazily creates the single instance from the first context passed in; later contexts are
	 * ignored.
	 */
	public static BaseConfigStore getInstance(Context context) {
		if(instance == null)
			instance = new BaseConfigStore(context);
		
		return instance;
	}
	
	static BaseConfigStore instance = null;
	
	public Cursor queryConfig() {
		return db.query("friendoubaseconfig", null, null,null);
	}
	
	public int getPushIconResId() {
		// -1 is returned when no row exists or the column is null.
		int resId = -1;
		
		Cursor cur = queryConfig();
		if(cur.moveToFirst()) {
			int id = cur.getColumnIndex("pushiconresid");
			if(!cur.isNull(id)) {
				resId = cur.getInt(id);
			}
		}
		cur.close();
		return resId;
	}
	
	public void setPushIconResId(int resId) {
		ContentValues cv = new ContentValues();
		cv.put("pushiconresid", resId);
		
		if(db.update("friendoubaseconfig", cv, null, null) <= 0) {
			db.insert("friendoubaseconfig", null, cv);
		}
	}
	
	public void setChannelId(String channelId) {
		ContentValues cv = new ContentValues();
		cv.put("channelid", channelId);
		// Channel "7" turns off caching
		if (channelId != null && channelId.equals("7")){
			// Setting any other channel id leaves ServerConfig.allowCache as it was.
			ServerConfig.allowCache = false;
		};
		if(db.update("friendoubaseconfig", cv, null, null) <= 0) {
			db.insert("friendoubaseconfig", null, cv);
		}
	}
	
	public String getChannelId() {
		// Defaults to the string "0" when no row exists or the value is null.
		String channelId = "0";
		Cursor cur = queryConfig();
		if(cur.moveToFirst()) {
			int id = cur.getColumnIndex("channelid");
			if(cur.isNull(id)) {
				channelId = "0";
			}
			else {
				channelId = cur.getString(id);
			}
		}
		cur.close();
		return channelId;
	}
	
	public void setFloatIconX(int x) {
		
		ContentValues cv = new ContentValues();
		cv.put("floaticonx", x);
		
		if(db.update("friendoubaseconfig", cv, null, null) <= 0) {
			db.insert("friendoubaseconfig", null, cv);
		}
	}
	
	public void setFloatIconY(int y) {
		ContentValues cv = new ContentValues();
		cv.put("floaticony", y);
		
		if(db.update("friendoubaseconfig", cv, null, null) <= 0) {
			db.insert("friendoubaseconfig", null, cv);
		}
	}

	public int getFloatIconX() {
		int x = -1;
		Cursor cur = queryConfig();
		if(cur.moveToFirst()) {
			int id = cur.getColumnIndex("floaticonx");
			if(cur.isNull(id)) {
				x = -1;
			}
			else {
				x = cur.getInt(id);
			}
		}
		cur.close();
		return x;
	}

	public int getFloatIconY() {
		int y = -1;
		Cursor cur = queryConfig();
		if(cur.moveToFirst()) {
			int id = cur.getColumnIndex("floaticony");
			if(cur.isNull(id)) {
				y = -1;
			}
			else {
				y = cur.getInt(id);
			}
		}
		cur.close();
		return y;
	}
}
