/*
 * Receives touches outside the record button, and each change of that outside state, from
 * VoiceRecordTouchListener.
 */
package com.vellania.chatmodel;

import android.view.MotionEvent;

public interface ChatOutOfRecordListener {
	void onOutOfRecordTouch(MotionEvent event);
	void onTouchOutChanged(boolean out);
}
