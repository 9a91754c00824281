package com.vellania.circlemodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.vellania.database.DatabaseHelper;
import com.vellania.database.DatabaseManager;
import com.vellania.engine.EngineLog;
import com.vellania.engine.ServerConfig;

public class CircleInfoStorage {
	private static CircleInfoStorage instance = null;
	public CircleInfoStorage(Context context) {
		database = DatabaseManager.getInstance(context);
		observer = CircleNotifier.getInstance();
	}
	
	public static CircleInfoStorage getInstance(Context context) {
		if(instance == null) {
			instance = new CircleInfoStorage(context);
		}
		return instance;
	}
	
	private String tag = "CircleInfoStorage";
	DatabaseManager database = null;
	Cursor cachedCursor = null;
	String keyword = null;
	CircleNotifier observer = null;
	
	/**
	 * Doubles single quotes so a value can be placed inside a quoted SQL literal.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * This routine is used to save ZhongFuDou info.
	 * It will call DatabaseManager instance's insert method to save.
	 * If this info has existed,it will be updated.
	 * @param info is ZhongFu info
	 * @return row's id
	 * Synchronized: the login's circle load and a notice's (NotifyDispatcher) may save the same
	 * circle at once, and each would insert it.
	 */
	public synchronized long save(CircleInfo info){
		long id = findRowId(info);
		ContentValues values = new ContentValues();

		values.put("cname", info.cName);
		values.put("gfdid", info.gfdid);
		values.put("groupdesc", info.groupDesc);
		values.put("groupname", info.groupName);
		values.put("ifmember", info.ifMember);
		values.put("membercount", info.memberCount);
		values.put("pushgroupset", info.pushGroupSet);
		if(id == -1){
			id = database.insert(DatabaseHelper.circleListInfo,null,values);
			EngineLog.redLog(tag, "create Circle id:"+id);
			if(observer != null) observer.notifyWarning(info.gfdid);
		} else {
			database.update(DatabaseHelper.circleListInfo, values, "_id=?", new String[] { String.valueOf(id) });
			EngineLog.redLog(tag, "modify Circle id:"+id);
			if(observer != null) observer.notifyError(info.gfdid);
		}
		return id;
	}

	/**
	 * This routine is used to get ZhongFuDou info by row's id.
	 * It will call DatabaseManager instance's query method to get info.
	 * @param id is row's id
	 * @return ZhongFuDou info, otherwise,null
	 */
	public CircleInfo findById(long id){
		Cursor c = null;
		CircleInfo info = null;
	
		c = database.query(DatabaseHelper.circleListInfo, "_id=?", new String[] { String.valueOf(id) }, null);
		if(c.moveToFirst()){
			int c1 = c.getColumnIndex("_id");
			int c2 = c.getColumnIndex("cname");
			int c3 = c.getColumnIndex("gfdid");
			int c4 = c.getColumnIndex("groupdesc");
			int c5 = c.getColumnIndex("groupname");
			int c6 = c.getColumnIndex("ifmember");
			int c7 = c.getColumnIndex("membercount");
			int c8 = c.getColumnIndex("pushgroupset");

			Long gid = c.isNull(c1)?null:c.getLong(c1);
			info = new CircleInfo();
			info.id = gid;
			info.cName = c.isNull(c2)?null:c.getString(c2);
			info.gfdid = c.isNull(c3)?null:c.getString(c3);
			info.groupDesc = c.isNull(c4)?null:c.getString(c4);
			info.groupName = c.isNull(c5)?null:c.getString(c5);
			info.ifMember = c.isNull(c6)?0:c.getInt(c6);
			info.memberCount = c.isNull(c7)?0:c.getInt(c7);
			info.pushGroupSet = c.isNull(c8)?0:c.getInt(c8);
		}
		c.close();
		if(info == null) {
			EngineLog.redLog(tag, "get CircleInfo null");
		}
		return info;
	}
	
	/**
	 * This routine is used to delete a CircleInfo record by it's gfdid
	 * @param gfdid
	 */
	public void deleteByGfdid(String gfdid) {
		database.delete(DatabaseHelper.circleListInfo, "gfdid='" + escapeSql(gfdid) + "'", null);
		if(observer != null) observer.notifySuccess(gfdid);
	}

	/**
	 * This routine is used to update ZhongFuDou's member count. And send notification.
	 * @param gfdid
	 * @param count
	 */
	public void updateMemberCount(String gfdid, int count) {
		String whereClause = "gfdid='" + escapeSql(gfdid) + "'";
		ContentValues values = new ContentValues();
		values.put("membercount", count);
		database.update(DatabaseHelper.circleListInfo, values, whereClause, null);
		if(observer != null) observer.notifyStatus(gfdid, count);
	}
	
	/**
	 * This routine is used to update ZhongFuDou's name. And send notification.
	 * @param gfdid
	 * @param name
	 */
	public void updateGroupName(String gfdid, String name) {
		String whereClause = "gfdid='" + escapeSql(gfdid) + "'";
		ContentValues values = new ContentValues();
		values.put("groupname", name);
		database.update(DatabaseHelper.circleListInfo, values, whereClause, null);
		EngineLog.redLog(tag, "CirlceName update:"+gfdid+","+name);
		if(observer != null) observer.notifyUpdate(gfdid, name);
	}
	
