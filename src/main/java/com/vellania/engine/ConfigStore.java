/*
 * Persists per-user settings and one-shot flags as columns of the friendouconfig table, used as a
 * single row. Boolean settings are stored as 1 or 0 and read back by comparing with 1, so any
 * other stored value counts as false. Most setters update every row and insert only when the
 * update touched none, which creates the row on first write; getters read the first row of a
 * full-table query and return a per-column default when the row or value is missing. Each getter
 * closes its cursor before returning.
 */
package com.vellania.engine;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.vellania.database.DatabaseManager;
import com.vellania.friendsmodel.FriendsListStorage;

public class ConfigStore {
	private ConfigStore(Context context) {
		db = DatabaseManager.getInstance(context);
	}
	
	DatabaseManager db = null;
	
	/**
	 * Creates the instance on first call with that context; later calls return it whatever context
	 * they pass.
	 */
	public static ConfigStore getInstance(Context context) {
		if(instance == null)
			instance = new ConfigStore(context);
		
		return instance;
	}
	
	static ConfigStore instance = null;
	
	public Cursor queryConfig() {
		return db.query("friendouconfig", null, null,null);
	}
	
	public void setStatus(boolean status) {
		ContentValues cv = new ContentValues();
		cv.put("status", status ? 1 : 0);
		if(db.update("friendouconfig", cv, null, null) <= 0) {
			db.insert("friendouconfig", null, cv);
		}
	}
	
	public void setBeAddNeedVerify(boolean need) {
		ContentValues cv = new ContentValues();
		cv.put("beaddneedverify", need ? 1:0);
		
		if(db.update("friendouconfig", cv, null, null) <= 0) {
			db.insert("friendouconfig", null, cv);
		}
	}
	
	public boolean isBeAddNeedVerify() {
		// With no row this returns false, and a null column gives false too, so this initial true
		// is never returned.
		boolean ret = true;
		Cursor cur = queryConfig();

		if (cur.moveToFirst()) {
			int id = cur.getColumnIndex("beaddneedverify");
			// A null column is taken as 0, so an unset flag means no verification is needed.
			int need = cur.isNull(id) ? 0 : cur.getInt(id);
			ret = need == 1;
		}
		else {
			ret = false;
		}

		cur.close();
		return ret;
	}
	
	public void setNotifyCountId(String id) {
		ContentValues cv = new ContentValues();
		// A null id is stored as "0", matching the getter's default.
		cv.put("notifycountid", id == null ? "0" : id);
		if(db.update("friendouconfig", cv, null, null) <= 0) {
			db.insert("friendouconfig", null, cv);
		}
	}
	
	public String getNotifyCountId() {
		Cursor cur = queryConfig();
		String id = "0";
		// Both a missing row and a null column give "0", so callers cannot tell an unset id from a
		// stored "0".
		if(cur.moveToFirst()) {
			int i = cur.getColumnIndex("notifycountid");
			if(cur.isNull(i)) {
				id = "0";
			}
			else {
				id = cur.getString(i);
			}
		}
		cur.close();
		return id;
	}
	 
	 public void setNeedLogin(boolean isNeedLogin) {
		ContentValues cv = new ContentValues();
		cv.put("needlogin", isNeedLogin ? 1 : 0);
		if(db.update("friendouconfig", cv, null, null) <= 0) {
			db.insert("friendouconfig", null, cv);
		}
	 }
	 
	 public boolean isNeedLogin() {
		 // Returns true only when no row exists; with a row, a null column reads as 0 and gives
		 // false.
		 boolean need = true;
		 Cursor cur = queryConfig();
		 if(cur.moveToFirst()) {
			 int i = cur.getColumnIndex("needlogin");
			 int nl = cur.isNull(i) ? 0 : cur.getInt(i);
			 need = nl == 1;
		 }
		 cur.close();
		 return need;
	 }
	 
	 public boolean isStatus() {
		 boolean ret = true;
		 
		 Cursor cur = queryConfig();
		 if(cur.moveToFirst()) {
			 int i = cur.getColumnIndex("status");
			 // Unlike the other flags, a null status column reads as 1, so status defaults to true
			 // both with no row and with an unset value.
			 int s = cur.isNull(i) ? 1 : cur.getInt(i);
			 ret = (s == 1);
		 }
		 cur.close();
		 return ret;
	 }

