/*
 * Keeps the chat title in step with push session updates, and acts only on events for the chat
 * view's own session.
 */
package com.vellania.chatmodel;

import com.vellania.pushmodel.PushMessageListener;

class PushStatusListener implements PushMessageListener {

	final ChatMainView chat;

	PushStatusListener(ChatMainView obj) {
		chat = obj;
	}

	public void onMessageRemoved(long txt) {
		if (txt == chat.sessionId) {
			chat.SendEmptyMessage(chat.MSG_REFRESH_TITLE);
		}
	}

	public void onMessageUpdated(long sessionId, String lastMessage) {
		if (sessionId == chat.sessionId) {
			// The given string becomes the session name before the delayed title refresh reads it.
			chat.session.name = lastMessage;
			chat.SendEmptyMessage(chat.MSG_REFRESH_TITLE_DELAYED);
		}
	}
}
