/*
 * Keeps the local public-account table and tells registered listeners about each change. save
 * upserts one account, delete removes it, and follow and unfollow change only the iffollow column.
 * Each of these fires a matching notify method synchronously on the caller's thread, which may be
 * a worker thread such as FollowTask's. Listeners are kept in registration order without
 * duplicates.
 */
package com.vellania.publicaccount;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.vellania.database.DatabaseManager;

import java.util.ArrayList;

public class PublicAccountManager {
	
	DatabaseManager database = null;
    /**
     * Sorting on iffollow descending puts followed rows (1) before unfollowed rows (0), which the
     * cursor adapter's section headers depend on.
     */
    String sortOrder = "iffollow desc";
	
	/**
	 * 公共账号数据发生变化后监听器列表
	 */
	ArrayList listeners = new ArrayList();
	
	public PublicAccountManager(Context context){		
		// The database comes from DatabaseManager.getInstance, so every manager uses the same
		// shared database manager.
		database=DatabaseManager.getInstance(context);
	}
	

    static PublicAccountManager instance = null;
    public static PublicAccountManager getInstance(Context context) {
        // The first caller's context builds the shared instance; the context passed on later calls
        // is ignored.
        if (instance == null) {
        	instance = new PublicAccountManager(context);
        }
        return instance;
    }
	
	public Cursor queryAll(){
		return database.query("publicaccountinfo", null, null, sortOrder);
	}
	
	/**
	 * 添加一个公共账号数据发生变化的监听器
	 */
	public void addListener(PublicAccountChangeListener listener){
		// Null and already-registered listeners are ignored, so each listener is notified at most
		// once per change.
		if (listener != null && !listeners.contains(listener)){
			listeners.add(listener);
		}
	}
	
	/**
	 * 移除指定的公共账号数据发生变化的监听器
	 */
	public void removeListener(PublicAccountChangeListener listener){
		if (listener != null && listeners.contains(listener)){
			listeners.remove(listener);
		}
	}
	
	public void notifyFollowChanged(String fdid){
		// Listeners are called in the order they were added, one at a time, on the thread that
		// made the change.
		for (int i=0; i<listeners.size(); i++){
			((PublicAccountChangeListener)listeners.get(i)).onFollowChanged(fdid);
		}
	}
	
	public void notifyInserted(String fdid){
		for (int i=0; i<listeners.size(); i++){
			((PublicAccountChangeListener)listeners.get(i)).onInserted(fdid);
		}
	}
	
	public void notifyUpdated(String fdid){
		for (int i=0; i<listeners.size(); i++){
			((PublicAccountChangeListener)listeners.get(i)).onUpdated(fdid);
		}
	}
	
	public void notifyDeleted(String fdid){
		for (int i=0; i<listeners.size(); i++){
			((PublicAccountChangeListener)listeners.get(i)).onDeleted(fdid);
		}
	}
	
	/**
	 * 保存相应的公共账号数据到数据库表中。
	 * 
	 * @param fdid fdid
	 * @param name 名称
	 * @param iffollow 是否关注(1关注，0未关注)
	 * @param state 状态
	 * @param content 签名
	 */
	public void save(String fdid, String name, int iffollow, int state, String content){
		ContentValues values = new ContentValues();
		values.put("content", content);
		values.put("iffollow", iffollow);
		values.put("name", name);
		values.put("state", state);
		
		// sqlEscapeString wraps the value in single quotes and doubles any inner quote, so fdid
		// ab'c becomes 'ab''c'; String.valueOf turns a null fdid into the text "null".
		String whereClause = "fdid="+DatabaseUtils.sqlEscapeString(String.valueOf(fdid));
		
		//更新数据
		if (database.update("publicaccountinfo", values, whereClause, null) <= 0){
			values.put("fdid", fdid);
			database.insert("publicaccountinfo", null, values);
			notifyInserted(fdid);
		}
		else{
			notifyUpdated(fdid);
		}
	}
	
	/**
	 * 删除相应的公共账号数据
	 */
	public void delete(String fdid){
		String whereClause = "fdid="+DatabaseUtils.sqlEscapeString(String.valueOf(fdid));
		database.delete("publicaccountinfo", whereClause, null);
		// The delete is reported even when no row matched the fdid.
		notifyDeleted(fdid);
	}
	
	/**
	 * 查询相应fdid的公共账号数据
	 */
	public Cursor queryByFdid(String fdid){
		String whereClause = "fdid="+DatabaseUtils.sqlEscapeString(String.valueOf(fdid));
		return database.query("publicaccountinfo", whereClause, null, null);
	}
	
	/**
	 * 设置该公共账号为关注状态（只修改本地数据库，并通知监听者）
	 */
	public void follow(String fdid){
		String whereClause = "fdid="+DatabaseUtils.sqlEscapeString(String.valueOf(fdid));
		ContentValues values = new ContentValues();
		values.put("iffollow", 1);
		// The result of the update is not checked, so listeners hear of a follow change even for
		// an fdid that has no row.
		database.update("publicaccountinfo", values, whereClause, null);
		notifyFollowChanged(fdid);
	}
	
	/**
	 * 设置该公共账号为非关注状态（只修改本地数据库，并通知监听者）
	 */
	public void unfollow(String fdid){
		String whereClause = "fdid="+DatabaseUtils.sqlEscapeString(String.valueOf(fdid));
		ContentValues values = new ContentValues();
		values.put("iffollow", 0);
		database.update("publicaccountinfo", values, whereClause, null);
		notifyFollowChanged(fdid);
	}
	
}