	 public boolean isWelcomeShown() {
		 boolean ret = true;
		 
		 Cursor cur = queryConfig();
		 if (cur.moveToFirst()) {
			// No row or a null column means the welcome has not been shown yet.
			int i = cur.getColumnIndex("haveshowwelcome");
			int s = cur.isNull(i) ? 0 : cur.getInt(i);
			ret = (s == 1);
		}
		 else {
			ret = false;
		 }
		 
		cur.close();
		return ret;
	 }
	 
	 public void markWelcomeShown() {
		 ContentValues cv = new ContentValues();
		 cv.put("haveshowwelcome", 1);
		 
		 // Only an update is issued here, so without an existing row the flag is not stored and
		 // isWelcomeShown keeps returning false.
		 if (cv.size() > 0) {
			db.update("friendouconfig", cv, null, null);	
		}
	 }

	public boolean isBlacklistLoaded() {
		boolean ret = true;
		Cursor cur = queryConfig();

		if (cur.moveToFirst()) {
			int id = cur.getColumnIndex("haveloadblacklist");
			int loaded = cur.isNull(id) ? 0 : cur.getInt(id);
			ret = loaded == 1;
		}
		else {
			ret = false;
		}

		cur.close();
		return ret;
	}

	public void markBlacklistLoaded() {
		ContentValues cv = new ContentValues();
		cv.put("haveloadblacklist", 1);

		// Unlike markWelcomeShown, this inserts the row when none exists, so the flag is stored
		// even on a fresh table.
		if(db.update("friendouconfig", cv, null, null) <= 0) {
			db.insert("friendouconfig", null, cv);
		}

	}
	
	public void markChattingListLoaded() {
		ContentValues cv = new ContentValues();
		cv.put("haveloadchattinglist", 1);

		if(db.update("friendouconfig", cv, null, null) <= 0) {
			db.insert("friendouconfig", null, cv);
		}

	}
	
	public boolean isChattingListLoaded() {
		boolean ret = true;
		Cursor cur = queryConfig();

		if (cur.moveToFirst()) {
			int id = cur.getColumnIndex("haveloadchattinglist");
			int loaded = cur.isNull(id) ? 0 : cur.getInt(id);
			ret = loaded == 1;
		}
		else {
			ret = false;
		}

		cur.close();
		return ret;
	}

	public void setVersionCode(String version) {
		ContentValues cv = new ContentValues();
		// A null version is stored as SQL NULL, which getVersionCode then returns as null.
		cv.put("versioncode", version);
		if(db.update("friendouconfig", cv, null, null) <= 0) {
			db.insert("friendouconfig", null, cv);
		}
	}
	
	public String getVersionCode() {
		// null when there is no row or no stored version.
		String vc = null;
		Cursor cur = queryConfig();
		if(cur.moveToFirst()) {
			int i = cur.getColumnIndex("versioncode");
			vc = cur.isNull(i) ? null : cur.getString(i);
		}
		cur.close();
		return vc;
	}
	
	public void setSyncContactTime(long time) {
		ContentValues cv = new ContentValues();
		cv.put("synccontacttime", time);
		if(db.update("friendouconfig", cv, null, null) <= 0) {
			db.insert("friendouconfig", null, cv);
		}
	}
	
	public long getSyncContactTime() {
		// 0 is returned when no sync time has been stored.
		long time = 0;
		Cursor cur = queryConfig();
		if(cur.moveToFirst()) {
			int i = cur.getColumnIndex("synccontacttime");
			time = cur.isNull(i) ? 0 : cur.getLong(i);
		}
		cur.close();
		return time;
	}
	
	public void setMessageVibration(int stat) {
		ContentValues cv = new ContentValues();
		if(stat != -1)
		    cv.put("message_vibration", stat);

		if(db.update("friendouconfig", cv, null, null) <= 0) {
			db.insert("friendouconfig", null, cv);
		}
		
	}
	
	public int getMessageVibration() {
		// Vibration defaults to 0 when nothing is stored, while message_remind defaults to -1.
		int stat = 0;
		Cursor cur = queryConfig();
		if(cur.moveToFirst()) {
			int i = cur.getColumnIndex("message_vibration");
			stat = cur.isNull(i) ? 0 : cur.getInt(i);
		}
		cur.close();
		return stat;
	}
	
	public void setMessageRemind(int stat) {
		ContentValues cv = new ContentValues();
		if(stat != -1)
		    cv.put("message_remind", stat);

		if(db.update("friendouconfig", cv, null, null) <= 0) {
			db.insert("friendouconfig", null, cv);
		}
	}
	
