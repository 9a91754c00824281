/*
 * Stores stranger chat sessions in the strangerMessageInfo table and mirrors them onto one
 * "strangemessage" entry of the main list. Deletes and updates rebuild that entry only when a row
 * really changed, while saveSession always rebuilds it. updateStrangerEntry takes its title and
 * time from the newest session, and refreshStrangerUnreadCount stores the summed unread count;
 * both notify registered SessionChangeListeners. searchSessions supplies the list view's cursor.
 * Callers share one instance, created on the first getInstance call.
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
import com.vellania.engine.MainListStore;
import com.vellania.forum.event.MessageDispatcher;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionMessageManager {
	DatabaseManager database2;
	/**
	 * Sorts newest sessions first; used by searchSessions.
	 */
	String sortOrder = "newmessagetime desc";
	private static SessionMessageManager instance2 = null;
	/**
	 * Raw list of SessionChangeListener objects; addListener keeps it free of duplicates.
	 */
	ArrayList listeners = new ArrayList();

	public SessionMessageManager(Context context) {
		database2 = DatabaseManager.getInstance(context);
	}

	public static SessionMessageManager getInstance(Context context) {
		// The first caller's context builds the instance; contexts passed later are ignored.
		if (instance2 == null)
			instance2 = new SessionMessageManager(context);
		return instance2;
	}

	// Refreshes the "stranger messages" entry on the main list from the latest session.
	private void updateStrangerEntry() {
		// Only the first row of the newest-first query is used. Its title is "name:message", so a
		// session named Ann with message hi gives "Ann:hi". A null or empty message, or an empty
		// table, stores a null title stamped with the current time.
		Cursor cursor = this.database2.query(
				DatabaseHelper.strangerMessageInfo, null, null, "newmessagetime desc");
		String sessionName;
		String newMessage;
		long newMessageTime;
		if (cursor.moveToFirst()) {
			int sessionNameColumnIndex = cursor
					.getColumnIndex("sessionname");
			int newMessageColumnIndex = cursor.getColumnIndex("newmessage");
			int newMessageTimeColumnIndex = cursor
					.getColumnIndex("newmessagetime");

			if (cursor.isNull(sessionNameColumnIndex))
				sessionName = null;
			else {
				sessionName = cursor.getString(sessionNameColumnIndex);
			}
			if (cursor.isNull(newMessageColumnIndex))
				newMessage = null;
			else {
				newMessage = cursor.getString(newMessageColumnIndex);
			}
			if (cursor.isNull(newMessageTimeColumnIndex))
				newMessageTime = 0L;
			else {
				newMessageTime = cursor.getLong(newMessageTimeColumnIndex);
			}
			String newTitle = sessionName + ":" + newMessage;

			if ((newMessage != null) && (newMessage.length() > 0))
				saveStrangerLatest(newTitle, newMessageTime);
			else {
				saveStrangerLatest(null,
						CommonClass.getCurrentTime());
			}
		} else {
			saveStrangerLatest(null, CommonClass
					.getCurrentTime());
		}
		// The unread total is recomputed even when only the title changed, and listeners are
		// notified before the cursor is closed.
		saveStrangerUnreadCount(refreshStrangerUnreadCount());
		notifyListeners();
		cursor.close();
	}

	private void saveStrangerLatest(String newTitle, long newMessageTime) {
		// On first use the main-list entry is created with the stranger icon, the localized list
		// label, a zero count and extension JSON {"id":"strangemessage"}. Afterwards only its
		// secondary title and time change.
		if (!MainListStore.getInstance(
				this.database2.getContext()).existsByMainListId(
				this.database2.getContext(), "strangemessage"))
			try {
				JSONObject extensionObject = new JSONObject();
				extensionObject.put("id", "strangemessage");

				MainListStore.getInstance(
						this.database2.getContext()).saveItem(
						this.database2.getContext(), "strangemessage",
						"res://homepage_stranger_icon",
						this.database2
								.getContext()
								.getString(
										RR.string.chatting_stranger_list),
						newTitle, 0, newMessageTime, 0, null, extensionObject
								.toString(), 0, 1);
			} catch (JSONException e) {
				EngineLog.redLog("saveStrangeMessage error", e.toString());
			}
		else
			MainListStore.getInstance(
					this.database2.getContext()).setAnotherTitle(
					this.database2.getContext(), "strangemessage", newTitle,
					newMessageTime);
	}

	private void saveStrangerUnreadCount(int strangerUnreadCount) {
		// Same pattern as saveStrangerLatest but for the badge: a missing entry is created with a
		// null title and time -1; otherwise only the count is replaced.
		if (!MainListStore.getInstance(
				this.database2.getContext()).existsByMainListId(
				this.database2.getContext(), "strangemessage"))
			try {
				JSONObject extensionObject = new JSONObject();
				extensionObject.put("id", "strangemessage");

				MainListStore.getInstance(
						this.database2.getContext()).saveItem(
						this.database2.getContext(), "strangemessage",
						"res://homepage_stranger_icon",
						this.database2
								.getContext()
								.getString(
										RR.string.chatting_stranger_list),
						null, strangerUnreadCount, -1L, 0, null,
						extensionObject.toString(), 0, 1);
			} catch (JSONException e) {
				EngineLog.redLog("saveStrangeMessage error", e.toString());
			}
		else
			MainListStore
					.getInstance(this.database2.getContext()).setCountByMainListId(
							this.database2.getContext(), "strangemessage",
							strangerUnreadCount);
	}

	private int refreshStrangerUnreadCount() {
		// Returns the summed unread count after storing it and notifying listeners, so callers get
		// both side effects.
		int totalCount = getTotalUnreadCount();
		saveStrangerUnreadCount(totalCount);
		notifyListeners();
		return totalCount;
	}

	public void saveSession(long sessionId, String sessionTitle,
			String newMessage, String userFdId, int newUnreadCount,
			long lastMsgTime) {
		ContentValues values = new ContentValues();
		values.put("sessionname", sessionTitle);
		values.put("newmessage", newMessage);
		// A non-positive lastMsgTime is stored as the current time, but the raw value is what gets
		// dispatched below.
		values.put("newmessagetime",
				Long.valueOf(lastMsgTime > 0L ? lastMsgTime : CommonClass
						.getCurrentTime()));
		values.put("userfdid", userFdId);
		if (values.size() <= 0)
			return;
		String selection = "sessionid=" + sessionId;
		// Unread counts add up: a stored count of 3 plus a newUnreadCount of 2 stores 5. A zero or
		// negative value leaves the stored count untouched on update.
		if (newUnreadCount > 0) {
			Cursor tempCursor = this.database2.query(
					DatabaseHelper.strangerMessageInfo, selection, null, null);

			if (tempCursor.moveToFirst()) {
				int oldUnreadCountIndex = tempCursor
						.getColumnIndex("unreadcount");
				if (!tempCursor.isNull(oldUnreadCountIndex))
					newUnreadCount += tempCursor.getInt(oldUnreadCountIndex);
			}
			tempCursor.close();

			values.put("unreadcount", Integer.valueOf(newUnreadCount));
		}
		int updateCount = this.database2.update(
				DatabaseHelper.strangerMessageInfo, values, selection, null);
		// No matching row means a new session, so the id is added and the same values are
		// inserted.
		if (updateCount <= 0) {
			values.put("sessionid", Long.valueOf(sessionId));
			this.database2
					.insert(DatabaseHelper.strangerMessageInfo, null, values);
		}
		// Saving always refreshes the count, dispatches the stranger chat event with the new
		// total, and rebuilds the main-list entry.
		int totalUnreadCount = refreshStrangerUnreadCount();

		MessageDispatcher.getInstance().dispatchStrangeChattingInfo(
				MessageDispatcher.typeThree, newMessage, lastMsgTime,
				totalUnreadCount);

		updateStrangerEntry();
	}

	public void deleteSession(long sessionId) {
		// The main-list entry is rebuilt only if a row was really deleted.
		if (this.database2.delete(DatabaseHelper.strangerMessageInfo,
				"sessionid=" + sessionId, null) > 0)
			updateStrangerEntry();
	}

	public void deleteSessionsByUser(String userFdId) {
		// Deletes every session of one user, binding the id as an argument rather than joining it
		// into the SQL.
		if (this.database2.delete(DatabaseHelper.strangerMessageInfo,
				"userfdid=?", new String[] { String.valueOf(userFdId) }) > 0)
			updateStrangerEntry();
	}

	public int getTotalUnreadCount() {
		// This aggregate query always yields one row, whose first column holds the total across
		// all sessions.
		Cursor cursor = this.database2.rawQuery(
				"select sum(unreadcount) from "
						+ DatabaseHelper.strangerMessageInfo,
				null);
		int totalUnreadCount = 0;
		if (cursor.moveToFirst())
			totalUnreadCount = cursor.getInt(0);
		cursor.close();
		return totalUnreadCount;
	}

	// Matches session names containing the key's characters in order, e.g. "ab" -> "%a%b%".
	public Cursor searchSessions(String searchKey) {
		String selection;
		// A null or empty key leaves the selection null, which returns all sessions newest first.
		// Single quotes in each character are doubled before going into the LIKE literal, so "o'k"
		// becomes "%o%''%k%".
		if ((searchKey != null) && (searchKey.length() > 0)) {
			String quote = "";
			String query = "";
			for (int i = 0; i < searchKey.length(); ++i) {
				quote = query;
				if (i == 0) {
					query = quote + "%"
							+ searchKey.substring(i, i + 1).replace("'", "''") + "%";
				} else
					query = quote
							+ searchKey.substring(i, i + 1).replace("'", "''") + "%";
			}
			selection = "sessionname LIKE '" + query + "'";
		} else {
			selection = null;
		}
		return this.database2.query(DatabaseHelper.strangerMessageInfo,
				selection, null, this.sortOrder);
	}

	public void updateNewMessage(long sessionId, String sessionTitle,
			long lastMsgTime) {
		String selection = "sessionid=" + sessionId;
		ContentValues values = new ContentValues();
		// The sessionTitle argument is stored as the session's newmessage text, not its name.
		values.put("newmessage", sessionTitle);
		values.put("newmessagetime", Long.valueOf(lastMsgTime));
		if (this.database2.update(DatabaseHelper.strangerMessageInfo, values,
				selection, null) > 0)
			updateStrangerEntry();
	}

	public void clearUnreadCount(long sessionId) {
		String selection = "sessionid=" + sessionId;
		ContentValues values = new ContentValues();
		values.put("unreadcount", Integer.valueOf(0));
		// Resetting a session to zero refreshes only the badge count; the entry's title stays as
		// it was.
		if (this.database2.update(DatabaseHelper.strangerMessageInfo, values,
				selection, null) > 0) {
			refreshStrangerUnreadCount();
		}
	}

	public void addListener(SessionChangeListener listener) {
		// Null listeners and ones already registered are ignored.
		if ((listener != null) && (!this.listeners.contains(listener)))
			this.listeners.add(listener);
	}

	public void removeListener(SessionChangeListener listener) {
		if ((listener != null) && (this.listeners.contains(listener)))
			this.listeners.remove(listener);
	}

	public void notifyListeners() {
		// Listeners run in registration order, synchronously on the caller's thread.
		for (int loop = 0; (this.listeners != null)
				&& (loop < this.listeners.size()); ++loop)
			((SessionChangeListener) this.listeners.get(loop))
					.onSessionChanged();
	}
}
