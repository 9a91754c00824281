/*
 * Serves the chat message rows of one selected session through a single open cursor ordered by
 * _id, and caches the rows read through it by message id together with their list positions.
 * switchSession sets the session, clears the cache and opens the cursor, and getMessage opens one
 * itself if none is open. getMessage answers a position from the cache or by moving the cursor and
 * caching that row. The update and delete methods change the table, drop or shift the affected
 * cache entries, requery through refreshCursor and notify the registered ChatStoreListener. Most
 * public methods hold lock, while isSendTimeout, getLastMessageSummary, getLastSendTime and
 * getSessionIdOf open and close their own cursors without it.
 */
package com.vellania.chatmodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.database.DatabaseHelper;
import com.vellania.database.DatabaseManager;
import com.vellania.engine.EngineLog;
import com.vellania.engine.Vellania;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;

public class ChatMessageStore {
	/**
	 * Created on the first getInstance call and returned to every later caller.
	 */
	private static ChatMessageStore instance = null;
	private String logTag = "ChattingInfoStorage";
	/**
	 * 300000, compared in isSendTimeout against the gap between a given send_time and a stored
	 * sendtime value.
	 */
	private int sessionTimeout = 5*60*1000;
	/**
	 * Once cachedPositions reaches this many entries, cacheMessage empties the whole cache before
	 * adding the next message.
	 */
	private int maxCacheSize = 10000;
	/**
	 * Starts at 0, so a getMessage call before any switchSession queries rows whose sessionId is
	 * 0.
	 */
	private long sessionId = 0;
	DatabaseManager database  = null;
	ChatStoreListener listener = null;
	/**
	 * Row count of the session cursor, reset on every requery and returned by getCount.
	 */
	int sessionMessageCount = 0;
	/**
	 * Guards the cache collections, cursor, sessionId and sessionMessageCount across the
	 * synchronized methods.
	 */
	Object lock = new Object();
	/**
	 * cachedPositions and cachedMessageIds are parallel lists: entry i of each describes the same
	 * cached message, whose object sits in cachedMessages under that id.
	 */
	LinkedList<Integer> cachedPositions = new LinkedList<Integer>();
	LinkedList<Long> cachedMessageIds = new LinkedList<Long>();
	HashMap<Long, ChatMessage> cachedMessages = new HashMap<Long, ChatMessage>();
	/**
	 * Rows of the current session in ascending _id order, so position n is the (n+1)-th oldest
	 * row.
	 */
	Cursor cursor = null;

	public ChatMessageStore(Context context) {
		super();
		database = DatabaseManager.getInstance(context);
		// Each new instance marks rows left in the failed or sending state as read.
		resetUnfinishedStatus();
	}
	
	public static ChatMessageStore getInstance(Context context){
		if (ChatMessageStore.instance == null) {
			// The application context keeps this long-lived instance from holding the caller's
			// context.
			ChatMessageStore.instance = new ChatMessageStore(context.getApplicationContext());
		} 
		return ChatMessageStore.instance;
	}

	private void cacheMessage(int position, long messageId, int sessionId,String userId,int type,int status,
			int isShowTimer,long sendTime,String content,String reserved, String reserved1, String reserved2, String name, String messageFrom, String mid)
	{
		// All three collections are cleared together here so they stay in step, and later
		// lookups fall through to the database read and cache the message again.
		if (this.cachedPositions.size() == this.maxCacheSize){
			this.cachedMessages.clear();
			this.cachedPositions.clear();
			this.cachedMessageIds.clear();
		}

		// For an id that is already cached, only its position is replaced, at the same index so
		// both lists stay aligned; the cached object keeps its earlier field values.
		if (this.cachedMessageIds.contains(messageId)) {
			int index = this.cachedMessageIds.indexOf(messageId);
			this.cachedPositions.remove(index);
			this.cachedPositions.add(index, position);
		} else {
			ChatMessage message = new ChatMessage();
			message.id = messageId;
			message.sessionId = sessionId;
			message.userId = userId;
			message.type= type;
			message.status = status;
			message.isShowTimer = isShowTimer;
			message.time = sendTime;
			message.content = content;
			message.extra = reserved;
			// The avatar comes from Vellania for the sender and partner, not from the stored
			// avtarurl column.
			message.avatar = Vellania.getFriendsAvatar(userId, Vellania.GetPartnersID(this.database.getContext()));
			// The value stored in the originaldata column becomes fileUrl.
			message.fileUrl = reserved2;
			message.userName = name;
			message.softwareId = messageFrom;
			message.serverId = mid;
			this.cachedPositions.add(position);
			this.cachedMessageIds.add(messageId);
			this.cachedMessages.put(messageId, message);
		}
	}
	