	/**
	 * This routine is used to find a existing row data's row id.
	 * It will call DatabaseManager instance's query method to check.
	 * @param info is ZhongFuDou info 
	 * @return the row's id, otherwise -1
	 */
	public long findRowId(CircleInfo info){
		Cursor c = null;
		long id = -1;
		
		if(info.gfdid == null || info.gfdid.length() <=0) return id;
		String whereClause = "gfdid='" + escapeSql(info.gfdid) + "'";
		c = database.query(DatabaseHelper.circleListInfo, whereClause, null, null);
		if(c != null) {
			if(c.moveToFirst()){
				id = c.getLong(c.getColumnIndex("_id"));
			}
			c.close();
		}
		return id;
	}
	
	/**
	 * This routine is used to search ZhongFuDou info. 
	 * It will call DatabaseManager instance's query method to search.
	 * @param keyword is string
	 * @return Cursor of ZhongFuDou info, otherwise,null
	 */
	public Cursor search(String keyword) {
		if(keyword != null && !keyword.equals(this.keyword)) {
			// save key word for optimize
			this.keyword = keyword;
		} else if(keyword == null && this.keyword != null){
			// set to search all data
			this.keyword = null;
		}
		// Auto refresh cursor
		if(cachedCursor != null  && !cachedCursor.isClosed()) {
			cachedCursor.close();
		}
		// build a pattern with '%' between the key word's characters
		String keyImpacts = null;
		if(this.keyword != null && this.keyword.length() > 0) {
			StringBuilder strBuf = new StringBuilder();
			for (int i = 0; i < this.keyword.length(); i++) {
				if(i == 0){
					strBuf.append("%");
					strBuf.append(this.keyword.substring(i, 1));
					strBuf.append("%");
				} else {
					strBuf.append(this.keyword.substring(i, i + 1));
					strBuf.append("%");
				}
			}
			keyImpacts = "groupname like '" + escapeSql(strBuf.toString()) + "'";
		}
		cachedCursor = database.query(DatabaseHelper.circleListInfo, keyImpacts, null, null);
		
		if(ServerConfig.useHttps) {
			return cachedCursor;
		} else return null;
 	}
	
	/**
	 * This routine is used to update ZhongFuDou info desc. And send notification.
	 * @param gfdid is ZhongFuDou id
	 * @param desc is desc of ZhongFuDou
	 */
	public void updateGroupDesc(String gfdid, String desc) {
		String whereClause = "gfdid='" + escapeSql(gfdid) + "'";
		ContentValues values = new ContentValues();
		values.put("groupdesc", desc);
		database.update(DatabaseHelper.circleListInfo, values, whereClause, null);
		EngineLog.redLog(tag, "CirlceName update:"+gfdid+","+desc);
		if(observer != null) observer.notifyChanged(gfdid, desc);
	}
	
	
	/**
	 * This routine is used to get ZhongFuDou info by gfdid.
	 * It will call DatabaseManager instance's query method to get info.
	 * @param gfdid is ZhongFuDou gfdid
	 * @return ZhongFuDou info, otherwise,null
	 */
	public CircleInfo findByGfdid(String gfdid){
		Cursor c = null;
		CircleInfo info = null;
	
		String whereClause = "gfdid='" + escapeSql(gfdid) + "'";
		c = database.query(DatabaseHelper.circleListInfo, whereClause, null, null);
		if(c.moveToFirst()){
			int c1 = c.getColumnIndex("_id");
			int c2 = c.getColumnIndex("cname");
			int c3 = c.getColumnIndex("gfdid");
			int c4 = c.getColumnIndex("groupdesc");
			int c5 = c.getColumnIndex("groupname");
			int c6 = c.getColumnIndex("ifmember");
			int c7 = c.getColumnIndex("membercount");
			int c8 = c.getColumnIndex("pushgroupset");

			Long id = c.isNull(c1)?null:c.getLong(c1);
			info = new CircleInfo();
			info.id = id;
			info.cName = c.isNull(c2)?null:c.getString(c2);
			info.gfdid = c.isNull(c3)?null:c.getString(c3);
			info.groupDesc = c.isNull(c4)?null:c.getString(c4);
			info.groupName = c.isNull(c5)?null:c.getString(c5);
			info.ifMember = c.isNull(c6)?0:c.getInt(c6);
			info.memberCount = c.isNull(c7)?0:c.getInt(c7);
			info.pushGroupSet = c.isNull(c8)?0:c.getInt(c8);
		}
		c.close();
		if(info == null) {
			EngineLog.redLog(tag, "get CircleInfo null");
		}
		return info;
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		if(cachedCursor != null && !cachedCursor.isClosed()) {
			cachedCursor.close();
			cachedCursor = null;
		}
	}
}
