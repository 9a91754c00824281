/*
 * Maps record view events to hint states on the record view. Showing options shows the loading
 * state, switching views shows the recording state with the given resource, and hiding options
 * shows the too-short state.
 */
package com.vellania.chatmodel;

class RecordStateCallback implements ChatViewListener {

	final ChatMainView chat;

	RecordStateCallback(ChatMainView obj) {
		chat = obj;
	}

	public void onShowOptions() {
		if (chat.recordView != null) {
			chat.recordView.showState(chat,
					VoiceRecordHintBase.STATE_LOADING, -1);
		}
	}

	public void onSwitchView(int resId) {
		if (chat.recordView != null) {
			chat.recordView.showState(chat,
					VoiceRecordHintBase.STATE_RECORDING, resId);
		}
	}

	public void onHideOptions() {
		if (chat.recordView != null) {
			chat.recordView.showState(chat,
					VoiceRecordHintBase.STATE_TOO_SHORT, -1);
		}
		// Recording is turned off at once, while the hint stays up for 1000 before
		// MSG_HIDE_RECORD_VIEW hides the record view.
		chat.chatFooter.setCanRecord(false);
		chat.SendEmptyMessageDelayed(chat.MSG_HIDE_RECORD_VIEW, 1000);
	}
}