	private void resetUnfinishedStatus(){
		ContentValues values = new ContentValues();
		values.put("status", ChatImageHelper.STATUS_READ);
		String whereClause = " status="+ChatImageHelper.STATUS_FAILED+" or status="+ChatImageHelper.STATUS_SENDING;
		database.update(DatabaseHelper.chattingListInfo, values, whereClause, null);
	}

	/**
	 * Does nothing before a cursor exists; otherwise it requeries so the count and row positions
	 * reflect inserts, updates and deletes, leaving the cache untouched.
	 */
	private void refreshCursor(){
		if (cursor != null) {
			cursor.close();
			String whereClause = "sessionId="+this.sessionId;
			cursor = database.query(DatabaseHelper.chattingListInfo, whereClause, null, "_id asc");
			this.sessionMessageCount = cursor.getCount();
		}
	}

	/**
	 * Used when a row is deleted: every later row moves up one place, so cached positions above
	 * the removed one drop by one, e.g. cached positions [3, 5, 7] with 5 removed become [3, 6].
	 */
	private void removeFromCache(long messageId) {
		if (this.cachedMessages.containsKey(messageId)) {
			int indexRemoved = this.cachedMessageIds.indexOf(messageId);
			this.cachedMessageIds.remove(indexRemoved);
			int positionRemoved = this.cachedPositions.get(indexRemoved);
			this.cachedPositions.remove(indexRemoved);
			for (int i = 0; i < this.cachedPositions.size(); i++) {
				if (this.cachedPositions.get(i) > positionRemoved) {
					int position = this.cachedPositions.get(i) - 1;
					this.cachedPositions.set(i, position);
				}
			}

			this.cachedMessages.remove(messageId);
		}
	}

	/**
	 * Drops a message whose row stays in the session, so the other cached positions are kept as
	 * they are and the next getMessage reads it again from the database.
	 */
	private void uncacheMessage(long messageId) {
		int cachedIndex = this.cachedMessageIds.indexOf(messageId);
		if (cachedIndex != -1) {
			this.cachedMessageIds.remove(cachedIndex);
			this.cachedPositions.remove(cachedIndex);
		}
		// Removing from the map also covers an id that has no entry in the two lists.
		this.cachedMessages.remove(messageId);
	}

	public int getCount() {
		synchronized (lock) {
			return this.sessionMessageCount;
		}
	}
	
