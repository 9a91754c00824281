/*
 * Keeps chat dialogs as rows of the chattingSessionInfo table through a shared DatabaseManager,
 * with each member list stored as a JSON array string in the members column. Rows are found by
 * _id, fdid, dialogid or labelid. saveSession inserts a row or updates the one matched by fdid, or
 * by dialogid when fdid is empty, and getOrCreateSessionId builds on it. Member edits load the row
 * with getSession, merge or filter the parsed array in memory and write the whole array back,
 * adjusting the bekick flag when the current user's id is involved. Only saveSession holds the
 * lock.
 */
package com.vellania.chatmodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.vellania.core.CommonClass;
import com.vellania.database.DatabaseHelper;
import com.vellania.database.DatabaseManager;
import com.vellania.engine.EngineLog;
import com.vellania.engine.Vellania;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChattingSessionStorage{
	private String TAG = "ChattingSessionInfoStorage";
	DatabaseManager storage = null;
    /**
     * Only saveSession synchronizes on this object; the other writers run without it.
     */
    Object lock = new Object();
	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public ChattingSessionStorage(Context context){
		storage = DatabaseManager.getInstance(context);
	}
	
	private static ChattingSessionStorage instance = null;
	/**
	 * The first caller's context builds the single instance; contexts passed on later calls are
	 * ignored.
	 */
	public static ChattingSessionStorage getInstance(Context context){
		if (instance == null){
			instance = new ChattingSessionStorage(context);
		}
		
		return instance;
	}
	
	/**
	 * Returns true when any member's "fdid" equals the given value; an empty fdid never matches,
	 * and getString throws JSONException for a member without "fdid".
	 */
	private boolean containsMember(ChatDialog session, String fdid) throws JSONException{

		boolean ret = false;
        for (int i = 0; i < session.items.length(); i++) {
        	String fdid1 = session.items.getJSONObject(i).getString("fdid");
			if (fdid.length() > 0 && fdid.equals(fdid1)) {
				ret = true;
				break;
			}
		}
        
        return ret;
	}
	
	/**
	 * Keeps only the members that match no removal entry by non-empty dialogid or non-empty fdid,
	 * then writes the filtered list back. bekick is set to 1 when any removal entry's fdid equals
	 * the current user's id. The method returns without writing when the array, the row or its
	 * member list is missing, or when any JSONException aborts the loop.
	 */
	private void applyMemberChanges(long id, JSONArray removeMembers){

		if (removeMembers == null){
			return;
		}
		
		ChatDialog session = getSession(id);
		if (session == null){
			return;
		}
			
        String whereClause = "_id=" + id;
        
        // 先把不变化的部分拷到新的 items, 再写到数据库
    	if (session.items == null){
    		return;
		}

    	try {
    		JSONArray newMembers = new JSONArray();
    		JSONObject member;
    		JSONObject remove;
    		boolean fit;
			boolean self = false;
			
			// Example: members [{dialogid:"a",fdid:"1"},{dialogid:"",fdid:"2"}] with removal
			// [{dialogid:"",fdid:"2"}] keep the first member and drop the second.
			for (int i = 0; i < session.items.length(); i++) {
				String dialogId = null, fdid = null;
				dialogId = session.items.getJSONObject(i).getString("dialogid");
				fdid = session.items.getJSONObject(i).getString("fdid");
				member = session.items.isNull(i) ? null : session.items.getJSONObject(i);
				fit = false;
				
				if (member != null){
					// 删除的成员与要去掉的成员对比一下，如果匹配，则示为已经删除
					for (int k = 0; k < removeMembers.length(); k ++){
						remove = removeMembers.isNull(k) ? null : removeMembers.getJSONObject(k);
						
						String dialogId1 = null, fdid1 = null;
						// A null entry in removeMembers is skipped.
						if (remove == null){
							continue;
						}
						dialogId1 = remove.getString("dialogid");
						fdid1 = remove.getString("fdid");
						
						// Once self is true, it stays set for all remaining members and entries.
						if (!self){
							// 判断自己是否被踢出
							String fdid2 = Vellania.GetVellaniaID(storage.getContext());
							if (fdid2 != null && fdid2.equals(fdid1)){
								self = true;
							}
						}
						
						if (dialogId1.length() > 0 && dialogId1.equals(dialogId)){
							fit = true;
							continue;
						}
						
						if (fdid1.length() > 0 && fdid1.equals(fdid)){
							fit = true;
							continue;
						}
					}
				}
				
				// A match on either key is enough to drop a member.
				if (!fit){
					newMembers.put(member);
				}
			}
			
			session.items = null;
			session.items = newMembers;
			
			ContentValues values = new ContentValues();
			values.put("members", session.items.toString());
			if (self){
				values.put("bekick", 1);
			}
			
			storage.update(DatabaseHelper.chattingSessionInfo, values, whereClause, null);				
			    	
    	} catch (JSONException e) {
			e.printStackTrace();
				
    	}    			        
	}
	/**
	 * 保存一条数据
	 * @param item
	 * @return
	 */
	public long saveSession(ChatDialog item){
		// Under the lock, findIdOf chooses the target row. With no match a row is inserted and its
		// new row id returned; otherwise that row is updated and its _id returned. Every save
		// resets notify and bekick to 0 and showfromicon to 1, overwriting values set earlier by
		// updateNotify or updateShowFromIcon.
		long ret = 0;
        synchronized(lock)
        {
			int id = findIdOf(item);
			
			// 创建 values
			ContentValues values = new ContentValues();
			values.put("dialogid", item.dialogId);
			values.put("fdid", item.fdid);
			// Names longer than 8 characters keep their first 8 plus "...", e.g. "ABCDEFGHIJ" is
			// stored as "ABCDEFGH...".
			values.put("name", item.name != null ? (item.name.length() > 8 ? item.name.substring(0, 8) + "..." : item.name) : null);
			// nickname is written to createuserfdid, and getSession reads that column back into
			// nickname.
			values.put("createuserfdid", item.nickname);
			values.put("logourl", item.avatarUrl);
			values.put("notify", 0);
			values.put("isgetcircleinfo", item.selected ? 1 : 0); // 群会话的圈子信息时用这个字段记录是否已经得到到的标志
			values.put("showfromicon", 1);
			values.put("bekick", 0);
			
			// A zero or negative timestamp leaves lastvisittime unchanged on update.
			if (item.timestamp > 0){
				values.put("lastvisittime", item.timestamp);
			}
			// A null member array leaves the stored members unchanged on update.
			if (item.items != null){
				values.put("members", item.items.toString());
			}
			
			if (id == -1){
				// 保存ChattingSessionInfo
				ret = storage.insert(DatabaseHelper.chattingSessionInfo, null, values);
				EngineLog.redLog(TAG, "create session id:" + ret);
			}
			else{				
				String whereClause = "_id=" + id;
				storage.update(DatabaseHelper.chattingSessionInfo, values, whereClause, null);
				ret = id;
				EngineLog.redLog(TAG, "modify session id:" + ret);
			}
        }
		
		return ret;
	}
	
	/** 查询会话 id，不存在时创建会话 */
	public long getOrCreateSessionId(String fdid, String circleName){
		long id = -1;
		
		// 查询ChattingSessionInfo
		String whereClause = "fdid=" + DatabaseUtils.sqlEscapeString(String.valueOf(fdid));
		Cursor cursor = storage.query(DatabaseHelper.chattingSessionInfo, whereClause, null, null);
		if (cursor != null){
			if (cursor != null && cursor.moveToFirst()){
				id = cursor.getInt(cursor.getColumnIndex("_id"));
			}
			
			cursor.close();
		}
		
		// A new session gets only fdid and circleName, and saveSession truncates the name like any
		// other.
		if (id == -1){
			ChatDialog session = new ChatDialog();
			session.fdid = fdid;
			session.name = circleName;
			id = saveSession(session);
		}
		
		return id;
	}
	
	/**
	 * Lookup priority is dialogId, then fdid, then labelId. With all three empty no row matches
	 * and -1 is returned.
	 */
	public long findSessionId(String fdid, String labelId, String dialogId){
		long id = -1;
		
		// 查询ChattingSessionInfo
		String whereClause = null;
		if (dialogId != null && dialogId.length() > 0){
			whereClause = "dialogid=" + DatabaseUtils.sqlEscapeString(dialogId);
		}
		else if (fdid != null && fdid.length() > 0){
			whereClause = "fdid=" + DatabaseUtils.sqlEscapeString(fdid);
		}
		else if (labelId != null && labelId.length() > 0){
			whereClause = "labelid=" + DatabaseUtils.sqlEscapeString(labelId);
		}
		if (whereClause == null){
			return id;
		}
		Cursor cursor = storage.query(DatabaseHelper.chattingSessionInfo, whereClause, null, null);
		if (cursor != null){
			if (cursor != null && cursor.moveToFirst()){
				// When several rows share the key, only the first row the cursor returns is used.
				id = cursor.getInt(cursor.getColumnIndex("_id"));
			}
			
			cursor.close();
		}
		
		return id;
	}
	
	/**
	 * 从数据库中取出session信息
	 * @return
	 */
	public Cursor queryAllSessions(){
		// Newest visit comes first; the cursor is returned open, so the caller must close it.
		String sortOrder = "lastvisittime desc";
		
		return storage.query(DatabaseHelper.chattingSessionInfo, null, null, sortOrder); 
	}
	
	/**
	 * 更新上次访问时间
	 * @param id
	 */
	public void updateLastVisitTime(long id){
		
		String whereClause = "_id=" + id;
		ContentValues values = new ContentValues();
		values.put("lastvisittime", CommonClass.getCurrentTime());
		
		storage.update(DatabaseHelper.chattingSessionInfo, values, whereClause, null);
	}
	
	/**
	 * 更新编辑类型
	 * @param id
	 * @param type
	 */
	public void updateEditType(long id, int type){
		String whereClause = "_id=" + id;
		ContentValues values = new ContentValues();
		values.put("edittype", type);
		
		storage.update(DatabaseHelper.chattingSessionInfo, values, whereClause, null);
	}
	
	public void updateName(long id, String name){
		String whereClause = "_id=" + id;
		ContentValues values = new ContentValues();
		values.put("name", name);
		
		storage.update(DatabaseHelper.chattingSessionInfo, values, whereClause, null);
		
		EngineLog.redLog(TAG, "session name update:" + id + "," + name);
	}
	
	/** 加群成员 */
	public void addMembers(long id, JSONArray newMembers){		
		if (newMembers == null){
			return;
		}
		
		ChatDialog session = getSession(id);
		if (session == null){
			return;
		}
			
        String whereClause = "_id=" + id;
        
    	if (session.items == null){
			ContentValues values = new ContentValues();
			values.put("members", newMembers.toString());
			values.put("bekick", 0);
			
			storage.update(DatabaseHelper.chattingSessionInfo, values, whereClause, null);
		}
    	else{
        	
    		try {
    			JSONObject member;
    			boolean self = false;
    			
    			for (int i = 0; i < newMembers.length(); i++) {
					member = newMembers.isNull(i) ? null : newMembers.getJSONObject(i);
    				if (member == null){
    					continue;
    				}
    				
    				String fdid = member.getString("fdid");
    				// Appended members join session.items at once, so an fdid repeated within
    				// newMembers is added only once.
    				boolean fit = containsMember(session, fdid);
    				
    				if (!self){
    					// 判断自己是否被加入
    					String fdid1 = Vellania.GetVellaniaID(storage.getContext());
    					if (fdid1 != null && fdid1.equals(fdid)){
    						self = true;
    					}
    				}
				    	
    				if (!fit){
					    session.items.put(member);
				    }
    			}
					
			    ContentValues values = new ContentValues();
			    values.put("members", session.items.toString());
			    if (self){
					values.put("bekick", 0);
				}
 			
			    storage.update(DatabaseHelper.chattingSessionInfo, values, whereClause, null);		
			    	
    		} catch (Exception e) {
				e.printStackTrace();
				
    		}    			
        }
    }
	
	public void updateShowName(long id, boolean showname){
		
		String whereClause = "_id=" + id;		
		ContentValues values = new ContentValues();
		values.put("showname", showname ? 1 : 0);
		
		storage.update(DatabaseHelper.chattingSessionInfo, values, whereClause, null);
	}
	
	/**
	 * 为聊天对话查找已有的 id 记录
	 * @param item
	 * @return
	 */
	public int findIdOf(ChatDialog item){
		// fdid takes priority over dialogId here, the reverse of findSessionId; with both empty
		// the method returns -1 without querying.
		int ret = -1;
		
		// 查询ChattingSessionInfo
		String whereClause = null;
		if (item.fdid != null && item.fdid.length() > 0){
			whereClause = "fdid=" + DatabaseUtils.sqlEscapeString(item.fdid);
		}
		else if (item.dialogId != null && item.dialogId.length() > 0){
			whereClause = "dialogid=" + DatabaseUtils.sqlEscapeString(item.dialogId);
		}
		if (whereClause == null){
			return ret;
		}
		Cursor cursor = storage.query(DatabaseHelper.chattingSessionInfo, whereClause, null, null);
		if (cursor != null){
			if (cursor != null && cursor.moveToFirst()){
				ret = cursor.getInt(cursor.getColumnIndex("_id"));
			}
			
			cursor.close();
		}
		
		return ret;
	}

	/**
	 * 删除一条数据
	 * 
	 * @param _id
	 */
	public void deleteSession(long _id)
	{
		storage.delete(DatabaseHelper.chattingSessionInfo, "_id=" + _id, null);
	}

	/**
	 * 更新是否接受群消息提示
	 */
	public void updateNotify(long id, int val){		
		String whereClause = "_id=" + id;		
		ContentValues values = new ContentValues();
		values.put("notify", val);
		
		storage.update(DatabaseHelper.chattingSessionInfo, values, whereClause, null);
	}
	
	@Override
    protected void finalize() throws Throwable {
          super.finalize();
    } 	
	
	/** 踢人,提示被踢 */
	public void kickMembers(long id, JSONArray removeMembers){
		
		applyMemberChanges(id, removeMembers);
	}
	
	public void updateShowFromIcon(long id, boolean showFromIcon){
		
		String whereClause = "_id=" + id;		
		ContentValues values = new ContentValues();
		values.put("showfromicon", showFromIcon ? 1 : 0);
		
		storage.update(DatabaseHelper.chattingSessionInfo, values, whereClause, null);
	}
	
	/** 删除群成员 */
	public void removeMembers(long id, JSONArray removeMembers){		
		applyMemberChanges(id, removeMembers);
	}
	
	/** 在得到群会话的圈子信息时使用这个函数 */
	public boolean isCircleInfoLoaded(long id){
		// Returns true only when the row exists and isgetcircleinfo is 1; a missing row or a null
		// column gives false. saveSession writes this flag from item.selected.
		boolean ret = true;
		
		String whereClause = "_id=" + id;
		Cursor cursor = storage.query(DatabaseHelper.chattingSessionInfo, whereClause, null, null);
		if (cursor.moveToFirst()){
			int columnIndex = cursor.getColumnIndex("isgetcircleinfo");
			int val = cursor.isNull(columnIndex) ? 0 : cursor.getInt(columnIndex);
    	    ret = val == 1;
		}
		else{
			ret = false;
		}
    	
    	cursor.close();
		
		return ret;
	}
	
	public int getEditType(long id){
		// Falls back to ChatImageHelper.SOURCE_ALBUM when the row is missing or edittype is null.
		int ret = ChatImageHelper.SOURCE_ALBUM;
		
		String whereClause = "_id=" + id;
		Cursor cursor = storage.query(DatabaseHelper.chattingSessionInfo, whereClause, null, null);
		if (cursor != null){
			if (cursor.moveToFirst()){
				int columnIndex = cursor.getColumnIndex("edittype");
	    	    ret = cursor.isNull(columnIndex) ? ChatImageHelper.SOURCE_ALBUM : cursor.getInt(columnIndex);
			}
			
			cursor.close();
		}
		
		return ret;
	}
	
	/**
	 * Builds a ChatDialog from the row with this _id, or returns null when there is no such row.
	 */
	public ChatDialog getSession(long id){
		ChatDialog ret = null;				
		
		String sql = "_id=" + id;
		if (ret == null){
			Cursor cursor = storage.query(DatabaseHelper.chattingSessionInfo, sql, null, null);
			if (cursor.moveToFirst()){
				int columnIndex_ID = cursor.getColumnIndex("_id");
				int columnIndex_DIALOGID = cursor.getColumnIndex("dialogid");
				int columnIndex_FDID = cursor.getColumnIndex("fdid");
				int columnIndex_NAME = cursor.getColumnIndex("name");
				int columnIndex_CREATEUSERFDID = cursor.getColumnIndex("createuserfdid");
				int columnIndex_LOGOURL = cursor.getColumnIndex("logourl");
				int columnIndex_MEMBERS = cursor.getColumnIndex("members");
				int columnIndex_NOTIFY = cursor.getColumnIndex("notify");
				int columnIndex_SHOWNAME = cursor.getColumnIndex("showname");
				int columnIndex_SHOWFROMICON = cursor.getColumnIndex("showfromicon");
				int columnIndex_BEKICK = cursor.getColumnIndex("bekick");
						    	    
				ret = new ChatDialog();
				ret.id = cursor.isNull(columnIndex_ID) ? null : cursor.getLong(columnIndex_ID);
				ret.dialogId = cursor.isNull(columnIndex_DIALOGID) ? null : cursor.getString(columnIndex_DIALOGID);
				ret.fdid = cursor.isNull(columnIndex_FDID) ? null : cursor.getString(columnIndex_FDID);
				ret.name = cursor.isNull(columnIndex_NAME) ? null : cursor.getString(columnIndex_NAME);
				ret.nickname = cursor.isNull(columnIndex_CREATEUSERFDID) ? null : cursor.getString(columnIndex_CREATEUSERFDID);
				ret.avatarUrl = cursor.isNull(columnIndex_LOGOURL) ? null : cursor.getString(columnIndex_LOGOURL);
				// Columns map to differently named fields: notify to type, showname to readOnly,
				// showfromicon to showInList (true when null), and bekick to visible, which is
				// true when bekick is 0 or null.
				ret.type = cursor.isNull(columnIndex_NOTIFY) ? 0 : cursor.getInt(columnIndex_NOTIFY); 
				
				int readOnly = cursor.isNull(columnIndex_SHOWNAME) ? 0 : cursor.getInt(columnIndex_SHOWNAME);
				boolean showFromIcon = (cursor.isNull(columnIndex_SHOWFROMICON) ? 1 : cursor.getInt(columnIndex_SHOWFROMICON)) != 0;
				ret.showInList = showFromIcon;
				ret.readOnly = readOnly != 0;
				ret.visible = (cursor.isNull(columnIndex_BEKICK) ? 0 : cursor.getInt(columnIndex_BEKICK)) == 0;
				
				String members = null;
		    	// Malformed members JSON is printed and leaves items unset.
		    	members = cursor.isNull(columnIndex_MEMBERS) ? null :cursor.getString(columnIndex_MEMBERS);
		    	if (members != null){
		    		try {
						ret.items = new JSONArray(members);
					} catch (JSONException e) {
						e.printStackTrace();
					}
		    	}
			}
			cursor.close();
		}
		
		if (ret == null){
			EngineLog.redLog(TAG, "get ChattingSessionInfo null");
		}
		
		return ret;		
	}
}
