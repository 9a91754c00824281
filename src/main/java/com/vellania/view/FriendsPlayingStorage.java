/*
 * Keeps friends' playing records in the friendsplaying table through a shared DatabaseManager,
 * with an isnew flag on each row whose sum countNew reports. getInstance hands out one
 * process-wide instance that keeps the first Context passed in. Clearing flags tells the engine
 * through dispatchNewVellaniaMessage. clearAllNew also calls every registered DataChangeListener,
 * in the order they were added.
 */
package com.vellania.view;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.vellania.database.DatabaseManager;
import com.vellania.engine.EngineApiDispatcher;

import java.util.ArrayList;

public class FriendsPlayingStorage {
	
	static FriendsPlayingStorage instance = null;
	
	String logTag = "FriendsPlayingStorage";
	Context context = null;
	DatabaseManager db = null;
	ArrayList listeners = new ArrayList();
	
	public FriendsPlayingStorage(Context context) {
		this.context = context;
		this.db = DatabaseManager.getInstance(context);
	}
	
	public static FriendsPlayingStorage getInstance(Context context) {
		// Not synchronized; later calls ignore their context and return the first instance.
		if(instance == null) {
			instance = new FriendsPlayingStorage(context);
		}
		
		return instance;
	}
	
	public void notifyListeners() {
		for(int i = 0; i < listeners.size(); ++i) {
			DataChangeListener l = (DataChangeListener) listeners.get(i);
			l.onDataChanged();
		}
	}
	
	public void clearNewFlag(long id) {
		// Matching on isnew=1 means a row that is already cleared updates nothing, so no message
		// is dispatched for it.
		String sql = "_id=" + id + " and isnew=1";
		ContentValues values = new ContentValues();
		values.put("isnew", 0);
		int affected = db.update("friendsplaying", values, sql, null);
		if(affected > 0) {
			EngineApiDispatcher.getInstance().dispatchNewVellaniaMessage(context);
		}
	}
	
	public void addListener(DataChangeListener listener) {
		// Duplicates are ignored, so each listener is called once per notify.
		if(!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	
	public void removeListener(DataChangeListener listener) {
		listeners.remove(listener);
	}
	
	public void savePlaying(String content, String appkey, long time, String name, String weight, String isNew) {
		ContentValues values = new ContentValues();
		values.put("content", content);
		values.put("appkey", appkey);
		values.put("time", time);
		values.put("name", name);
		values.put("weight", weight);
		
		values.put("isnew", isNew);
		long id = db.insert("friendsplaying", null, values);
		// insert failed: update the existing row of this appkey
		if(id == -1) {
			db.update("friendsplaying", values, "appkey = " + DatabaseUtils.sqlEscapeString(String.valueOf(appkey)), null);
		}
	}
	
	/**
	 * A sum over zero rows is SQL NULL, which getInt reads as 0, so an empty table gives 0.
	 */
	public int countNew() {
		int count = 0;
		String sql = "select sum(isnew) from friendsplaying";
		Cursor c = db.rawQuery(sql, null);
		if(c.moveToFirst()) {
			count = c.getInt(0);
		}
		c.close();
		return count;
	}
	
	public void clearAllNew(Context context) {
		ContentValues values = new ContentValues();
		values.put("isnew", 0);
		db.update("friendsplaying", values, null, null);
		notifyListeners();
		EngineApiDispatcher.getInstance().dispatchNewVellaniaMessage(context);
	}
	
	public Cursor queryPlaying() {
		// Only an ordering is passed, so all rows come back with the highest weight first; the
		// caller owns the Cursor and must close it.
		String sql = "weight desc";
		return db.query("friendsplaying", null, null, sql);
	}

}