	/**
	 * A -1 number or a null string leaves that column out of the insert. The cache, cursor, count
	 * and listener are not touched, so callers refresh to see the new row.
	 */
	public long insertMessage(
			long sessionId, 
			String from,
			int type,
			int state,
			int showtimer, 
			long sendtime,
			String content,
			String reserved,
			String reserved2, 
			String mid,
			String name, 
			String messageFrom){
		 
		synchronized (lock){
			ContentValues values = new ContentValues();
			if(from != null){
				values.put("userId", from);
			}
			if(sessionId != -1){
				values.put("sessionId", sessionId);
			}
			if(type != -1){
				values.put("type", type);
			}
			if(state != -1) {
				values.put("status", state);
			}
			if(showtimer != -1) {
				values.put("isShowTimer", showtimer);
			}

			if(content != null){
				values.put("content", content);
			}
			
			if(reserved != null){
				values.put("reserved", reserved);
			}

			if (reserved2 != null) {
				values.put("originaldata", reserved2);
			}

			if (sendtime != -1) {
				values.put("sendtime", sendtime);
			}

			if (mid != null) {
				values.put("mid", mid);
			}

			if (name != null) {
				values.put("name", name);
			}

			if (messageFrom != null) {
				values.put("messagefrom", messageFrom);
			}

			// The sender's avatar is looked up against the partner id and stored with the row only
			// when both the sender and the result are non-null.
			String userId = Vellania.GetPartnersID(database.getContext());
			String avtarurl = null;
			if (from != null) {
				avtarurl = Vellania.getFriendsAvatar(from, userId);
			}
			if (avtarurl != null) {
				values.put("avtarurl", avtarurl);
			}

			// Returns whatever database.insert reports for the new row.
			return database.insert(DatabaseHelper.chattingListInfo, null, values);
		}
	}
	
	public ChatMessage getMessage(int position){
		synchronized (lock) {
			ChatMessage message = null;
			// The cache is searched by list position; a hit still goes to the database when the
			// map holds no object for that id.
			int index = this.cachedPositions.indexOf(position);
			if(index != -1){
				EngineLog.redLog(logTag, "get chatting info from cache.");
				long begin = CommonClass.getCurrentTime();
				long messageId = this.cachedMessageIds.get(index);
				message = this.cachedMessages.get(messageId);
				long end = CommonClass.getCurrentTime();
				EngineLog.redLog(logTag, "use time:" + (end - begin) + "ms");
			}
			
			if(message == null){
				EngineLog.redLog(logTag, "get chatting info from db.");
				long begin = CommonClass.getCurrentTime();
				// A closed cursor is also replaced, and the count is reset from the new query.
				if (cursor == null || cursor.isClosed()) {
					String whereClause = "sessionId="+this.sessionId;
					cursor = database.query(DatabaseHelper.chattingListInfo, whereClause, null, "_id asc");
					this.sessionMessageCount = cursor.getCount();
				}
				// The body runs once, with i equal to 0, so one row is read and cached per miss.
				for (int i = 0; i < 1; i++) 
				{
					// A position outside the cursor's rows skips the read, and getMessage returns
					// null.
					if (cursor.moveToPosition(position+i)) {
						int columnIndexOrThrow = cursor.getColumnIndex("_id");
						int sessionColumn = cursor.getColumnIndex("sessionId");
						int userIdColumn = cursor.getColumnIndex("userId");
						int typeColumn = cursor.getColumnIndex("type");
						int statusColumn = cursor.getColumnIndex("status");
						int showtimerColumn = cursor.getColumnIndex("isShowTimer");
						int contentColumn = cursor.getColumnIndex("content");
						int reservedColumn = cursor.getColumnIndex("reserved");
						int reserved2Column = cursor.getColumnIndex("originaldata");
						int sendtimeColumn = cursor.getColumnIndex("sendtime");
						int messSendFromColumn = cursor.getColumnIndex("messagefrom");
						int nameColumn = cursor.getColumnIndex("name");

						long id = columnIndexOrThrow != -1 && cursor.isNull(columnIndexOrThrow) ? 0 : cursor.getLong(columnIndexOrThrow);
						String userId = userIdColumn != -1 && cursor.isNull(userIdColumn) ? null : cursor.getString(userIdColumn);
						int sessionId = sessionColumn != -1 && cursor.isNull(sessionColumn) ? 0 : cursor.getInt(sessionColumn);
						int type = typeColumn != -1 && cursor.isNull(typeColumn) ? 0 : cursor.getInt(typeColumn);
						int status = statusColumn != -1 && cursor.isNull(statusColumn) ? 0 : cursor.getInt(statusColumn);
						int showtimer = showtimerColumn != -1 && cursor.isNull(showtimerColumn) ? 0 : cursor.getInt(showtimerColumn);
						String content = contentColumn != -1 && cursor.isNull(contentColumn) ? null : cursor.getString(contentColumn);
						String reserved = reservedColumn != -1 && cursor.isNull(reservedColumn) ? null : cursor.getString(reservedColumn);
						String reserved2 = cursor.isNull(reserved2Column) ? null : cursor.getString(reserved2Column);
						long sendtime = cursor.isNull(sendtimeColumn) ? 0L : cursor.getLong(sendtimeColumn);
						String name = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
						String messageFrom = cursor.isNull(messSendFromColumn) ? null : cursor.getString(messSendFromColumn);
						int mIdIndex = cursor.getColumnIndex("mid");
						String mId = cursor.isNull(mIdIndex) ? null : cursor.getString(mIdIndex);
						// The reserved1 argument is passed as null, and reserved2 carries the
						// originaldata value.
						cacheMessage(position+i, id, sessionId, userId, type, status, showtimer, sendtime, content, reserved, null,  reserved2, name , messageFrom, mId);
						if (i == 0)
						{
							// Read back from the map, so an id that was already cached returns its
							// existing object at its new position.
							message = this.cachedMessages.get(id);
						}
					}
				}
				long end = CommonClass.getCurrentTime();
				EngineLog.redLog(logTag, "use time:" + (end - begin) + "ms");
			}
			return message;
		}
	}
	
