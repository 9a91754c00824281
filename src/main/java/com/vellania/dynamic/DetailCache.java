/*
 * Stores one detail page's header as a row of the dynamicConfig table, keyed by the page's text in
 * the baseurl column, and reads it back. saveDetail updates the matching row or inserts a new one.
 * loadDetail rebuilds a DynamicPageInfo from the first matching row, and updateTime rewrites only
 * the row's timestamp. All of them use the DatabaseManager held by a single instance that is built
 * lazily.
 */
package com.vellania.dynamic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.vellania.core.CommonClass;
import com.vellania.database.DatabaseHelper;
import com.vellania.database.DatabaseManager;
import com.vellania.engine.EngineLog;

import org.json.JSONArray;

public class DetailCache {
	/**
	 * Created on the first getInstance call; later calls return it and ignore their Context.
	 */
	static DetailCache instance = null;
    DatabaseManager db = null;
	
	public DetailCache(Context context) {
    	db = DatabaseManager.getInstance(context);
    }

    public static DetailCache getInstance(Context context) {
    	if (instance == null) {
    		instance = new DetailCache(context);
    	}
    	return instance;
    }

    /**
     * Writes the _id and baseurl of every dynamicConfig row to the log; loadDetail runs it before
     * each lookup.
     */
    private void logAll() {
    	Cursor cursor = db.query(DatabaseHelper.dynamicConfig, null, null, null);

		if (cursor.moveToFirst()) {
			final int urlColumn    = cursor.getColumnIndex("baseurl");
			final int idColumn     = cursor.getColumnIndex("_id");
			do {
				String url = cursor.isNull(urlColumn)   ? null : cursor.getString(urlColumn);
				int id = cursor.isNull(idColumn) ? -1 : cursor.getInt(idColumn);
				EngineLog.redLog(id + "_url:", url);
			} while (cursor.moveToNext());
		}
		cursor.close();
    }

    /**
     * Columns are mapped as follows: moreReplies goes to bottom, replies to top_right, url to
     * title, text to baseurl and maxId to updatetime. Returns -1 for null info or when an existing
     * row was updated; only an insert returns a row id.
     */
    public long saveDetail(DynamicPageInfo info) {

    	long id = -1;
    	if (info != null) {
    		ContentValues values = new ContentValues();
    		values.put("bottom", info.moreReplies != null ?	info.moreReplies.toString() : null);
    		values.put("top_right",  info.replies  != null ? info.replies.toString() : null);
    		values.put("title", info.url);
    		values.put("baseurl", info.text);
    		values.put("updatetime", info.maxId);
    		if (values.size() > 0) {
    			// String.valueOf turns a null text into the literal "null", so a null text is
    			// still matched by a concrete key.
    			String where = "baseurl=" + DatabaseUtils.sqlEscapeString(String.valueOf(info.text));
    			int updateCount = db.update(DatabaseHelper.dynamicConfig, values, where, null);
    			// The update runs first and the insert only when no row matched, so saving the
    			// same text again reuses its row instead of adding another.
    			if (updateCount <= 0) {
    				id = db.insert(DatabaseHelper.dynamicConfig, null, values);
    			}
    			values.clear();
    		}
    	}
    	return id;
    }

    /**
     * Returns null when no row has this baseurl; otherwise builds the result from the first row.
     * minId receives the row's _id, the same value saveDetail returns on insert.
     */
    public DynamicPageInfo loadDetail(String baseUrl) {
    	DynamicPageInfo detail = null;
    	logAll();
    	String where = "baseurl=" + DatabaseUtils.sqlEscapeString(String.valueOf(baseUrl));
		Cursor cursor = db.query(DatabaseHelper.dynamicConfig, where, null, null);

		if (cursor.moveToFirst()) {

			final int moreRepliesColumn    = cursor.getColumnIndex("bottom");
			final int idColumn     = cursor.getColumnIndex("_id");
			final int urlColumn    = cursor.getColumnIndex("title");
			final int replisColumn = cursor.getColumnIndex("top_right");
			final int textColumn   = cursor.getColumnIndex("baseurl");
			final int maxIdColumn  = cursor.getColumnIndex("updatetime");

			detail = new DynamicPageInfo();
			String moreRepliesJSON = cursor.isNull(moreRepliesColumn) ? null : cursor.getString(moreRepliesColumn);
			String replisJSON      = cursor.isNull(replisColumn) ? null   : cursor.getString(replisColumn);
			// A malformed JSON column is only logged. The list fields stay null while the scalar
			// fields below are still filled.
			try {
				if (moreRepliesJSON != null) {
					detail.moreReplies = new JSONArray(moreRepliesJSON);
				}
				if (replisJSON != null) {
					detail.replies = new JSONArray(replisJSON);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A null updatetime falls back to the current time rather than zero.
			detail.maxId = cursor.isNull(maxIdColumn) ? CommonClass.getCurrentTime() : cursor.getLong(maxIdColumn);
			detail.minId = cursor.isNull(idColumn)    ? -1 : cursor.getLong(idColumn);
			detail.url   = cursor.isNull(urlColumn)   ? null : cursor.getString(urlColumn);
			detail.text  = cursor.isNull(textColumn)  ? null : cursor.getString(textColumn);
		}
		cursor.close();
		return detail;
    }

    /**
     * Only changes an existing row; if none has this baseurl, nothing is inserted.
     */
    public void updateTime(String baseUrl, long time) {
    	ContentValues values = new ContentValues();
    	values.put("updatetime", time);
    	String where = "baseurl=" + DatabaseUtils.sqlEscapeString(String.valueOf(baseUrl));
    	db.update(DatabaseHelper.dynamicConfig, values, where, null);
    }
}
