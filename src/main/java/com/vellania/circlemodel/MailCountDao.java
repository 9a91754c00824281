/*
 * Keeps per-circle share records in the circleShareListInfo table, keyed by gfdid, with name,
 * unread mail count, time, action and content. saveShare adds to the count by reading the stored
 * count before it writes. The reset, rename and delete methods act on a single gfdid, while
 * clearAllMailCount and getTotalMailCount cover all rows. searchByName returns a cursor ordered
 * newest first for list adapters.
 */
package com.vellania.circlemodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.vellania.database.DatabaseHelper;
import com.vellania.database.DatabaseManager;

public class MailCountDao {
	/**
	 * Built from the application context on the first getInstance call and reused after that.
	 */
	private static MailCountDao instance = null;
	private String sortOrder = "time desc";
	DatabaseManager dbManager = null;

	public MailCountDao(Context context) {
		dbManager = DatabaseManager.getInstance(context);
	}

	public static MailCountDao getInstance(Context context) {
		if (instance == null) {
			instance = new MailCountDao(context.getApplicationContext());
		}
		return instance;
	}

	public void clearAllMailCount() {
		ContentValues values = new ContentValues();
		values.put("mailcount", 0);
		// A null where clause makes the update zero the count on every row.
		dbManager.update(DatabaseHelper.circleShareListInfo, values, null, null);
	}
	
	/**
	 * A circle's latest share (NotifyDispatcher's NOTIFY_CIRCLE_SHARE): one row a circle, its
	 * count adding up.
	 */
	public void saveShare(String gfdid, String name, int mailcount, long time, String action, String content) {
		ContentValues values = new ContentValues();
		values.put("gfdid", gfdid);
		values.put("name", name);
		// Adds to the stored count: a row holding 3 that receives 2 is written as 5; with no row,
		// getMailCount gives 0 and the stored count is just 2.
		values.put("mailcount", getMailCount(gfdid) + mailcount);
		values.put("time", time);
		values.put("action", action);
		values.put("content", content);
		// Updates first and inserts only when no row matched, so repeated saves for one circle
		// keep a single row.
		if (dbManager.update(DatabaseHelper.circleShareListInfo, values, "gfdid=?", new String[] { gfdid }) <= 0) {
			dbManager.insert(DatabaseHelper.circleShareListInfo, null, values);
		}
	}

	public void resetMailCount(String gfdid) {
		ContentValues values = new ContentValues();
		values.put("mailcount", 0);
		String where = "gfdid=?";
		dbManager.update(DatabaseHelper.circleShareListInfo, values, where,
				new String[] { gfdid });
	}
	
	public void updateName(String gfdid, String name) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		String where = "gfdid=?";
		dbManager.update(DatabaseHelper.circleShareListInfo, values, where,
				new String[] { gfdid });
	}
	
	public int getTotalMailCount() {
		int count = 0;
		String sql = "select  + sum(mailcount) from " + DatabaseHelper.circleShareListInfo;
		Cursor cur = dbManager.rawQuery(sql, null);
		if (cur.moveToFirst()) {
			count = cur.getInt(0);
		}
		cur.close();
		return count;
	}
	
	public int getMailCount(String gfdid) {
		int count = 0;
		String sql = "select * from " + DatabaseHelper.circleShareListInfo
				+ " where gfdid=?";
		Cursor cur = dbManager.rawQuery(sql, new String[] { gfdid });
		// No matching row, or a null mailcount column, both give 0.
		if (cur.moveToFirst()) {
			int countColumn = cur.getColumnIndex("mailcount");
			if (!cur.isNull(countColumn)) {
				count = cur.getInt(countColumn);
			}
		}
		cur.close();
		return count;
	}
	
	public Cursor searchByName(String name) {
		String where = null;
		if (name != null && name.length() > 0) {
			String newName = "";
			// Puts % around every character, so "abc" becomes "%a%b%c%" and matches names holding
			// a, b and c in that order with anything between them.
			for (int n = 0; n < name.length(); n++) {
				if(n ==0){
					newName = newName + "%" + name.substring(n, 1) + "%";
				}else{
					newName = newName + name.substring(n, n + 1) + "%";
				}
			}
			where = "name LIKE '" + newName.replace("'", "''") + "'";
		}
		// A null or empty name leaves where null, which returns every row, newest time first.
		return dbManager.query(DatabaseHelper.circleShareListInfo, where, null, 
				sortOrder);
	}
	
	public void deleteByGfdid(String gfdid) {
		dbManager.delete(DatabaseHelper.circleShareListInfo, "gfdid=?",
				new String[] { gfdid });
	}
}
