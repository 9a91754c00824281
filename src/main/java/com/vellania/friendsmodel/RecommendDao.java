/*
 * Singleton access to recommendation records in the friendsOnlineInfo table, keyed by fdid and
 * userfrom, with an isnew flag whose sum gives the unread count. saveRecord chooses insert or
 * update from getRequestState. deleteByFdid and updateName push the newest record's text to the
 * main list's recommend_msg entry through refreshLatestMsg. queryAll supplies a newest-first
 * cursor for display. String values are escaped with sqlEscapeString before they are joined into
 * where clauses.
 */
package com.vellania.friendsmodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.vellania.core.CommonClass;
import com.vellania.database.DatabaseHelper;
import com.vellania.database.DatabaseManager;
import com.vellania.engine.MainListStore;

public class RecommendDao{
	/**
	 * Created on the first getInstance call and then kept in this static field, so contexts passed
	 * on later calls are ignored.
	 */
	private static RecommendDao instance = null;
	private DatabaseManager database = null;
	
	/**
	 * 构造函数
	 * @param c
	 */
	public RecommendDao(Context c){
		this.database = DatabaseManager.getInstance(c);
	}

	/**
	 * 获取单例对象
	 * @param context
	 * @return
	 */
	public static RecommendDao getInstance(Context context){
		if(instance == null){
			instance = new RecommendDao(context);
		}
		return instance;
	}

