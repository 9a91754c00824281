/*
 * Stores share drafts in the shareDrafts table. It inserts new rows, lists them newest first,
 * looks one up or deletes it by _id, and reports whether any exist. It is reached through a lazily
 * created shared instance.
 */
package com.vellania.sharemodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.vellania.database.DatabaseHelper;
import com.vellania.database.DatabaseManager;

public class ShareDraftStorage {	
	private static ShareDraftStorage instance = null; 
	
	private DatabaseManager database = null;
	
	public ShareDraftStorage(Context context) {
		this.database = DatabaseManager.getInstance(context);
	}
	
	/**
	 * The first call's context builds the instance; later calls ignore their argument.
	 */
	public static ShareDraftStorage getInstance(Context context) {
		if(instance == null) {
			instance = new ShareDraftStorage(context);
		}
		return instance;
	}  
	
	/**
	 * A null string or a value of -1 marks a field as absent, and that column is left out of the
	 * insert.
	 */
	public long saveDraft(String content,
						int sendUrl,
						String locationplaces, 
						String imagelist,
						String shareimglist,
						String ids,
						String nameids,
						int ishaveimage,
						long saveTime) { 
		
		ContentValues values = new ContentValues();
		if(content != null) {
			values.put("sharedrafts_content", content);
		}
		if(sendUrl != -1) {
			values.put("sendurl", sendUrl);
		} 
		if(shareimglist != null) {
			values.put("serverimagelist", shareimglist);
		}
		if(imagelist != null) {
			values.put("localimagelist", imagelist);
		}
		if(locationplaces != null) {
			values.put("sharedrafts_maps", locationplaces);
		}
		if(ids != null) {
			values.put("atlist_fdid", ids);
		}
		if(nameids != null) {
			values.put("atlist_name", nameids);
		}
		if(ishaveimage != -1) {
			values.put("ishaveimage", ishaveimage);
		}
		if(saveTime != -1) {
			values.put("savettime", saveTime);
		}
		
		// If every argument is null or -1, nothing is inserted and -1 is returned without touching
		// the database.
		if(values.size() > 0) {
			return database.insert(DatabaseHelper.shareDrafts, null, values);
		} else {
			return -1;
		}
	}
	
	public Cursor queryAll() {
		// Sorts by savettime descending, so the most recently saved draft comes first.
		final String sortOrder = "savettime desc";
		return database.query(DatabaseHelper.shareDrafts, null, null, sortOrder);
	}
	
	public Cursor queryById(long id) {
		final String selection = "_id=" + id;
		return database.query(DatabaseHelper.shareDrafts, selection, null, null);
	}
	
	public void deleteById(long id){
		String selection = "_id="+id;
		database.delete(DatabaseHelper.shareDrafts, selection, null);
	}
	
	/**
	 * True when the table has any row; the cursor is closed before returning.
	 */
	public boolean hasDrafts() {
		Cursor cursor = database.query(DatabaseHelper.shareDrafts, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count > 0 ? true : false;
	}
}