	public void switchSession(long sessionId){
		synchronized (lock) {
			// Switching to the session already selected keeps both the cache and the cursor.
			if (this.sessionId != sessionId) {
				this.sessionId = sessionId;
				this.cachedMessageIds.clear();
				this.cachedPositions.clear();
				this.cachedMessages.clear();
				// The old cursor is closed before the new session's query replaces it.
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				String whereClause = "sessionId="+this.sessionId;
				cursor = database.query(DatabaseHelper.chattingListInfo, whereClause, null, "_id asc");
				this.sessionMessageCount = cursor.getCount();
			}
		}
	}

	public void updateStatus(long messageId,int status,long sendtime){
		synchronized (lock) {
			// getSessionIdOf returns -1 when no row has this id, and then nothing is written and
			// no listener is called.
			long sessionId = getSessionIdOf(messageId);
			if(sessionId != -1l){
				String whereClause = "_id="+messageId;
				ContentValues values = new ContentValues();
				values.put("status", status);
				// A sendtime of -1 leaves the stored time unchanged.
				if (sendtime != -1) {
					values.put("sendtime", sendtime);
				}
				
				int rowId = database.update(DatabaseHelper.chattingListInfo, values, whereClause, null);
				EngineLog.redLog(logTag, "保存消息状态:"+status+", MsgId:"+messageId+",更新数据列:"+rowId);
				// The stale object is dropped so the next getMessage rereads the new status, and
				// the cursor is requeried because its rows predate the update.
				uncacheMessage(messageId);
				refreshCursor();
				if (listener != null) {
					listener.onMessageUpdated();
				}
			}
		}
	}
	
	/**
	 * Unlike updateStatus, there is no existence check, so the listener is notified even when no
	 * row matched.
	 */
	public void updateContent(long messageId,String newContent,int status){
		synchronized (lock) {
			ContentValues values = new ContentValues();
			values.put("content", newContent);
			values.put("status", status);
			String whereClause = "_id="+messageId;
			int rowId = database.update(DatabaseHelper.chattingListInfo, values, whereClause, null);
			EngineLog.redLog(logTag, "保存消息状态:"+status+", MsgId:"+messageId+",更新数据列:"+rowId);
			uncacheMessage(messageId);
			refreshCursor();
			if (listener != null) {
				listener.onMessageUpdated();
			}
		}
	}

