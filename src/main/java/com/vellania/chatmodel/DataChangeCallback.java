/*
 * Redraws the chat message list when voice playback starts, stops or fails, by invalidating the
 * message adapter. A failure also shows a playback error tip.
 */
package com.vellania.chatmodel;

import com.vellania.common.RR;

class DataChangeCallback implements VoicePlayerCallback {

	final ChatMainView chat;

	DataChangeCallback(ChatMainView obj) {
		chat = obj;
	}

	public void onStopped() {
		chat.messageAdapter.notifyDataSetInvalidated();
	}

	public void onStarted() {
		chat.messageAdapter.notifyDataSetInvalidated();
	}

	public void onFailed() {
		chat.messageAdapter.notifyDataSetInvalidated();
		chat.ShowTips(-1, RR.string.chatting_play_err);
	}
}
