/*
 * Wraps DatabaseManager for the blacklist table: it inserts or updates entries keyed by fdid,
 * deletes one by fdid and queries all rows. Its transaction methods call the manager as follows:
 * clearAll begins a transaction, endTransaction marks it successful and beginTransaction ends it.
 * Callers therefore use them in that order, as BlackListLoader does.
 */
package com.vellania.friendsmodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.vellania.database.DatabaseHelper;
import com.vellania.database.DatabaseManager;

public class FriendDbHelper {

	private static FriendDbHelper instance = null;
	
	private DatabaseManager dbHelper = null;
	
	public FriendDbHelper(Context context)
	{
		dbHelper = DatabaseManager.getInstance(context);
	}
	
	/**
	 * Lazily creates one shared instance from the first context passed; contexts passed on later
	 * calls are ignored.
	 */
	public static FriendDbHelper getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new FriendDbHelper(context);
		}
		
		return instance;
	}
	
	public void clearAll()
	{
		dbHelper.beginTransaction();
	}

	public void removeFriend(String fdid)
	{
		String selection = "fdid=?";
		dbHelper.delete(DatabaseHelper.blacklist, selection, new String[] { fdid });
	}
	
	public void saveFriend(String fdid, String name, int haveavatar) {

		ContentValues values = new ContentValues();
		values.put("fdid", fdid);
		values.put("name", name);
		values.put("haveavatar", haveavatar);
		
		long result = dbHelper.insert(DatabaseHelper.blacklist,
									null,
									values);
		// If insert returns -1, the same values are written instead over any row whose fdid
		// matches.
		if (result == -1)
		{
			String selection = "fdid=?";
			dbHelper.update(DatabaseHelper.blacklist, values, selection, new String[] { fdid });
		}
	}

	public void beginTransaction()
	{
		dbHelper.endTransaction();
	}
	
	public void endTransaction()
	{
		dbHelper.setTransactionSuccessful();
	}
	
	/**
	 * Returns every blacklist row with all columns; the caller owns the cursor and must close it.
	 */
	public Cursor queryFriends() {

		Cursor result = dbHelper.query(DatabaseHelper.blacklist,
				null,
				null,
				null);
		return result;
	}

}
