/*
 * Saves the current edit mode against the chat's session id. It does nothing while the chat view
 * has no session store yet.
 */
package com.vellania.chatmodel;

class ProgressCallback implements ChatEditModeListener {

	final ChatMainView chat;

	ProgressCallback(ChatMainView obj) {
		chat = obj;
	}

	public void onEditModeChanged(int mode) {
		if (chat.sessionDb != null) {
			chat.sessionDb.updateEditType(chat.sessionId, mode);
		}
	}
}
