/*
 * Reads and updates the circleNotification table. queryAll returns every notification newest first
 * for RecommendAdapter, getById loads one row into a CircleNotification, and the delete and mark
 * methods act on rows matched by fdid. markRequested sets isrequested to 1, which hides that row's
 * agree button in the adapter.
 */
package com.vellania.circlemodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.vellania.database.DatabaseHelper;
import com.vellania.database.DatabaseManager;

public class RecommendDao {
	/**
	 * Created with the given context on the first getInstance call and reused after that.
	 */
	private static RecommendDao instance = null;
	private DatabaseManager dbManager = null;

	public RecommendDao(Context context) {
		dbManager = DatabaseManager.getInstance(context);
	}

	public static RecommendDao getInstance(Context context) {
		if (instance == null) {
			instance = new RecommendDao(context);
		}
		return instance;
	}
	
	public Cursor queryAll() {
		String sortOrder = "time DESC";
		return dbManager.query(DatabaseHelper.circleNotification, null, null,
				sortOrder);
	}

	public CircleNotification getById(int id) {
		CircleNotification cirNotify = null;
		// The id is an int, so plain concatenation builds a clause such as "_id=42".
		String where = "_id=" + id;
		Cursor cur = dbManager.query(DatabaseHelper.circleNotification, where,
				null, null);
		// No matching row returns null; the cursor is closed in both cases.
		if (cur.moveToFirst()) {
			cirNotify = new CircleNotification();
			int titleIndex = cur
					.getColumnIndex("fdid");
			int contentIndex = cur
					.getColumnIndex("name");
			int senderIndex = cur
					.getColumnIndex("rname");
			int avatarIndex = cur
					.getColumnIndex("content");
			int timeIndex = cur
					.getColumnIndex("time");
			int typeIndex = cur
					.getColumnIndex("type");
			int circleNameIndex = cur
					.getColumnIndex("circlename");
			int circleIdIndex = cur
					.getColumnIndex("circleid");
			int readIndex = cur
					.getColumnIndex("isrequested");
			cirNotify.id = id;
			// Each read is guarded by isNull: a null text column gives null and a null numeric
			// column gives 0.
			cirNotify.title = cur.isNull(titleIndex) ? null : cur
					.getString(titleIndex);
			cirNotify.content = cur.isNull(contentIndex) ? null : cur
					.getString(contentIndex);
			cirNotify.sender = cur.isNull(senderIndex) ? null : cur
					.getString(senderIndex);
			cirNotify.avatar = cur.isNull(avatarIndex) ? null : cur
					.getString(avatarIndex);
			cirNotify.time = cur.isNull(timeIndex) ? 0 : cur.getLong(timeIndex);
			cirNotify.type = cur.isNull(typeIndex) ? 0 : cur.getInt(typeIndex);
			cirNotify.circleName = cur.isNull(circleNameIndex) ? null : cur.getString(circleNameIndex);
			cirNotify.circleId = cur.isNull(circleIdIndex) ? null : cur.getString(circleIdIndex);
			// isrequested maps to read: any non-zero value is true, and null or 0 is false.
			int read = cur.isNull(readIndex) ? 0 : cur.getInt(readIndex);
			cirNotify.read = (read != 0);
		}
		cur.close();
		return cirNotify;
	}

	public void deleteByFdid(String fdid) {
		// Removes every notification for this fdid, whatever its circle.
		String where = "fdid=?";
		dbManager.delete(DatabaseHelper.circleNotification, where,
				new String[] { fdid });
	}
	
	public void markRequested(String fdid, String circleId) {
		// Both fdid and circleid must match, so only that sender's notice for that circle is
		// marked.
		String where = "fdid=? and circleid=?";
		ContentValues values = new ContentValues();
		values.put("isrequested", 1);
		dbManager.update(DatabaseHelper.circleNotification, values, where,
				new String[] { fdid, circleId });
	}
}
