package com.vellania.chatmodel;

class ChatMenuCallback implements ChatEventListener {

	final ChatMainView chat;

	ChatMenuCallback(ChatMainView obj) {
		chat = obj;
	}

	public void onEvent() {
		// The record view is shown first so that showState has a view to update.
		this.chat.showRecordView();
		if (this.chat.recordView != null) {
			this.chat.recordView.showState(this.chat,
					VoiceRecordHintBase.STATE_LOADING, 0);
		}
	}
}
