/*
 * Stores public-account chat messages in the publicaccountchattinginfo table through one shared
 * DatabaseManager. After an insert, a delete or a state update, it calls every registered
 * PublicAccountStorageListener with the fdid of the account the message belongs to, so an open
 * chat screen can query again. A send follows this order: insertMessage with STATE_SENDING, then
 * updateState or markSent once the network result is known. queryMessages returns an open cursor
 * that the caller must close or hand to an adapter. The other query methods close their own
 * cursors.
 */
package com.vellania.publicaccount;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.vellania.engine.EngineLog;

import java.util.ArrayList;

public class PublicAccountChatStorage{
	/**
	 * Created on the first getInstance call and reused for the rest of the process.
	 */
	private static PublicAccountChatStorage sharedInstance = null;
	
	/**单行文字信息
	 */
	public static int TYPE_TEXT = 1;
	/**图片信息
	 */
	public static int TYPE_PHOTO = 2;
	/**语音信息
	 */
	public static int TYPE_VOICE = 3;
	
	/**
	 * Values stored in the state column. The chat view inserts outgoing messages as STATE_SENDING,
	 * and markSent moves them to STATE_SENT.
	 */
	public static int STATE_NORMAL = 1;
	public static int STATE_SENDING = 2;
	public static int STATE_SEND_FAILED = 3;
	public static int STATE_UNREAD = 4;
	public static int STATE_SENT = 5;
	
	private String logTag = "PublicAccountChattingStorage";
	
	com.vellania.database.DatabaseManager database = null;
	
	/**
	 * Untyped list of PublicAccountStorageListener. addListener keeps nulls and duplicates out of
	 * it.
	 */
	ArrayList listeners = new ArrayList();
	
	/**
	 * Only the first caller's context is used. Later calls return the existing instance and ignore
	 * their argument.
	 */
	public static PublicAccountChatStorage getInstance(Context context){
		if(sharedInstance == null){
			sharedInstance = new PublicAccountChatStorage(context);
		}
		return sharedInstance;
	}
	
	public PublicAccountChatStorage(Context context){
		database = com.vellania.database.DatabaseManager.getInstance(context);
		
		EngineLog.redLog(logTag, "create");
	}
	
	public Cursor queryMessages(String fdid){
		// 转义单引号，防止拼接的查询条件被篡改
		String where = "attribution_fdid='"+(fdid == null ? null : fdid.replace("'", "''"))+"'";
		// Sorted by time ascending, so the oldest message comes first and the newest is last in
		// the list.
		Cursor result = database.query("publicaccountchattinginfo", where, null, "time asc");
		return result;
	}
	
	/**返回消息ID, 消息ID大于0表示成功
	 * @param attributionFdid
	 * @param attributionName
	 * @param fromFdid
	 * @param fromName
	 * @param type
	 * @param status	消息状态
	 * @param content
	 * @param fromMessageId
	 * @param time
	 * @return	消息ID
	 */
	public long insertMessage(String attributionFdid, String attributionName, String fromFdid, String fromName, int type, int status, String content, String fromMessageId, long time){
		ContentValues values = new ContentValues();
		values.put("attribution_fdid", attributionFdid);
		values.put("attribution_name", attributionName);
		values.put("fdid", fromFdid);
		values.put("name", fromName);
		values.put("type", type);
		values.put("state", status);
		values.put("content", content);
		values.put("from_msgid", fromMessageId);
		values.put("time", time);
		// DatabaseManager returns the new row id. Any value of zero or less is treated as failure.
		long resultId = database.insert("publicaccountchattinginfo", null, values);
		// Listeners hear only about rows that were actually inserted.
		if(resultId > 0){
			//插入成功，通知改变
			notifyInserted(attributionFdid);
		}
		
		return resultId;
	}
	
	public void deleteMessage(long messageId){
		String where = "_id="+messageId;
		String attributionFdid = null;
		// The row is read before it is deleted, because its owning fdid cannot be looked up
		// afterwards. If the message id is unknown, or the row has a null attribution_fdid,
		// nothing is deleted and no listener is told.
		Cursor cursor = database.query("publicaccountchattinginfo", where, null, null);
		if(cursor.moveToFirst()){
			int columnIndex = cursor.getColumnIndex("attribution_fdid");
			attributionFdid = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
			
			if(attributionFdid != null){
				database.delete("publicaccountchattinginfo", where, null);
				
				notifyDeleted(attributionFdid);
			}
		}
		cursor.close();
	}
	
	/**更新指定消息的状态
	 * @param messageId
	 * @param state
	 */
	public void updateState(long messageId, int state){
		String attributionFdid = null;
		ContentValues values = new ContentValues();
		values.put("state", state);
		String where = "_id="+messageId;
		// The update runs first. The row is then read back only to find which account to notify.
		// If no row matched, no notification is sent.
		database.update("publicaccountchattinginfo", values, where, null);
		
		Cursor cursor = database.query("publicaccountchattinginfo", where, null, null);
		if(cursor.moveToFirst()){
			int columnIndex = cursor.getColumnIndex("attribution_fdid");
			attributionFdid = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
			if(attributionFdid != null){
				//通知改变
				notifyUpdated(attributionFdid);
			}
		}
		cursor.close();
	}
	
	/**将消息标记为发送成功
	 * @param messageId
	 * @param fromMessageId
	 * @param time
	 */
	public void markSent(long messageId, String fromMessageId,long time){
		// Records the server's message id and time along with STATE_SENT. Unlike updateState, this
		// method calls no listener.
		ContentValues values = new ContentValues();
		values.put("from_msgid", fromMessageId);
		values.put("time", time);
		values.put("state", STATE_SENT);
		String where = "_id="+messageId;
		database.update("publicaccountchattinginfo", values, where, null);
	}
	
	public void addListener(PublicAccountStorageListener listener){
		// A listener added twice is still registered only once, so each event reaches it a single
		// time.
		if(listener != null && listeners.contains(listener) == false){
			listeners.add(listener);
		}
	}
	
	public void removeListener(PublicAccountStorageListener listener){
		if(listener != null && listeners.contains(listener) == true){
			listeners.remove(listener);
		}
	}
	
	public void notifyInserted(String fdid){
		// Each listener runs inside its own try block, so an exception in one is swallowed and the
		// remaining listeners are still called.
		for(int index = 0; index < listeners.size(); index ++){
			try{
				PublicAccountStorageListener listener = (PublicAccountStorageListener)listeners.get(index);
				listener.onMessageInserted(fdid);
			}catch(Exception err){}
		}
	}
	
	public void notifyDeleted(String fdid){
		for(int index = 0; index < listeners.size(); index ++){
			try{
				PublicAccountStorageListener listener = (PublicAccountStorageListener)listeners.get(index);
				listener.onMessageDeleted(fdid);
			}catch(Exception err){}
		}
	}
	
	public void notifyUpdated(String fdid){
		for(int index = 0; index < listeners.size(); index ++){
			try{
				PublicAccountStorageListener listener = (PublicAccountStorageListener)listeners.get(index);
				listener.onMessageUpdated(fdid);
			}catch(Exception err){}
		}
	}

	public String getContent(long messageId) {
		// Returns null when no row has this id or when its content column is null.
		String resultValue = null;
		String where = "_id="+messageId;
		Cursor cursor = database.query("publicaccountchattinginfo", where, null, null);
		if(cursor.moveToFirst()){
			int columnIndex = cursor.getColumnIndex("content");
			resultValue = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
		}
		cursor.close();
		return resultValue;
	}
}
