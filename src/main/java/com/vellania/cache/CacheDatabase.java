/*
 * Reads and writes the cache table through the shared DatabaseManager; each row holds a URL, its
 * file path, a creation time and a last visit time. Lookups by URL use a bound cacheurl=?
 * argument. getEntryByUrl also stamps the row's lastvisittime, which CacheManager's expiry check
 * reads. One instance is created lazily with the first Context passed to getInstance.
 */
package com.vellania.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.vellania.database.DatabaseHelper;
import com.vellania.database.DatabaseManager;

import java.io.File;
import java.util.Calendar;

/**
 * 内容缓存数据库
 */
public class CacheDatabase {
	/** 实例 */
	private static CacheDatabase instance = null; 
	
	private DatabaseManager database = null;
	
	/** 实例 */
	public static CacheDatabase getInstance(Context context){
		if ( instance == null ){
			instance = new CacheDatabase(context);
		}
		return instance;
	}
	
	/**
	 * Default constructor
	 */
	public CacheDatabase(Context context) {
		database = DatabaseManager.getInstance(context);
	}
	
	/**
	 * Stamps the row with the current time, so it counts as recently used when CacheManager checks
	 * expiry.
	 */
	private void updateLastVisit(long id){
		String where = "_id=" + id;
		ContentValues values = new ContentValues();
		values.put("lastvisittime", Calendar.getInstance().getTimeInMillis());
		database.update(DatabaseHelper.vellaniaCache, values,where,null);
	}
	
	/**
	 * Returns true whenever the file existed, whatever File.delete reported.
	 */
	private boolean deleteFile(String path){
		File f = new File(path);
		if(f.exists()){
			f.delete();
			return true;
		}else{
			return false;
		}
	}
	
	/**插入一个条目，如果返回-1表示插入失败，否则是插入后的记录ID*/
	public long insertEntry(CacheEntry record) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("cachepath", record.cachePath);
		initialValues.put("cacheurl", record.cacheUrl);
		initialValues.put("createtime", record.createTime);
		initialValues.put("lastvisittime", record.lastVisitTime);
		
		return database.insert(DatabaseHelper.vellaniaCache, null, initialValues);
	}
		
	/**
	 * 查询全部记录
	 */
	public Cursor queryAll() {
		return database.query(DatabaseHelper.vellaniaCache, null, null, null);
	}
	
	/**
	 * 根据URL查询第一列的值
	 */
	public String queryPathByUrl(String url){
		// Reads column 0 of the first matching row. It returns null when there is no match or the
		// value is null, and it closes the cursor before returning.
		String where = "cacheurl=?";
		Cursor query = database.query(DatabaseHelper.vellaniaCache, where, new String[] { url }, null);
		
		String result = null;
		if(query.moveToFirst()){
			if(query.isNull(0) == false) {
				result = query.getString(0);
			}
		}
		query.close();
		query = null;
		return result;
	}
	/**
	 * 删除数据，包括文件
	 */
	public void deleteByUrl(String url){
		String path = queryPathByUrl(url);
		// Nothing is removed unless the looked-up path is non-empty. The file goes first, then
		// every row with this URL.
		if(path != null && path.length() > 0){
			String where = "cacheurl=?";
			deleteFile(path);
			database.delete(DatabaseHelper.vellaniaCache, where, new String[] { url });
		}
	}
	
	/**
	 * 根据URL删除记录，有记录被删除时返回true
	 */
	public boolean existsByUrl(String url){
		String where = "cacheurl=?";
		// Returns whether any row was deleted; when one URL has several rows, all of them are
		// removed.
		return database.delete(DatabaseHelper.vellaniaCache, where, new String[] { url }) > 0 ;
	}
	
	/**
	 * 按条件删除记录
	 */
	public boolean deleteWhere(String sql){
		// The where clause is used exactly as given, with no bound arguments. CacheManager passes
		// an _id in(...) list here.
		return database.delete(DatabaseHelper.vellaniaCache, sql, null) > 0 ; 
	}
	
	/**根据URL获取
	 */
	public CacheEntry getEntryByUrl(String url) {
		CacheEntry result = null;
		String where = "cacheurl=?";
		Cursor query = database.query(DatabaseHelper.vellaniaCache, where, new String[] { url }, null);
		
		// Only the first match is read when a URL has several rows.
		if(query.moveToFirst()){
			result = new CacheEntry();
			int colIndex_id = query.getColumnIndex("_id");
			int colIndex_path = query.getColumnIndex("cachepath");
			int colIndex_url = query.getColumnIndex("cacheurl");
			int colIndex_createtime = query.getColumnIndex("createtime");
			int colIndex_lastvisittime = query.getColumnIndex("lastvisittime");
			
			// A null _id becomes -1, so the visit-time update below then targets _id=-1.
			result.cacheId = query.isNull(colIndex_id) ? -1 : query.getLong(colIndex_id);
			result.cachePath = query.isNull(colIndex_path) ? null : query.getString(colIndex_path);
			result.cacheUrl = query.isNull(colIndex_url) ? null : query.getString(colIndex_url);
			result.lastVisitTime = query.isNull(colIndex_lastvisittime) ? 0 : query.getLong(colIndex_lastvisittime);
			result.createTime = query.isNull(colIndex_createtime) ? 0 : query.getLong(colIndex_createtime);
		}
		
		query.close();
		query = null;
		
		// The visit time is written after the cursor is closed, so the returned entry still
		// carries the previous lastVisitTime.
		if ( result != null ){
			updateLastVisit(result.cacheId);
		}
		return result;
	}
	
}