	/**
	 * Holds one listener: a later call replaces the earlier one, and null stops notifications.
	 */
	public void setListener(ChatStoreListener listener){
		this.listener = listener;
	}

	/**
	 * Compares against the newest row by sendtime in the session, or against the msgid row when
	 * msgid is not -1. It is true when no row matches or the gap exceeds sessionTimeout, e.g.
	 * stored 1000000 and send_time 1400000 give 400000, which is true, while a gap of exactly
	 * 300000 is false.
	 */
	public boolean isSendTimeout(long sessionid, long msgid , long send_time) {
		boolean ret = false;
		String whereClause = "sessionId="+sessionid;
		if (msgid != -1) {
			whereClause +=  " and  _id="+msgid;
		}
		String orderBy = "sendtime desc";
		Cursor cursor = database.query(DatabaseHelper.chattingListInfo, whereClause, null, orderBy);
		if (cursor.moveToFirst()) {
			if(send_time-cursor.getLong(cursor.getColumnIndex("sendtime")) > sessionTimeout){
				ret = true;
			}
		} else {
			ret = true;
		}
		
		cursor.close();
		return ret;
	}
	
	/**
	 * Summarises the session's newest row by _id, or returns null when the session has none.
	 */
	public String getLastMessageSummary(long sessionId){
		String summary = null;
		String whereClause = "sessionId="+sessionId;
		Cursor cursor = database.query(DatabaseHelper.chattingListInfo, whereClause, null, "_id desc");
		if (cursor.moveToFirst()) {
			int typeColumn = cursor.getColumnIndex("type");
			int contentColumn = cursor.getColumnIndex("content");
			int reservedColumn = cursor.getColumnIndex("reserved");
			int nickColumn = cursor.getColumnIndex("name");
			int type = cursor.isNull(typeColumn) ? 0 : cursor.getInt(typeColumn);
			String content = cursor.isNull(contentColumn) ? null : cursor.getString(contentColumn);
			String reserved = cursor.isNull(reservedColumn) ? null : cursor.getString(reservedColumn);
			String nick = cursor.isNull(nickColumn) ? null : cursor.getString(nickColumn);
			String strContent = null;
			if (type == ChatImageHelper.MSG_SEND_FAIL ||type ==ChatImageHelper.TYPE_IMAGE) {
				strContent = database.getContext().getString(RR.string.chatting_content_image_tips);
			} else if (type == ChatImageHelper.MSG_DOWNLOAD || type == ChatImageHelper.TYPE_VOICE) {
				// A voice summary appends the reserved value and a closing apostrophe to the tip
				// text.
				strContent = database.getContext().getString(RR.string.chatting_content_voice_tips)+reserved+"'";
			} else if (type == ChatImageHelper.TYPE_CARD  || type == ChatImageHelper.MSG_REFRESH_ALL) {
				strContent = database.getContext().getString(RR.string.chatting_content_recommend_tips);
			} else {
				strContent = content;
			}
			if(nick != null){
				// A stored name prefixes the summary, e.g. name "A" and content "hi" give "A:hi".
				strContent = nick +":"+strContent;
			}
			
			
			summary = strContent;
		}
		cursor.close();
		return summary;
	}
	
	/**
	 * Requeries the current session and always fires onSessionCleared.
	 */
	public void refresh(){
		synchronized (lock) {
			refreshCursor();
			if (listener != null) {
				listener.onSessionCleared();
			}
		}		
	}
	
	/**
	 * Takes the newest row by _id rather than by sendtime, and yields 0 when the session has no
	 * rows or the value is null.
	 */
	public long getLastSendTime(long sessionId){
		long sendTime = 0;
		
		String whereClause = "sessionId="+sessionId;
		Cursor cursor = database.query(DatabaseHelper.chattingListInfo, whereClause, null, "_id desc");
		if (cursor.moveToFirst()) {
			int columnIndex = cursor.getColumnIndex("sendtime");
			sendTime = cursor.isNull(columnIndex) ? 0L : cursor.getLong(columnIndex);
		}
		cursor.close();

		return sendTime;
	}
	
