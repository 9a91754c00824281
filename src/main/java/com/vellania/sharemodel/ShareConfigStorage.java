/*
 * Stores which targets each share draft is sent to, one row per (draft id, share id, type) triple,
 * in the shareConfigInfo table. Callers check, list, replace and clear a draft's targets through a
 * shared instance.
 */
package com.vellania.sharemodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.vellania.database.DatabaseHelper;
import com.vellania.database.DatabaseManager;

/**
 * Each selection string is built by concatenating numeric arguments, so every filter is an exact
 * match on integer columns.
 */
public class ShareConfigStorage {
	private String tag = "ShareConfigInfoStorage";
	
	/**
	 * Created on the first getInstance call; later calls return it and ignore their context
	 * argument.
	 */
	private static ShareConfigStorage instance = null; 
	
	DatabaseManager database = null;
	
	public ShareConfigStorage(Context context) {
		this.database = DatabaseManager.getInstance(context);
	}
	
	public static ShareConfigStorage getInstance(Context context) {
		if(instance == null) {
			instance = new ShareConfigStorage(context);
		}
		return instance;
	} 
	
	/**
	 * Saves a share target of a draft: updates the matching row, or inserts one if none matched.
	 * @return the insert result, or 0 when a row was updated
	 */
	public long saveShareConfig(long shareid,int type,int ownerId,String name,String subname) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("type",type);
		contentValues.put("shareid",shareid);
		contentValues.put("draftsid",ownerId);
		contentValues.put("subname",subname);
		contentValues.put("name",name);
		// The triple draftsid, shareid and type identifies a row. Saving the same triple twice
		// updates the row rather than adding a second one.
		String whereClause = "draftsid=" + ownerId +" and shareid =" + shareid + " and type = " +type; 
		int updatecount = database.update(DatabaseHelper.shareConfigInfo, contentValues, whereClause, null);
		// For example, the first save of share id 7, type 2 for draft 3 matches no row, so it
		// inserts. A second save finds that row and returns 0.
		if(updatecount <= 0){
			return database.insert(DatabaseHelper.shareConfigInfo, null, contentValues);
		}else{
			return 0;
		}
	}
	
	/**
	 * Queries the share targets saved for a draft.
	 */
	public Cursor queryByDraftId(int draftId) {
		final String selection = "draftsid=" +draftId;
		
		return database.query(DatabaseHelper.shareConfigInfo, selection, null, null);
	}

	/**
	 * True when at least one row matches the full triple; the cursor is closed before returning.
	 */
	public boolean exists(int draftId, int type, long shareId) {
		final String selection = "draftsid=" + draftId + " and type=" + type + " and shareid=" + shareId;
		Cursor cursor = database.query(DatabaseHelper.shareConfigInfo, selection, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count > 0 ? true : false;
	}
	
	/**
	 * Removes every target of the draft, whatever its type.
	 */
	public void deleteByDraftId(int draftId){
		String selection = "draftsid="+draftId;
		database.delete(DatabaseHelper.shareConfigInfo, selection, null);
	}
	
	/**
	 * True when the draft has no stored targets at all, for example a draft that was never saved
	 * with a selection.
	 */
	public boolean hasNoData(int draftId) {
		String selection = "draftsid="+draftId;
		Cursor cursor = database.query(DatabaseHelper.shareConfigInfo, selection, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count <= 0 ? true : false;
	}
}
