/*
 * Keeps contact channel rows in the DatabaseHelper.myContact table through a shared
 * DatabaseManager. It supports lookups by row id or by type, deletes by channel id, and an upsert
 * keyed by channel id. getInstance creates one shared store on its first call and returns that
 * store afterwards, while the public constructor makes a separate store. saveChannel writes only
 * the fields the caller supplies, so repeated calls can fill in a row piece by piece.
 */
package com.vellania.engine;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.vellania.database.DatabaseHelper;
import com.vellania.database.DatabaseManager;

public class ContactChannelStore 
{
	static ContactChannelStore instance = null;
	DatabaseManager db = null;
	
	public ContactChannelStore(Context context)
	{
		db = DatabaseManager.getInstance(context);
	}
	
	public static ContactChannelStore getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new ContactChannelStore(context);
		}
		
		return instance;
	}
	
	/**
	 * Returns an open cursor that the caller must close.
	 */
	public Cursor queryByType(int type)
	{
		String where = "contactchannel_type=" + type;
		return db.query(DatabaseHelper.myContact, where, null, null);
	}
	
	/**
	 * Returns null when no row has this id or when the row's channel id column is null. Only the
	 * first matching row is read.
	 */
	public String getChannelId(long id)
	{
		String where = "_id=" + id;
		
		Cursor c = db.query(DatabaseHelper.myContact, where, null, null);
		
		String value = null;
		int index;
		
		if (c.moveToFirst())
		{
			index = c.getColumnIndex("contactchannel_id");
			if (!c.isNull(index))
			{
				value = c.getString(index);
			}
		}
		
		c.close();
		
		return value;
	}
	
	public void deleteByChannelId(String channelId)
	{
		String where = "contactchannel_id = " + sqlString(channelId);
		db.delete(DatabaseHelper.myContact, where, null);
	}
	
	public void deleteByChannelIdAndType(String channelId, int type)
	{
		String where = "contactchannel_id=" + sqlString(channelId) + " AND contactchannel_type=" + type;
		db.delete(DatabaseHelper.myContact, where, null);
	}
	
	/**
	 * A null string or -1 for an int leaves that column unchanged. The method first updates every
	 * row with this channel id, and only when none matched does it add the channel id and insert;
	 * a null channelId writes nothing. Example: saveChannel("c1", null, 2, -1, -1, null) on an
	 * empty table updates nothing, then inserts a row with status 2 and channel id c1.
	 */
	public void saveChannel(String channelId, String info, int status, int type, int isDelete, String action)
	{
		if (channelId != null)
		{
			ContentValues cv = new ContentValues();
			
			if (info != null)
			{
				cv.put("contactchannel_infp", info);
			}
			if (type != -1)
			{
				cv.put("contactchannel_type", type);
			}
			if (status != -1)
			{
				cv.put("contactchannel_status", status);
			}
			if (isDelete != -1)
			{
				cv.put("contactchannel_ifdelete", isDelete);
			}
			if (action != null)
			{
				cv.put("contactchannel_action", action);
			}
			
			String where = "contactchannel_id=" + sqlString(channelId);
			int n = db.update(DatabaseHelper.myContact, cv, where, null);
			if (n <= 0)
			{
				cv.put("contactchannel_id", channelId);
				db.insert(DatabaseHelper.myContact, null, cv);
			}
		}
	}
	
	/**
	 * Quotes and escapes the value for SQL. String.valueOf turns null into the text "null", so a
	 * null id matches rows holding that text, not SQL NULL.
	 */
	private static String sqlString(String value)
	{
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
}