	/**
	 * The cursor is requeried for any argument, but the listener fires only when the argument is
	 * the session currently shown.
	 */
	public void refreshSession(long sessionId){
		synchronized (lock) {
			refreshCursor();
			if (listener != null) {
				if (this.sessionId == sessionId)
				listener.onSessionCleared();
			}
		}
	}
	
	/**
	 * Returns -1 when no row has this id.
	 */
	public long getSessionIdOf(long messageId){
		long sessionId = -1;
		String whereClause = "_id="+messageId;

		Cursor cursor = database.query(DatabaseHelper.chattingListInfo, whereClause, null, null);
		
		if(cursor.moveToFirst()){
			int sessionIdIndex = cursor.getColumnIndex("sessionId");
			sessionId = cursor.getLong(sessionIdIndex);
		}
		
		cursor.close();
		return sessionId;
	}

	/**
	 * Matches only within the current session and neither reads nor fills the cache. time,
	 * fileUrl, userName, softwareId and serverId are not set on the returned object.
	 */
	public ChatMessage getMessageById(long messageId) {
		synchronized (lock) {
			ChatMessage message = null;
			if (null == message) {
				String whereClause = "sessionId="+this.sessionId+" and _id = "+messageId;
				Cursor cursor = database.query(DatabaseHelper.chattingListInfo, whereClause, null, null);
				if (cursor.moveToFirst()) {
					message = new ChatMessage();
					int columnIndexOrThrow = cursor.getColumnIndex("_id");
					int sessionColumn = cursor.getColumnIndex("sessionId");
					int userIdColumn = cursor.getColumnIndex("userId");
					int typeColumn = cursor.getColumnIndex("type");
					int statusColumn = cursor.getColumnIndex("status");
					int showtimerColumn = cursor.getColumnIndex("isShowTimer");
					int contentColumn = cursor.getColumnIndex("content");
					int reservedColumn = cursor.getColumnIndex("reserved");

					message.id = cursor.isNull(columnIndexOrThrow) ? 0L:cursor.getLong(columnIndexOrThrow);
					message.userId = cursor.isNull(userIdColumn) ? null:cursor.getString(userIdColumn);
					message.sessionId = cursor.isNull(sessionColumn) ? 0 : cursor.getInt(sessionColumn);
					message.type = cursor.isNull(typeColumn) ? 0 : cursor.getInt(typeColumn);
					message.status = cursor.isNull(statusColumn) ? 0 : cursor.getInt(statusColumn);
					message.isShowTimer = cursor.isNull(showtimerColumn) ? 0 : cursor.getInt(showtimerColumn);
					message.content = cursor.isNull(contentColumn) ? null : cursor.getString(contentColumn);
					message.extra = cursor.isNull(reservedColumn) ? null : cursor.getString(reservedColumn);
					message.avatar = Vellania.getFriendsAvatar(message.userId, Vellania.GetPartnersID(database.getContext()));

				}
				cursor.close();
			}
			return message;
		}
	}

