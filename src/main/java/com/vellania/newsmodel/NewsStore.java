package com.vellania.newsmodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.vellania.database.DatabaseHelper;
import com.vellania.database.DatabaseManager;

public class NewsStore
{	
	DatabaseManager db = null;
	String sortOrder = "time desc";
	Cursor cursor = null;
	
	private static NewsStore instance = null;
	/**
	 * Lazily creates one shared store on the application context so it does not hold an activity;
	 * the check is not synchronized.
	 */
	public static NewsStore getInstance(Context context){
	    if(instance == null){
		instance = new NewsStore(context.getApplicationContext());
	    }
	    return instance;
	}
	public NewsStore(Context context){
		db = DatabaseManager.getInstance(context);
	}
	 
	/**
	 * Returns the uptag of the newest row by time, or 0 when the table is empty.
	 */
	public long getUptag(){
		long newTagTime = 0;
		Cursor cursor = db.query(DatabaseHelper.newsDataList, null, null, "time desc");
		if(cursor.moveToFirst()){
			newTagTime = cursor.getLong(cursor.getColumnIndex("uptag"));
		}
		cursor.close();
		return newTagTime;
	}
	
	public void insertNews(int type, long time, String data, String data1, String data2, String data3, long uptag, long downtag, int showtime){
		
		ContentValues values = new ContentValues();
		values.put("type", type);
		values.put("time", time);
		values.put("data", data);
		values.put("data1", data1);
		values.put("data2", data2);
		values.put("data3", data3);
		values.put("uptag", uptag);
		values.put("downtag", downtag);
		values.put("isshowtime", showtime);
		db.insert(DatabaseHelper.newsDataList, null, values);
	}
	
	// Returns whether a news item at the given time should show its time label:
	// always when newer than the newest stored item, and when older than the oldest
	// only if the gap exceeds five minutes.
	public boolean shouldShowTime(long time) {
		boolean result=true;
		long timeMax=0;
		long timeMin=0;
		Cursor cursor = db.query(DatabaseHelper.newsDataList, null, null, sortOrder);
		int tag = cursor.getColumnIndex("time");
		if(cursor.moveToFirst()){
			timeMax = cursor.isNull(tag) ? 0 : cursor.getLong(tag);
		}
		if(cursor.moveToLast()){
			timeMin = cursor.isNull(tag) ? 0 : cursor.getLong(tag);
		}
	    cursor.close();
	    
	    // For a newer item within five minutes of the newest, the newest row's time label is
	    // cleared and this item shows its own. Example: newest 1,000,000 ms, new 1,200,000 ms, gap
	    // 200,000 <= 300,000, so the newest row gets isshowtime 0.
	    if(time>timeMax){
    		if((time-timeMax)<=5*60*1000){
    			ContentValues values = new ContentValues();
				values.put("isshowtime", 0);
				// Matches every row sharing timeMax, so all rows at that exact time are updated.
				String where = "time="+timeMax;
				db.update(DatabaseHelper.newsDataList, values, where, null);
    		}
        }else if(time<timeMin){
        	// An item between the oldest and newest times always returns true. On an empty table
        	// both bounds are 0, so any positive time takes the first branch.
        	result = (timeMin-time)>5*60*1000;
        }
	    
	    return result;
	}
	
	/**
	 * Returns the downtag of the oldest row, the last in time-descending order, or 0 when empty.
	 */
	public long getDowntag(){
		long newTagTime = 0;
		Cursor cursor = db.query(DatabaseHelper.newsDataList, null, null, "time desc");
		if(cursor.moveToLast()){
			newTagTime = cursor.getLong(cursor.getColumnIndex("downtag"));
		}
		cursor.close();
		return newTagTime;
	}
	
	public void deleteNews(long id){
		String where = "_id=" + id;
		db.delete(DatabaseHelper.newsDataList, where, null);
	}
	
	public void clearNews(){
		db.delete(DatabaseHelper.newsDataList, null, null);
	}
	
	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor getAllNews(){
		Cursor cursor = null;
		cursor = db.query(DatabaseHelper.newsDataList, null, null, sortOrder);
		return cursor;
	}
}
