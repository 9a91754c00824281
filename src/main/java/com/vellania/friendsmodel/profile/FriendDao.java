/*
 * Reads and writes friend rows in the friend-info table through a DatabaseManager, mapping each
 * row to and from a FriendInfo whose JSON fields are stored as text. Every lookup and update
 * selects rows by fdid, with single quotes doubled before the id goes into the where clause.
 * saveFriend tries an insert and falls back to an update by fdid when the insert returns -1, while
 * getFriend maps the first matching row back and parses its JSON text. The avatar helpers read the
 * avatar JSON, change its default entry and write it back.
 */
package com.vellania.friendsmodel.profile;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.vellania.core.CommonClass;
import com.vellania.database.DatabaseHelper;
import com.vellania.database.DatabaseManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendDao {
	/**
	 * Created by the first getInstance call and then reused, so later calls ignore the context
	 * they pass.
	 */
	private static FriendDao instance = null;
	DatabaseManager database = null;

	/**
	 * Unlike getInstance, calling this directly makes a new FriendDao each time.
	 */
	public FriendDao(Context ctx) {
		database = DatabaseManager.getInstance(ctx);
	}

	public static FriendDao getInstance(Context ctx) {
		if (instance == null)
			instance = new FriendDao(ctx);

		return instance;
	}

	/**
	 * Returns the avatar text of the first row with this fdid, or null when no row matches or its
	 * avatar column is null.
	 */
	public String getAvatar(String friendid) {
		// Quote doubling turns an id such as O'Neil into fdid='O''Neil'. String.valueOf turns a
		// null id into the text "null", which then becomes the value matched.
		String sql = "fdid='" + String.valueOf(friendid).replace("'", "''") + "'";
		Cursor cursor = database.query(
				DatabaseHelper.friendInfo,
				sql, null, null);
		int col1 = cursor.getColumnIndex("avatar");
		String _ret = null;
		if (cursor.moveToFirst()) {
			if (!cursor.isNull(col1))
			{
				_ret = cursor.getString(col1);
			}
		}
		cursor.close();
		return _ret;
	}

	/**
	 * Only updates rows that already exist; when no row has this fdid, nothing is written.
	 */
	public void setAvatar(String friendid, String info) {
		ContentValues values = new ContentValues();
		values.put("avatar", info);
		String _where = "fdid='" + String.valueOf(friendid).replace("'", "''") + "'";
		database.update(DatabaseHelper.friendInfo,
				values, _where, null);
	}

	public long saveFriend(FriendInfo info) {
		ContentValues cv = new ContentValues();
		cv.put("fdid", info.friendId);
		cv.put("freecontact", info.freeContact);
		cv.put("name", info.name);
		cv.put("signature", info.signature);
		cv.put("sex", info.sex);
		cv.put("birthday", info.birthday);
		cv.put("ifblack", info.ifBlack);
		cv.put("ifself", info.ifSelf);
		cv.put("relationinfo", info.relationInfo);
		cv.put("remarkname", info.remarkName);
		cv.put("remarkname_tips", info.remarkNameTips);
		cv.put("circle_count", info.circleCount);

		// Each save resets the expired flag to 0, which clears an earlier markExpired.
		cv.put("friend_expired", 0);

		cv.put("friend_ifdelete", info.friendIfDelete);

		cv.put("friend_relationfriendcount", info.relationFriendCount);

		// Avatar, sharecount, friendcount and relation are left out when empty, so the fallback
		// update keeps their stored values. Weiboinfo, mobilecontact and netcontact are instead
		// set to null, which clears them.
		if (info.avatarJson != null && info.avatarJson.length() > 0) {
			cv.put("avatar", info.avatarJson.toString());
		}
		if (info.shareCount != null && info.shareCount.length() > 0) {
			cv.put("sharecount",
					info.shareCount.toString());
		}
		if (info.friendCount != null && info.friendCount.length() > 0) {
			cv.put("friendcount",
					info.friendCount.toString());
		}
		if (info.weiboInfo != null && info.weiboInfo.length() > 0) {
			cv.put("weiboinfo",
					info.weiboInfo.toString());
		} else {
			cv.putNull("weiboinfo");
		}
		if (info.relation != null && info.relation.length() > 0) {
			cv.put("relation", info.relation.toString());
		}
		if (info.mobileContacts != null && info.mobileContacts.length() > 0) {
			cv.put("mobilecontact",
					info.mobileContacts.toString());
		} else {
			cv.putNull("mobilecontact");
		}
		if (info.netContacts != null && info.netContacts.length() > 0) {
			cv.put("netcontact",
					info.netContacts.toString());
		} else {
			cv.putNull("netcontact");
		}
		// The insert result is returned even when the fallback update runs, so callers see -1
		// whenever an existing row was updated rather than a new one inserted.
		long result = database.insert(
				DatabaseHelper.friendInfo, null, cv);
		// 插入失败时按 fdid 更新已有记录
		if (result == -1) {
			String _where = "fdid='" + String.valueOf(info.friendId).replace("'", "''") + "'";
			database.update(
					DatabaseHelper.friendInfo, cv, _where, null);
		}

		return result;
	}

	/**
	 * Returns null when no row matches; when several match, only the first is used.
	 */
	public FriendInfo getFriend(String friendid) {
		FriendInfo info = null;
		/**
		 * 列名
		 */
		int col1 = -1;
		int col2 = -1;
		int col3 = -1;
		int col4 = -1;
		int col5 = -1;
		int col6 = -1;
		int col7 = -1;
		int col8 = -1;
		int col9 = -1;
		int col10 = -1;
		int col11 = -1;
		int col12 = -1;
		int col13 = -1;
		int col14 = -1;
		int col15 = -1;

		int col16 = -1;
		int col17 = -1;
		int col18 = -1;
		int col19 = -1;

		int col20 = -1;
		int col21 = -1;
		int col22 = -1;

		String _where = "fdid='" + String.valueOf(friendid).replace("'", "''") + "'";
		Cursor cursor = database.query(
				DatabaseHelper.friendInfo,
				_where, null, null);
		// Indexes are looked up before moveToFirst; getColumnIndex gives -1 for a column the table
		// lacks.
		col1 = cursor.getColumnIndex("_id");

		col2 = cursor.getColumnIndex("fdid");

		col3 = cursor.getColumnIndex("freecontact");

		col4 = cursor.getColumnIndex("avatar");

		col5 = cursor.getColumnIndex("name");

		col6 = cursor.getColumnIndex("signature");
		col7 = cursor.getColumnIndex("sharecount");
		col8 = cursor.getColumnIndex("friendcount");
		col9 = cursor.getColumnIndex("sex");
		col10 = cursor.getColumnIndex("birthday");
		col11 = cursor.getColumnIndex("weiboinfo");
		col12 = cursor.getColumnIndex("relation");
		col13 = cursor.getColumnIndex("mobilecontact");
		col14 = cursor.getColumnIndex("netcontact");

		col15 = cursor.getColumnIndex("ifblack");
		col16 = cursor.getColumnIndex("ifself");

		col17 = cursor.getColumnIndex("relationinfo");

		col18 = cursor.getColumnIndex("remarkname");
		col19 = cursor.getColumnIndex("remarkname_tips");
		col20 = cursor.getColumnIndex("circle_count");

		col21 = cursor.getColumnIndex("friend_expired");

		col22 = cursor.getColumnIndex("friend_ifdelete");

		int col23 = cursor.getColumnIndex("friend_relationfriendcount");

		if (cursor.moveToFirst()) {
			info = new FriendInfo();
			// Null columns become 0 for numbers and null for strings, the same values a new
			// FriendInfo starts with.
			info.rowId = cursor.isNull(col1) ? 0 : cursor.getLong(col1);

			info.friendId = cursor.isNull(col2) ? null : cursor.getString(col2);
			info.freeContact = cursor.isNull(col3) ? 0 : cursor.getInt(col3);
			String avatar = cursor.isNull(col4) ? null : cursor.getString(col4);
			info.name = cursor.isNull(col5) ? null : cursor.getString(col5);
			info.signature = cursor.isNull(col6) ? null : cursor
					.getString(col6);
			String scountString = cursor.isNull(col7) ? null : cursor
					.getString(col7);
			String fcountString = cursor.isNull(col8) ? null : cursor
					.getString(col8);
			info.sex = cursor.isNull(col9) ? null : cursor.getString(col9);
			info.birthday = cursor.isNull(col10) ? null : cursor.getString(col10);
			String weibo = cursor.isNull(col11) ? null : cursor.getString(col11);
			String relation = cursor.isNull(col12) ? null
					: cursor.getString(col12);
			String mobileString = cursor.isNull(col13) ? null : cursor
					.getString(col13);
			String netString = cursor.isNull(col14) ? null : cursor
					.getString(col14);

			info.ifBlack = cursor.isNull(col15) ? 0 : cursor.getInt(col15);
			info.ifSelf = cursor.isNull(col16) ? 0 : cursor.getInt(col16);

			info.relationInfo = cursor.isNull(col17) ? null : cursor.getString(col17);
			info.remarkName = cursor.isNull(col18) ? null : cursor.getString(col18);
			info.remarkNameTips = cursor.isNull(col19) ? null : cursor.getString(col19);
			info.circleCount = cursor.isNull(col20) ? 0 : cursor.getInt(col20);

			info.friendExpired = cursor.isNull(col21) ? 0 : cursor.getInt(col21);

			info.friendIfDelete = cursor.isNull(col22) ? 0 : cursor.getInt(col22);

			info.relationFriendCount = cursor.isNull(col23) ? 0 : cursor.getInt(col23);
			// All JSON fields are parsed in one try block, so the first bad field stops the rest.
			// For example, bad sharecount text leaves friendCount, weiboInfo, relation and both
			// contact arrays null, and info is still returned.
			try {
				if (avatar != null && avatar.length() > 0) {
					info.avatarJson = new JSONObject(avatar);
				}
				if (scountString != null && scountString.length() > 0) {
					info.shareCount = new JSONObject(scountString);
				}
				if (fcountString != null && fcountString.length() > 0) {
					info.friendCount = new JSONObject(fcountString);
				}
				if (weibo != null && weibo.length() > 0) {
					info.weiboInfo = new JSONArray(weibo);
				}
				if (relation != null && relation.length() > 0) {
					info.relation = new JSONObject(relation);
				}
				if (mobileString != null && mobileString.length() > 0) {
					info.mobileContacts = new JSONArray(mobileString);
				}
				if (netString != null && netString.length() > 0) {
					info.netContacts = new JSONArray(netString);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		cursor.close();
		return info;
	}

	/**
	 * Sets the flag to 1 on matching rows only; the next saveFriend for this id resets it to 0.
	 */
	public void markExpired(String friendid)
	{
	    ContentValues values = new ContentValues();
	    values.put("friend_expired", 1);
	    String _where = "fdid='" + String.valueOf(friendid).replace("'", "''") + "'";
	    this.database.update(DatabaseHelper.friendInfo, values, _where, null);
	}

	/**
	 * The given value is stored as is, with no range check.
	 */
	public void setBlack(String friendid, int black)
	{
	    ContentValues values = new ContentValues();
	    values.put("ifblack", black);
	    String _where = "fdid='" + String.valueOf(friendid).replace("'", "''") + "'";
	    this.database.update(DatabaseHelper.friendInfo, values, _where, null);
	  }

	/**
	 * Finds the index of the avatar list entry whose headid equals defaultHead, then writes that
	 * index and the id back into the avatar JSON. With no stored avatar it returns without
	 * writing.
	 */
	public void setDefaultHead(String friendid, String defaultHead)
	{
	    String avatar = getAvatar(friendid);
	    try
	    {
	    	int size;
	    	// Stays 0 when no entry matches, while defaultid is still set. For the list
	    	// [{headid:"a"},{headid:"b"}], "b" gives default 1, and "c" gives default 0 with
	    	// defaultid "c".
	    	int defaultHeadIndex = 0;
	    	JSONObject jSon;
	    	JSONArray array;
	      if (avatar != null)
	      {
	        jSon = new JSONObject(avatar);
	        array = CommonClass.getJSONArray(jSon, "list");
	      }
	      else
	      {
	        return;
	      }
	      size = array == null ? 0 : array.length();
	      for (int i = 0; (array != null) && (i < size); i++)
	      {
	        // Null entries and entries without a matching headid are skipped.
	        if (array.isNull(i))
	          continue;
	        JSONObject obj = array.getJSONObject(i);
	        String headid = CommonClass.getJsonString(obj, "headid");
	        if ((headid == null) || (!headid.equals(defaultHead)))
	          continue;
	        defaultHeadIndex = i;
	        break;
	      }
	      jSon.put("default", defaultHeadIndex);
	      jSon.put("defaultid", defaultHead);
	      setAvatar(friendid, jSon.toString());
	    }
	    catch (JSONException e)
	    {
	      // On a JSON error nothing is written back.
	      e.printStackTrace();
	    }
	  }
}