	private static String quote(String value){
		// String.valueOf turns null into the text "null", so a null value matches the literal
		// string 'null' and not SQL NULL.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * 若主列表中存在推荐消息项，则更新其最新消息与时间
	 * @param msg
	 * @param time
	 */
	private void saveRecommendMsg(String msg, long time){
		// Only updates an existing recommend_msg main list entry; this method never creates one.
		if(MainListStore.getInstance(database.getContext()).existsByMainListId(database.getContext(), "recommend_msg")){
			MainListStore.getInstance(database.getContext()).setAnotherTitle(database.getContext(), "recommend_msg", msg, time);
		}
	}
	
	/**
	 * 判断最后一条消息是不是来自于同一个用户
	 * @param fdid
	 * @return
	 */
	private boolean isLatestFromFdid(String fdid){
		boolean isFromFdid = false;
		// The first row of a time-descending query is the newest record.
		Cursor cu = database.query(DatabaseHelper.friendsOnlineInfo, null, null, "time desc");
		if(cu.moveToFirst()){
			int fdidIndex = cu.getColumnIndex("fdid");
			String temp = null;
			if(!cu.isNull(fdidIndex)){
				temp = cu.getString(fdidIndex);
			}
			// An empty table, a null fdid or a different fdid all give false.
			if(temp != null && temp.equals(fdid)){
				isFromFdid = true;
			}
		}
		cu.close();
		return isFromFdid;
	}
	
	/**
	 * 刷新最后一条信息
	 */
	private void refreshLatestMsg(){
		Cursor cu = database.query(DatabaseHelper.friendsOnlineInfo, null, null, "time desc");
		if(cu.moveToFirst()){
			int nameIndex = cu.getColumnIndex("name");
			int contentIndex = cu.getColumnIndex("content");
			int timeIndex = cu.getColumnIndex("time");
			// Defaulting name to "" stops a null name from being concatenated as "null".
			String name = "";
			String content = null;
			long time = 0;
			if(!cu.isNull(nameIndex)){
				name = cu.getString(nameIndex);
			}
			if(!cu.isNull(contentIndex)){
				content = cu.getString(contentIndex);
			}
			if(!cu.isNull(timeIndex)){
				time = cu.getLong(timeIndex);
			}
			String msg = name + content;
			// Example: name "Ann" and content " likes you" send "Ann likes you" with the row's
			// time; null or empty content, or an empty table, sends a null message stamped with
			// the current time.
			if(content != null && content.length() > 0){
				saveRecommendMsg(msg, time);
			}else{
				saveRecommendMsg(null, CommonClass.getCurrentTime());
			}
		}else{
			saveRecommendMsg(null, CommonClass.getCurrentTime());
		}
		cu.close();
	}
	
	/**
	 * 记录状态： 1、无 2、已经存在，且已经处理 3、已经存在,还没有处理
	 * @param fdid
	 * @param userkey
	 * @return
	 */
	public int getRequestState(String fdid, String userkey){
		// Only the first matching row is read: isnew 1 gives 3, a null or any other isnew gives 2,
		// and no row gives 1.
		int state = 1;
		String where = "fdid=" + quote(fdid) + " and userfrom=" + quote(userkey);
		Cursor cu = database.query(DatabaseHelper.friendsOnlineInfo, where, null, null);
		if(cu.moveToFirst()){
			int alreadyIndex = cu.getColumnIndex("isnew");
			int alreadyValue = 0;
			if (!cu.isNull(alreadyIndex)) {
				alreadyValue = cu.getInt(alreadyIndex);
			}
			if (alreadyValue == 1) {
				state = 3; //已经存在,还没有处理
			}else{
				state = 2; //已经存在，且已经处理
			}
		}
		cu.close();
		return state;
	}
	
	/**
	 * 根据ID获得随机推荐记录
	 * @param id
	 * @return
	 */
	public FriendMessageRecord getRecordById(int id){
		// id is an int, so it is concatenated without quoting.
		String where = "_id=" + id;
		FriendMessageRecord record = null;
		Cursor cu = database.query(DatabaseHelper.friendsOnlineInfo, where, null, null);
		if(cu.moveToFirst()){
			record = new FriendMessageRecord();
			int fdidIndex = cu.getColumnIndex("fdid");
			int nameIndex = cu.getColumnIndex("name");
			int rnameIndex = cu.getColumnIndex("rname");
			int contentIndex = cu.getColumnIndex("content");
			int subjectIndex = cu.getColumnIndex("subject");
			int timeIndex = cu.getColumnIndex("time");
			int typeIndex = cu.getColumnIndex("type");
			int userfromIndex = cu.getColumnIndex("userfrom");
			
			record.fdid = cu.isNull(fdidIndex) ? null : cu.getString(fdidIndex);
			record.name = cu.isNull(nameIndex) ? null : cu.getString(nameIndex);
			record.rname = cu.isNull(rnameIndex) ? null : cu.getString(rnameIndex);
			record.content = cu.isNull(contentIndex) ? null : cu.getString(contentIndex);
			record.subject = cu.isNull(subjectIndex) ? null : cu.getString(subjectIndex);
			record.time = cu.isNull(timeIndex) ? 0 : cu.getLong(timeIndex);
			// A null type defaults to 1, a null time to 0, and null text columns stay null; null
			// is returned when no row has this id.
			record.type = cu.isNull(typeIndex) ? 1 : cu.getInt(typeIndex);
			record.userfrom = cu.isNull(userfromIndex) ? null : cu.getString(userfromIndex);
		}
		cu.close();
		return record;
	}
	
	/**
	 * 获得最后一条推荐记录
	 * @return
	 */
	public String getLatestMessage(){
		// Returns null for an empty table; unlike refreshLatestMsg, a null content also becomes ""
		// here.
		String msg = null;
		Cursor cu = database.query(DatabaseHelper.friendsOnlineInfo, null, null, "time DESC");
		if(cu.moveToFirst()){
			int nameIndex = cu.getColumnIndex("name");
			int contentIndex = cu.getColumnIndex("content");
			String name = cu.isNull(nameIndex) ? "" : cu.getString(nameIndex);
			String content = cu.isNull(contentIndex) ? "" : cu.getString(contentIndex);
			msg = name + content;
		}
		cu.close();
		return msg;
	}
	
	/**
	 * 删除随机推荐中的某条记录
	 * @param fdid
	 */
	public void deleteByFdid(String fdid){
		int count = 0;
		String where = "fdid=" + quote(fdid);
		// The main list entry is refreshed only if at least one row was removed.
		count = database.delete(DatabaseHelper.friendsOnlineInfo, where, null);
		if(count > 0){
			refreshLatestMsg();
		}
	}
	
	/**
	 * 保存某一条记录
	 * @param record
	 * @return
	 */
	public boolean saveRecord(FriendMessageRecord record){
		boolean isSuccess = true;
		ContentValues values = new ContentValues();
		values.put("fdid", record.fdid);
		values.put("userfrom", record.userfrom);
		values.put("name", record.name);
		values.put("rname", record.rname);
		values.put("content", record.content);
		values.put("subject", record.subject);
		values.put("time", record.time);
		values.put("type", record.type);

		// Example: a new fdid/userfrom pair is inserted and returns true; an existing handled row
		// is overwritten, set back to isnew 1 and returns true; a still-unhandled row is
		// overwritten, keeps isnew 1 and returns false.
		int state = getRequestState(record.fdid, record.userfrom);
		if(state == 1){
			//没有存在
			database.insert(DatabaseHelper.friendsOnlineInfo, null, values);
		}else if(state == 2){
			//存在，已经处理
			values.put("isnew", 1);
			String where = "fdid=" + quote(record.fdid) + " and userfrom=" + quote(record.userfrom);
			database.update(DatabaseHelper.friendsOnlineInfo, values, where, null);
		}else if(state == 3){
			//存在，没有处理
			String where = "fdid=" + quote(record.fdid) + " and userfrom=" + quote(record.userfrom);
			database.update(DatabaseHelper.friendsOnlineInfo, values, where, null);
			isSuccess = false;
		}else{
			isSuccess = false;
		}
		return isSuccess;
	}
	
	/**
	 * 标记推荐列表全部已读
	 */
	public void markAllRead(){
		ContentValues values = new ContentValues();
		values.put("isnew", 0);
		// A null where clause updates every row, which makes getUnreadCount return 0.
		database.update(DatabaseHelper.friendsOnlineInfo, values, null, null);
	}
	
	/**
	 * 更新随机推荐记录的名字
	 * @param fdid
	 * @param name
	 */
	public void updateName(String fdid, String name){
		String where = "fdid=" + quote(fdid);
		ContentValues values = new ContentValues();
		values.put("name", name);
		int count = database.update(DatabaseHelper.friendsOnlineInfo, values, where, null);
		
		// Refreshes only when this fdid owns the newest record, because only that record supplies
		// the main list text.
		if(count > 0 && isLatestFromFdid(fdid)){
			refreshLatestMsg();
		}
	}
	
	/**
	 * 统计未处理的随机推荐条数
	 * @return
	 */
	public int getUnreadCount(){
		// SUM(isnew) gives the unread count while the flag holds 0 or 1; an aggregate query always
		// returns one row, so moveToFirst succeeds even on an empty table.
		String sql = "select sum(isnew) from " + DatabaseHelper.friendsOnlineInfo;
		Cursor cu = database.rawQuery(sql, null);
		int count = 0;
		if(cu.moveToFirst()){
			count = cu.getInt(0);
		}
		cu.close();
		return count;
	}
	
	/**
	 * 按时间倒序查询全部记录
	 * @return
	 */
	public Cursor queryAll(){
		// The cursor is not closed here; whoever receives it must close it, for example through an
		// adapter's changeCursor.
		return database.query(DatabaseHelper.friendsOnlineInfo, null, null, "time DESC");
	}
}
