/*
 * Runs on the looper of the thread that created the adapter. It turns SessionLoadThread's codes
 * into UI work: 1 calls showLoading, 2 calls hideLoading, and 3 reloads every session from
 * ChattingSessionStorage into the owner adapter and then reapplies an empty filter.
 */
package com.vellania.sharemodel;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.vellania.pushmodel.PushProtocol;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;

class ShareSessionHandler extends Handler {
	final ShareSessionAdapter owner;
	
	ShareSessionHandler(ShareSessionAdapter adapter) {
		super();
		owner = adapter;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what == 1) {
			// The listener may be unset, and then the loading state is not shown.
			if(owner.listener != null) {
				owner.listener.showLoading();
			}
		} else if(msg.what == 2) {
			if(owner.listener != null) {
				owner.listener.hideLoading();
			}
		} else if(msg.what == 3) {
			if(owner.sessions == null) {
				owner.sessions = new LinkedList();
			}
			
			// The whole list is replaced, so sessions saved by the sync thread appear together
			// with the ones already stored.
			owner.sessions.clear();
			// As in the first load, a session with no name takes a summary of its members' names.
			Cursor cursor = owner.chatStorage.queryAllSessions();
			// Updated before filter runs, because filter reads sessions up to this count.
			owner.totalCount = cursor.getCount();
			
			if(cursor.moveToFirst()) {
				ShareSessionItem item = null;
				int idIndex = cursor.getColumnIndex("_id");
				int nameIndex = cursor.getColumnIndex("name");
				int logormIndex = cursor.getColumnIndex("logourl");
				int membersIndex = cursor.getColumnIndex("members");
				int lastvisitTimeIndex = cursor.getColumnIndex("lastvisittime");
				
				do {
					item = new ShareSessionItem(owner);
					
					if(cursor.isNull(idIndex)) {
						item.id = -1;
					} else {
						item.id = cursor.getLong(idIndex);
					}
					
					if(cursor.isNull(nameIndex)) {
						item.name = null;
					} else {
						item.name = cursor.getString(nameIndex);
					}
					
					String members = cursor.isNull(membersIndex) ? null : cursor.getString(membersIndex);
					if((item.name == null || item.name.length() == 0) && members != null) {
						try {
							item.name = PushProtocol.summarizeNames(new JSONArray(members));
						} catch(JSONException ex2) {
							ex2.printStackTrace();
						}
					}
					
					if(cursor.isNull(logormIndex)) {
						item.logoUrl = null;
					} else {
						item.logoUrl = cursor.getString(logormIndex);
					}
					if(cursor.isNull(lastvisitTimeIndex)) {
						item.lastVisitTime = 0;
					} else {
						item.lastVisitTime = cursor.getLong(lastvisitTimeIndex);
					}
							
					owner.sessions.add(item);
				} while(cursor.moveToNext());
			}
			cursor.close();
			
			// Rebuilds filteredSessions from all sessions, which drops any earlier filter text,
			// and notifies the list.
			owner.filter(null);
		}	
	}
}
