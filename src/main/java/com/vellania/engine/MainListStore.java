/*
 * Stores the message-center list, one row per mainlistid in DatabaseHelper.messageCenterInfo,
 * holding counts, titles, images, times and flags. It tells registered MainListListeners after
 * writes. getInstance creates the shared store on first use, and peekInstance returns it without
 * creating, giving null before then. Most writers call notifyListeners, which calls onDataChanged
 * on each listener. setImageUrlByMainListId calls notifyItemChanged instead, and setNotification
 * notifies no one.
 */
package com.vellania.engine;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.vellania.database.DatabaseHelper;
import com.vellania.database.DatabaseManager;
import com.vellania.friendsmodel.RecommendDao;
import com.vellania.friendsmodel.RequestDao;

import java.util.ArrayList;

public class MainListStore 
{
	static MainListStore instance = null;
	DatabaseManager db = null;
	/**
	 * The constructor replaces this with a fresh empty list, and addListener keeps each listener
	 * at most once, judged by equals.
	 */
	ArrayList listeners = new ArrayList();
	
	public MainListStore(Context context)
	{
		db = DatabaseManager.getInstance(context);
		
		listeners = new ArrayList();
	}
	
	public static MainListStore getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new MainListStore(context);
		}
		
		return instance;
	}
	
	public static MainListStore peekInstance()
	{
		return instance;
	}
	
	/**
	 * Upserts one row. A null string, -1 for time, messageType or top, or 0 for weight leaves that
	 * column out, and messageType is written to the isread column. A positive count sets type 0
	 * and adds count to the stored count. Otherwise type is 4 and the count column is left alone.
	 * Returns the new total, or 0 when count is not positive or no field was given.
	 */
	public int saveItem(Context context, String mainListId, String imageUrl, String title, String subTitle, int count, long time, int messageType, String from, 
			String objectData, int weight, int top)
	{
		int totalCount = 0;
		
		ContentValues cv = new ContentValues();
		
		if (imageUrl != null)
		{
			cv.put("imageurl", imageUrl);
		}
		
		if (weight != 0)
		{
			cv.put("weight", weight);
		}
		
		if (mainListId != null)
		{
			cv.put("mainlistid", mainListId);
		}
		
		if (title != null)
		{
			cv.put("title", title);
		}
		
		if (subTitle != null)
		{
			cv.put("anothertitle", subTitle);
		}
		
		if (time != -1)
		{
			cv.put("time", time);
		}
		
		if (messageType != -1)
		{
			cv.put("isread", messageType);
		}
		
		if (objectData != null)
		{
			cv.put("objectdata", objectData);
		}
		
		if (top != -1)
		{
			cv.put("iftop", top);
		}
		
		// The size check runs before type and count are added, so a call carrying only a count
		// writes nothing, notifies no one and returns 0.
		if (cv.size() > 0)
		{
			String where = "mainlistid=" + sqlString(mainListId);
			
			if (count > 0)
			{
				cv.put("type", 0);
				// Example: a stored count of 3 with count 2 gives totalCount 5. With no matching
				// row, totalCount is just 2. A null stored count counts as 0.
				Cursor c = db.query(DatabaseHelper.messageCenterInfo, where, null, null);
				if (c.moveToFirst())
				{
					int index = c.getColumnIndex("count");
					
					if (c.isNull(index))
					{
						totalCount = 0;
					}
					else
					{
						totalCount = c.getInt(index);
					}
					
					if (count > 0)
					{
						totalCount += count;
					}
				}
				else
				{
					totalCount = count;
				}
				
				c.close();
				
				cv.put("count", totalCount);
			}
			else
			{
				cv.put("type", 4);
			}
			
			int n = db.update(DatabaseHelper.messageCenterInfo, cv, where, null);
			// No row matched, so the same values are inserted as a new row. For friend_request and
			// recommend_msg, the count column is replaced by the unread count from RequestDao or
			// RecommendDao, floored at 0. The returned total still comes from count.
			if (n <= 0)
			{
				if (mainListId.equals("friend_request"))
				{
					int requestCount = RequestDao.getInstance(context).getUnreadCount();
					if (requestCount <= 0)
					{
						requestCount = 0;
					}
					cv.put("count", requestCount);
				}
				else if (mainListId.equals("recommend_msg"))
				{
					int recommendCount = RecommendDao.getInstance(context).getUnreadCount();
					if (recommendCount <= 0)
					{
						recommendCount = 0;
					}
					cv.put("count", recommendCount);
				}
				
				db.insert(DatabaseHelper.messageCenterInfo, null, cv);
			}
			
			notifyListeners();
		}
		
		return totalCount;
	}
	
	/**
	 * Returns an open cursor for the row with this _id; the caller closes it.
	 */
	public Cursor getCursorById(long id)
	{
		String where = "_id=" + id;
		return db.query(DatabaseHelper.messageCenterInfo, where, null, null);
	}
	
	public void notifyListeners()
	{
		MainListListener listener;
		
		for (int i = 0; i < listeners.size(); i++)
		{
			listener = (MainListListener)listeners.get(i);
			listener.onDataChanged();
		}
	}
	
	/**
	 * Matches mainlistid against a number, unlike the methods that take a string id, and does not
	 * notify listeners.
	 */
	public void setNotification(long id, int notification)
	{
		String where = "mainlistid=" + id;
		
		ContentValues values = new ContentValues();
		values.put("notification", notification);
		
		db.update(DatabaseHelper.messageCenterInfo, values, where, null);
	}
	
	/**
	 * Deletes by row _id and then notifies, even when no row matched.
	 */
	public void deleteById(Context context, long id)
	{
		String where = "_id=" + id;
		db.delete(DatabaseHelper.messageCenterInfo, where, null);
		
		notifyListeners();
	}
	
	public void setCountById(Context context, long id, int count)
	{
		ContentValues cv = new ContentValues();
		cv.put("count", count);
		String where = "_id=" + id;
		db.update(DatabaseHelper.messageCenterInfo, cv, where, null);
		
		notifyListeners();
	}
	
	public void deleteByMainListId(Context context, String id)
	{
		String where = "mainlistid=" + sqlString(id);
		db.delete(DatabaseHelper.messageCenterInfo, where, null);
		
		notifyListeners();
	}
	
	/**
	 * Matches on the name column, not on mainlistid.
	 */
	public void setCountByName(Context context, String name, int count)
	{		
		ContentValues cv = new ContentValues();
		cv.put("count", count);
		String where = "name=" + sqlString(name);
		db.update(DatabaseHelper.messageCenterInfo, cv, where, null);
		
		notifyListeners();
	}
	
	/**
	 * A null or empty title writes nothing and notifies no one.
	 */
	public void setTitleByMainListId(Context context, String id, String title)
	{
		if (title != null && title.length() > 0)
		{
			ContentValues cv = new ContentValues();
			cv.put("title", title);
			String where = "mainlistid=" + sqlString(id);
			db.update(DatabaseHelper.messageCenterInfo, cv, where, null);
			
			notifyListeners();
		}
	}
	
	/**
	 * A null or empty title sets anothertitle to SQL NULL rather than leaving it alone. A time of
	 * -1 leaves time unchanged.
	 */
	public void setAnotherTitle(Context context, String id, String title, long time)
	{
		ContentValues cv = new ContentValues();
		
		if (title != null && title.length() > 0)
		{
			cv.put("anothertitle", title);
		}
		else
		{
			cv.putNull("anothertitle");
		}
		
		if (time != -1)
		{
			cv.put("time", time);
		}
		
		String where = "mainlistid=" + sqlString(id);
		db.update(DatabaseHelper.messageCenterInfo, cv, where, null);
		
		notifyListeners();
	}
	
	/**
	 * Duplicate adds are ignored, and listeners are called in the order they were added.
	 */
	public void addListener(MainListListener listener)
	{
		if (!listeners.contains(listener))
		{
			listeners.add(listener);
		}
	}
	
	public void notifyItemChanged(String url)
	{
		MainListListener listener;
		
		for (int i = 0; i < listeners.size(); i++)
		{
			listener = (MainListListener)listeners.get(i);
			listener.onItemChanged(url);
		}
	}
	
	/**
	 * A null or empty keyword returns every row. Rows are ordered by newest time first, then by
	 * larger count, and the caller closes the cursor. The keyword is placed inside the LIKE
	 * pattern as given; SearchTextWatcher passes it through CommonClass.sqliteEscape first.
	 */
	public Cursor queryByTitle(String keyWord)
	{
		Cursor c;
		
		if (keyWord != null && keyWord.length() > 0)
		{
			String where = "title LIKE '%" + keyWord + "%'";
			c = db.query(DatabaseHelper.messageCenterInfo, where, null, "time desc, count desc");
		}
		else
		{
			c = db.query(DatabaseHelper.messageCenterInfo, null, null, "time desc, count desc");
		}
		
		return c;
	}
	
	public void setCountByMainListId(Context context, String id, int count)
	{		
		ContentValues cv = new ContentValues();
		cv.put("count", count);
		String where = "mainlistid=" + sqlString(id);
		db.update(DatabaseHelper.messageCenterInfo, cv, where, null);
		
		notifyListeners();
	}
	
	/**
	 * A null or empty url writes nothing. Otherwise listeners get onItemChanged with the new url
	 * instead of onDataChanged.
	 */
	public void setImageUrlByMainListId(Context context, String id, String imageUrl)
	{
		if (imageUrl != null && imageUrl.length() > 0)
		{
			ContentValues cv = new ContentValues();
			cv.put("imageurl", imageUrl);
			String where = "mainlistid=" + sqlString(id);
			db.update(DatabaseHelper.messageCenterInfo, cv, where, null);
			
			notifyItemChanged(imageUrl);
		}
	}
	
	public void removeListener(MainListListener listener)
	{
		if (listeners.contains(listener))
		{
			listeners.remove(listener);
		}
	}
	
	/**
	 * True when at least one row has this mainlistid.
	 */
	public boolean existsByMainListId(Context context, String id)
	{
		String where = "mainlistid=" + sqlString(id);
		Cursor c = db.query(DatabaseHelper.messageCenterInfo, where, null, null);
		
		int count = c.getCount();
		c.close();
		
		return count > 0;
	}
	
	/**
	 * An aggregate query returns one row even for an empty table, so the result is read from that
	 * row's first column.
	 */
	public int getTotalCount()
	{
		String sql = "select sum(count) from " + DatabaseHelper.messageCenterInfo;
		
		Cursor c = db.rawQuery(sql, null);
		int count = 0;
		if (c.moveToFirst())
		{
			count = c.getInt(0);
		}
		c.close();
		
		return count;
	}
	
	/**
	 * Returns 0 when no row has this id; only the first matching row's count is read.
	 */
	public int getCountByMainListId(String id)
	{
		String sql = "select count from " + DatabaseHelper.messageCenterInfo + " where mainlistid=" + sqlString(id);
		Cursor c = db.rawQuery(sql, null);
		
		int count = 0;
		if (c.moveToFirst())
		{
			count = c.getInt(0);
		}
		c.close();
		
		return count;
	}
	
	/**
	 * Quotes and escapes the value. A null value becomes the quoted text "null".
	 */
	private static String sqlString(String value)
	{
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
}
