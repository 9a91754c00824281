/*
 * Forwards touches that leave the record area to the record view: a touch-up event goes to
 * handleTouchUp, and the in or out state sets its pending cancel. Both calls do nothing while
 * there is no record view.
 */
package com.vellania.chatmodel;

import android.view.MotionEvent;

class TouchEventCallback implements ChatOutOfRecordListener {

	final ChatMainView chat;

	TouchEventCallback(ChatMainView obj) {
		chat = obj;
	}

	public void onOutOfRecordTouch(MotionEvent event) {
		if (event != null && chat.recordView != null) {
			chat.recordView.handleTouchUp(event);
		}
	}

	public void onTouchOutChanged(boolean touchOut) {
		if (chat.recordView != null) {
			chat.recordView.setCancelPending(touchOut);
		}
	}
}
