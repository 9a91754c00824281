/*
 * Singleton access to friend requests in the friendsRequestInfo table. A request is identified by
 * fdid plus type and carries two flags: isnew, summed by getUnreadCount, and isrequested, set by
 * markRequested. saveRequest chooses insert or update from getRequestState, and queryAll supplies
 * the newest-first cursor that FriendsRequestHandler and FriendsRequestDialogListener swap into
 * the list adapter. Unlike RecommendDao, deletes and renames here do not refresh any main list
 * entry.
 */
package com.vellania.friendsmodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.vellania.database.DatabaseHelper;
import com.vellania.database.DatabaseManager;

public class RequestDao {
	/**
	 * Created on the first getInstance call and kept in this static field; contexts passed on
	 * later calls are ignored.
	 */
	private static RequestDao instance = null;
	private DatabaseManager database = null;

	public RequestDao(Context c) {
		this.database = DatabaseManager.getInstance(c);
	}

	/**
	 * 获取单例对象
	 * 
	 * @param context
	 * @return
	 */
	public static RequestDao getInstance(Context context) {
		if (instance == null) {
			instance = new RequestDao(context);
		}
		return instance;
	}

	private static String quote(String value) {
		// A null value is quoted as the string 'null', not SQL NULL.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * 好友请求状态： 1、无 2、已经存在，且已经处理 3、已经存在,还没有处理
	 * 
	 * @param fdid
	 * @return
	 */
	private int getRequestState(String fdid, int type) {
		// Same three states as RecommendDao.getRequestState, but matched on fdid and type; only
		// the first matching row decides, with isnew 1 giving 3 and anything else giving 2.
		int state = 1;
		String where = "fdid=" + quote(fdid) + " and type=" + type;
		Cursor cu = database.query(
				DatabaseHelper.friendsRequestInfo, where, null, null);
		if (cu.moveToFirst()) {
			int alreadyIndex = cu.getColumnIndex("isnew");
			int alreadyValue = 0;
			if (!cu.isNull(alreadyIndex)) {
				alreadyValue = cu.getInt(alreadyIndex);
			}
			if (alreadyValue == 1) {
				state = 3;
			} else {
				state = 2;
			}
		}
		cu.close();
		return state;
	}

	/**
	 * 根据ID获得请求
	 * 
	 * @param id
	 * @return
	 */
	public FriendRecord getRequestById(int id) {
		String where = "_id=" + id;
		FriendRecord record = null;
		Cursor cu = database.query(
				DatabaseHelper.friendsRequestInfo, where, null, null);
		if (cu.moveToFirst()) {
			record = new FriendRecord();
			int fdidIndex = cu.getColumnIndex("fdid");
			int nameIndex = cu.getColumnIndex("name");
			int rnameIndex = cu.getColumnIndex("rname");
			int contentIndex = cu.getColumnIndex("content");
			int subjectIndex = cu.getColumnIndex("subject");
			int timeIndex = cu.getColumnIndex("time");
			int typeIndex = cu.getColumnIndex("type");
			int isReqIndex = cu.getColumnIndex("isrequested");

			// The record's id is taken from the argument, not read from the cursor.
			record.id = id;
			record.fdid = cu.isNull(fdidIndex) ? null : cu.getString(fdidIndex);
			record.name = cu.isNull(nameIndex) ? null : cu
					.getString(nameIndex);
			record.rname = cu.isNull(rnameIndex) ? null : cu
					.getString(rnameIndex);
			record.content = cu.isNull(contentIndex) ? null : cu
					.getString(contentIndex);
			record.subject = cu.isNull(subjectIndex) ? null : cu
					.getString(subjectIndex);
			record.time = cu.isNull(timeIndex) ? 0 : cu.getLong(timeIndex);
			record.type = cu.isNull(typeIndex) ? null : cu
					.getInt(typeIndex);
			// Any non-zero isrequested counts as true, not only 1; null counts as false.
			record.isRequested = (cu.isNull(isReqIndex) ? 0 : cu
					.getInt(isReqIndex)) == 0 ? false : true;
		}
		cu.close();
		return record;
	}

	/**
	 * 获得最后的一条请求
	 * 
	 * @return
	 */
	public String getLatestMessage() {
		String msg = null;
		Cursor cu = database.query(
				DatabaseHelper.friendsRequestInfo, null, null, "time DESC");
		// An empty table gives null; otherwise name and content, each defaulting to "", are
		// concatenated, e.g. "Ann" and "hi" give "Annhi".
		if (cu.moveToFirst()) {
			int nameIndex = cu.getColumnIndex("name");
			int contentIndex = cu.getColumnIndex("content");
			String name = cu.isNull(nameIndex) ? "" : cu.getString(nameIndex);
			String content = cu.isNull(contentIndex) ? "" : cu
					.getString(contentIndex);
			msg = name + content;
		}
		cu.close();
		return msg;
	}

	/**
	 * 删除请求中的某条记录
	 * 
	 * @param fdid
	 */
	public void deleteByFdid(String fdid) {
		String where = "fdid=" + quote(fdid);
		// Deletes the requests of every type for this fdid.
		database.delete(
				DatabaseHelper.friendsRequestInfo, where, null);
	}
	
	/**
	 * 标记这条好友请求已经处理过
	 * @param fdid
	 * @param type
	 */
	public void markRequested(String fdid, int type){
		// The isrequested=0 condition means rows already marked are left alone, so repeating the
		// call changes nothing.
		String where = "fdid=" + quote(fdid) + " and type = " + type + " and isrequested=0";
		ContentValues values = new ContentValues();
		values.put("isrequested", 1);
		database.update(
				DatabaseHelper.friendsRequestInfo, values, where, null);
	}
	
	/**
	 * 更新请求记录的名字
	 * @param fdid
	 * @param name
	 */
	public void updateName(String fdid, String name){
		// Renames every request row for this fdid, whatever its type.
		String where = "fdid=" + quote(fdid);
		ContentValues contentValues = new ContentValues();
		contentValues.put("name", name);
		database.update(
				DatabaseHelper.friendsRequestInfo, contentValues, where, null);
	}

	/**
	 * 保存一条请求
	 * 
	 * @param record
	 * @return
	 */
	public boolean saveRequest(FriendRecord record) {
		boolean isSuccess = true;
		ContentValues values = new ContentValues();
		values.put("fdid", record.fdid);
		values.put("name", record.name);
		values.put("rname", record.rname);
		values.put("content", record.content);
		values.put("subject", record.subject);
		values.put("time", record.time);
		values.put("type", record.type);
		// Every save resets isrequested to 0, so a request sent again counts as not yet acted on.
		values.put("isrequested", 0);

		// Example: a new fdid/type pair is inserted with isnew 1 and returns true; a handled row
		// is overwritten with isnew 1 again and returns true; an unhandled row is overwritten,
		// keeps isnew and returns false.
		int state = getRequestState(record.fdid, record.type);
		String where = "fdid=" + quote(record.fdid) + " and type=" + record.type;
		if (state == 1) {
			// 没有存在
			values.put("isnew", 1);
			database.insert(DatabaseHelper.friendsRequestInfo, null,
					values);
		} else if (state == 2) {
			// 存在，已经处理
			values.put("isnew", 1);
			database.update(
					DatabaseHelper.friendsRequestInfo, values, where, null);
		} else if (state == 3) {
			// 存在，没有处理
			database.update(
					DatabaseHelper.friendsRequestInfo, values, where, null);
			isSuccess = false;
		} else {
			isSuccess = false;
		}
		return isSuccess;
	}

	/**
	 * 标记请求列表全部已读
	 */
	public void markAllRead() {
		ContentValues values = new ContentValues();
		values.put("isnew", 0);
		// With no where clause, every request row is marked read and getUnreadCount drops to 0.
		database.update(DatabaseHelper.friendsRequestInfo, values, null,
				null);
	}

	/**
	 * 得到表中的所有记录
	 * 
	 * @return
	 */
	public Cursor queryAll() {
		return database.query(
				DatabaseHelper.friendsRequestInfo, null, null, "time DESC");
	}

	/**
	 * 统计未处理的好友请求条数
	 * 
	 * @return
	 */
	public int getUnreadCount() {
		String sql = "select sum(isnew) from "
				+ DatabaseHelper.friendsRequestInfo;
		// An aggregate query always returns one row, so moveToFirst succeeds even when the table
		// is empty.
		Cursor cu = database.rawQuery(sql, null);
		int count = 0;
		if (cu.moveToFirst()) {
			count = cu.getInt(0);
		}
		cu.close();
		return count;
	}
}
