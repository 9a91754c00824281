/*
 * Backs a list of chat sessions that can be shared to. It loads them from ChattingSessionStorage
 * at construction and keeps all of them in sessions, and the visible subset in filteredSessions.
 * When the local list is empty or not yet marked loaded, it starts a SessionLoadThread. That
 * thread posts codes to ShareSessionHandler, which calls the listener and rebuilds sessions from
 * storage. The handler writes sessions and totalCount directly, and both loaders end by calling
 * filter(null), so the visible list always follows a rebuild.
 */
package com.vellania.sharemodel;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.cache.AsyncImageLoader.ImageCallback;
import com.vellania.chatmodel.ChattingSessionStorage;
import com.vellania.common.RR;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.Vellania;
import com.vellania.pushmodel.PushProtocol;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;

public class ShareSessionAdapter extends BaseAdapter {
	/**
	 * Receives codes from SessionLoadThread: 1 shows loading, 2 hides it, 3 reloads the sessions.
	 */
	Handler handler = null;	
	ShareLoadingListener listener = null;
	
	Context context = null;
	ChattingSessionStorage chatStorage = null;
	/**
	 * Holds ShareSessionItem objects in storage order.
	 */
	LinkedList sessions = null;
	/**
	 * Row count of the last storage query. filter reads sessions up to this index.
	 */
	int totalCount = 0;
	LinkedList filteredSessions = null;
	AsyncImageLoader imageLoader = null;
	int avatarSize = 0;
		
	public ShareSessionAdapter(Context context, AsyncImageLoader imageLoader) {
		// Created before loadSessions, because the sync thread that loadSessions may start posts
		// to this handler at once.
		handler = new ShareSessionHandler(this);
		
		this.context = context;
		this.chatStorage = ChattingSessionStorage.getInstance(context);
		this.imageLoader = imageLoader;
		this.avatarSize = context.getResources().getDimensionPixelSize(RR.dimen.LargeAvatarSize);
		
		loadSessions();
	}
	
	private void loadSessions() {
		if(sessions == null) {
			sessions = new LinkedList();
		}
		
		sessions.clear();
		Cursor cursor = chatStorage.queryAllSessions();
		// One item is added per cursor row, so totalCount equals sessions.size() after the loop.
		totalCount = cursor.getCount();
		
		if(cursor.moveToFirst()) {
			ShareSessionItem item = null;
			int idIndex = cursor.getColumnIndex("_id");
			int nameIndex = cursor.getColumnIndex("name");
			int logormIndex = cursor.getColumnIndex("logourl");
			int membersIndex = cursor.getColumnIndex("members");
			int lastvisitTimeIndex = cursor.getColumnIndex("lastvisittime");
			
			do {
				item = new ShareSessionItem(this);
				
				// A missing _id becomes -1, and that value ends up in the row view's tag.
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
				
				String members = null;
				if(cursor.isNull(membersIndex)) {
					members = null;
				} else {
					members = cursor.getString(membersIndex);
				}
				
				// A session with a null or empty name takes a summary built from its members JSON
				// array. If the JSON does not parse, the name stays as read.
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
					// A missing visit time becomes 0 before it is formatted in getView.
					item.lastVisitTime = 0;
				} else {
					item.lastVisitTime = cursor.getLong(lastvisitTimeIndex);
				}
						
				sessions.add(item);
			} while(cursor.moveToNext());
		}
		cursor.close();
		
		ConfigStore config = ConfigStore.getInstance(context);
		// Syncs when the server list was never marked loaded, or when nothing is stored locally.
		// For example, a stored flag with zero rows still syncs.
		if(!config.isChattingListLoaded() || totalCount == 0) {
			// The listener is read only when the handler processes message 1. A listener set right
			// after construction on the same looper thread therefore still sees showLoading.
			startSync();
		}
		
		// Fills filteredSessions with every session and notifies the list.
		filter(null);
	}

	private void startSync() {		
		SessionLoadThread thread = new SessionLoadThread(this);
		thread.start();
	}
	
	/**
	 * Resetting totalCount to 0 makes any later filter produce an empty list until the next
	 * reload.
	 */
	public void clearSessions() {
		if(filteredSessions != null) {
			filteredSessions.clear();
		}
		
		if(sessions != null) {		
			sessions.clear();
		}
		totalCount = 0;
		
		this.notifyDataSetChanged();
	}
	
	public void setListener(ShareLoadingListener listener) {
		this.listener = listener;
	}
	
	/**
	 * A null or empty text shows every session. Otherwise the match is a case-sensitive substring
	 * test on the name, so "ab" keeps "Tabby" but not "AB".
	 */
	public void filter(String filterText) {
		if(this.filteredSessions == null) {
			filteredSessions = new LinkedList();
		}
		
		filteredSessions.clear();
		if(filterText != null && filterText.length() > 0) {
			// Loops to totalCount rather than sessions.size(); clearSessions resets both.
			for(int i = 0; i < totalCount; i++) {
				ShareSessionItem item = (ShareSessionItem)sessions.get(i);
				
				if(item.name != null && item.name.contains(filterText)) {
					filteredSessions.add(item);
				}
			}
		} else {
			for(int i = 0; i < totalCount; i++) {
				filteredSessions.add((ShareSessionItem)sessions.get(i));
			}
		}
		
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return filteredSessions != null ? filteredSessions.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		// Rows are identified by the session id stored as the view tag in getView, not through
		// this method.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled convertView is reused; only a new row inflates the layout.
		if(view == null) {
			view = LayoutInflater.from(context).inflate(RR.layout.share_message_listitem, null);
		}
		
		ShareSessionItem item = (ShareSessionItem)filteredSessions.get(position);
		
		ImageView avatarImageView = (ImageView)view.findViewById(RR.id.share2session_avatar_iv);
				
		TextView contentTextView = (TextView)view.findViewById(RR.id.share2session_name);
		TextView timestampTextView = (TextView)view.findViewById(RR.id.share2session_time);
		
		if(item.logoUrl != null) {
			// The URL tag lets ShareSessionIconCallback ignore a load that finishes after this
			// view was reused for another row.
			avatarImageView.setTag(item.logoUrl);
			ImageCallback callback = new ShareSessionIconCallback(this, avatarImageView);
			// A drawable returned at once is shown immediately; the callback covers an image that
			// arrives later.
			Drawable drawable = imageLoader.loadDrawable(context, item.logoUrl, callback);
			if(drawable != null) {
				avatarImageView.setImageDrawable(drawable);
			}
		}
		
		contentTextView.setText(item.name);
		// The session id is stored as a Long tag, so click handlers can find the session without
		// getItem.
		view.setTag(Long.valueOf(item.id));
		timestampTextView.setText(Vellania.getShortFormatTime(context, item.lastVisitTime));
		
		return view;
	}
}