	public int getMessageRemind() {
		// -1 is the default both with no row and with a null column.
		int stat = -1;
		Cursor cur = queryConfig();
		if(cur.moveToFirst()) {
			int i = cur.getColumnIndex("message_remind");
			stat = cur.isNull(i) ? -1 : cur.getInt(i);
		}
		cur.close();
		return stat;
	}
	
	public void setMessagePush(int stat) {
		// A stat of -1 writes nothing, leaving the stored value unchanged.
		if(stat != -1) {
			ContentValues cv = new ContentValues();
			cv.put("message_push", stat);
			
			if(db.update("friendouconfig", cv, null, null) <= 0) {
				db.insert("friendouconfig", null, cv);
			}
		}
	}
	
	/** The push time window the push time editor returns, "HH:mm-HH:mm". */
	public void setMessagePushTime(String time) {
		ContentValues cv = new ContentValues();
		cv.put("message_pushtime", time);
		if(db.update("friendouconfig", cv, null, null) <= 0) {
			db.insert("friendouconfig", null, cv);
		}
	}
	
	public void setNearbyInfo(String info) {
		ContentValues cv = new ContentValues();
		cv.put("nearbyinfoconfig", info);
		if(db.update("friendouconfig", cv, null, null) <= 0) {
			db.insert("friendouconfig", null, cv);
		}
	}
	
	public String getNearbyInfo() {
		String info = null;
		Cursor cur = queryConfig();
		if(cur.moveToFirst()) {
			int j = cur.getColumnIndex("nearbyinfoconfig");
			// The info string is returned as stored, null when absent; no parsing happens here.
			info = cur.isNull(j) ? null : cur.getString(j);
		}
		cur.close();
		return info;
	}
	
	public void setScreenOrientation(int screen) {
		ContentValues cv = new ContentValues();
		cv.put("screenorientation", screen);
		if(db.update("friendouconfig", cv, null, null) <= 0) {
			db.insert("friendouconfig", null, cv);
		}
	}
	
	public int getScreenOrientation() {
		int screen = 0;
		Cursor cur = queryConfig();
		if(cur.moveToFirst()) {
			int j = cur.getColumnIndex("screenorientation");
			screen = cur.isNull(j) ? 0 : cur.getInt(j);
		}
		cur.close();
		return screen;
	}
	
	public void setRemindUpdateTime(long time) {
		ContentValues cv = new ContentValues();
		// remindupdatetime is stored as a long; the getter returns 0 until it is set.
		cv.put("remindupdatetime", time);

		if(db.update("friendouconfig", cv, null, null) <= 0) {
			db.insert("friendouconfig", null, cv);
		}
	}
	
	public long getRemindUpdateTime() {
		long time = 0;
		Cursor cur = queryConfig();
		if(cur.moveToFirst()) {
			int j = cur.getColumnIndex("remindupdatetime");
			time = cur.isNull(j) ? 0 : cur.getLong(j);
		}
		cur.close();
		return time;
	}
	
	public int getFriendsOrderBy() {
		// Falls back to FriendsListStorage.SORT_DEFAULT when there is no row or the column is
		// null.
		int order = FriendsListStorage.SORT_DEFAULT;
		Cursor cur = queryConfig();
		if(cur.moveToFirst()) {
			int j = cur.getColumnIndex("friendsorderby");
			order = cur.isNull(j) ? FriendsListStorage.SORT_DEFAULT : cur.getInt(j);
		}
		cur.close();
		return order;
	}
	
	public void setFriendsOrderBy(int order) {
		ContentValues cv = new ContentValues();
		// The order value is stored as given, with no check against the FriendsListStorage sort
		// constants.
		cv.put("friendsorderby", order);
		if(db.update("friendouconfig", cv, null, null) <= 0) {
			db.insert("friendouconfig", null, cv);
		}
	}
	
	public void setPromptAccessPrivateData(boolean prompt) {
		ContentValues cv = new ContentValues();
		// The stored value is inverted: prompt true writes 0 and false writes 1, so 0 in the
		// column stands for prompting.
		cv.put("promptaccessprivatedata", (prompt ? 0 : 1));

		if(db.update("friendouconfig", cv, null, null) <= 0) {
			db.insert("friendouconfig", null, cv);
		}
	}
}
