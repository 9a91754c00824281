/*
 * Keeps a database table of push payload strings, each stamped with its save time. Building the
 * single instance first trims the table to the newest rows and then logs the stored strings. save
 * appends a row with the current time, and exists reports whether a row with exactly the given
 * text is present.
 */
package com.vellania.pushmodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.vellania.database.DatabaseHelper;
import com.vellania.database.DatabaseManager;
import com.vellania.core.CommonClass;
import com.vellania.engine.EngineLog;

public class OfflineQueue {
	private static OfflineQueue instance = null;
	DatabaseManager database = null;
	
	public OfflineQueue(Context context) {
		database = DatabaseManager.getInstance(context);
		
		trimOldRecords();
		
		logQueue();
	}
	
	public static OfflineQueue getInstance(Context context) {
		if (instance == null) {
			instance = new OfflineQueue(context);
		}
		return instance;
	}
	
	private void trimOldRecords() {
		// With rows ordered newest first, position 10 is the eleventh newest; deleting rows
		// strictly older than its time keeps 11 rows plus any older ones sharing that exact time.
		// With 10 or fewer rows, time stays 0 and nothing is deleted.
		int num = 10;
		String sql = null;
		
		Cursor cursor = this.database.query(DatabaseHelper.socketPushQueues,
				null, null, "time desc");
		long time = 0;
		if (cursor.getCount() > num) {
			cursor.moveToPosition(num);
			int timeIndex = cursor.getColumnIndex("time");
			time = cursor.getLong(timeIndex);
		}
		cursor.close();
		if (time > 0) {
			sql = "time < " + time;
			this.database.delete(DatabaseHelper.socketPushQueues, sql, null);
		}
	}
	
	private void logQueue() {
		Cursor cursor = database.query(DatabaseHelper.socketPushQueues,
				null, null, "time desc");

		if (cursor.moveToFirst()) {
			int hashIndex = cursor.getColumnIndex("hashmap");
			do {
				EngineLog.blackLog("queuehash", cursor.getString(hashIndex));
			} while (cursor.moveToNext());
		}
		cursor.close();
	}
	
	public void save(String hashmap) {
		ContentValues cv = new ContentValues();
		cv.put("hashmap", hashmap);
		cv.put("time", CommonClass.getCurrentTime());
		
		this.database.insert(DatabaseHelper.socketPushQueues, null, cv);
	}
	
	public boolean exists(String hashmap) {
		String where = null;
		// 转义单引号
		String escaped = hashmap == null ? null : hashmap.replace("'", "''");
		where = "hashmap='" + escaped + "'";
		Cursor c = database.query(DatabaseHelper.socketPushQueues, where, null, null);
		boolean exists = c.moveToFirst();
		c.close();
		return exists;
	}
}