	/**
	 * When the instance is collected, the collections are emptied and an open cursor is closed.
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();

		if (this.cachedMessages != null) {
			this.cachedMessages.clear();
			this.cachedMessages = null;
		}

		if (this.cachedMessageIds != null) {
			this.cachedMessageIds.clear();
			this.cachedMessageIds = null;
		}

		if (this.cachedPositions != null) {
			this.cachedPositions.clear();
			this.cachedPositions = null;
		}

		if (this.cursor != null && !this.cursor.isClosed()) {
			this.cursor.close();
			this.cursor = null;
		}
	}

	public void deleteSessionMessages(long sessionId){
		synchronized (lock){
			// The cache is emptied only when the deleted session is the one on display.
			if (this.sessionId == sessionId) {
				this.cachedMessageIds.clear();
				this.cachedPositions.clear();
				this.cachedMessages.clear();
			}

			// Selects the rows whose content column is treated as a file path: types TYPE_IMAGE,
			// TYPE_VOICE, MSG_SEND_FAIL and MSG_DOWNLOAD.
			StringBuffer where = new StringBuffer();
			where.append("sessionId="+sessionId);
			where.append(" and  ");

			where.append("(");
			where.append("type="+ChatImageHelper.TYPE_IMAGE);
			where.append(" or  type="+ChatImageHelper.TYPE_VOICE);
			where.append(" or   type="+ChatImageHelper.MSG_SEND_FAIL);
			where.append(" or   type="+ChatImageHelper.MSG_DOWNLOAD);
			where.append(")");


			String whereClause = where.toString();
			Cursor cursor = this.database.query(DatabaseHelper.chattingListInfo, whereClause, null, null);
			if (cursor.moveToFirst()) {
				do {
					String filePath = cursor.getString(cursor.getColumnIndex("content"));
					int type = cursor.getInt(cursor.getColumnIndex("type"));
					if(filePath != null && filePath.length()>0){
						File file = new File(filePath);
						if (file.exists()) {
							file.delete();
							EngineLog.redLog(logTag, filePath + " is deleted.");
						} else {
							EngineLog.redLog(logTag, filePath + " is not exisit.");
						}
						// For the image-like types a companion file is removed as well, e.g.
						// content "p" also deletes "p.thumb".
						if(type ==ChatImageHelper.MSG_SEND_FAIL || type == ChatImageHelper.TYPE_IMAGE)
						{
							filePath = filePath+".thumb";
							file = new File(filePath);
							if(file.exists()){
								file.delete();
								EngineLog.redLog(logTag, filePath + " is deleted.");
							} else {
								EngineLog.redLog(logTag, filePath + " is not exisit.");
							}
						}
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
			// All of the session's rows are deleted after the files, whatever their type.
			String whereSession =  "sessionId="+sessionId;
			this.database.delete(DatabaseHelper.chattingListInfo, whereSession, null);
			// Requeries so the count of a session on display drops to zero before listeners run.
			refreshCursor();

			if (listener != null) {
				listener.onMessageUpdated();
			}
		}
	}


	public void removeMessage(long id) {
		synchronized (lock) {
			int isShow = 0,infoid = 0;
			// Finds the next row in the current session after the one being removed.
			String whereClause = "sessionId="+this.sessionId+" and _id > "+id;
			Cursor cursor = this.database.query(DatabaseHelper.chattingListInfo, whereClause, null, "_id asc");

			boolean found = cursor.moveToFirst();
			if (found) {
				isShow = cursor.getInt(cursor.getColumnIndex("isShowTimer"));
				infoid = cursor.getInt(cursor.getColumnIndex("_id"));
			}
			cursor.close();

			// the following message takes over showing the time
			if (found && isShow == 0) {
				whereClause = "_id="+infoid;
				ContentValues values = new ContentValues();
				values.put("isShowTimer", 1);
				this.database.update(DatabaseHelper.chattingListInfo, values,whereClause, null);
				// The cached copy, if any, is patched in place because the cache is not dropped
				// for that row.
				ChatMessage cc = this.cachedMessages.get((long)infoid);
				if (cc != null) {
					cc.isShowTimer = 1;
				}
			}

			// The row is deleted even when no later row exists in the session.
			this.database.delete(DatabaseHelper.chattingListInfo, "_id="+id, null);

			// Shifts the cached positions of later rows before the requery moves them up.
			removeFromCache(id);

			refreshCursor();

			if (listener != null) {
				// Fires onTimerShown whether or not a following row had its isShowTimer value
				// changed.
				listener.onTimerShown();
			}
		}
	}
}
