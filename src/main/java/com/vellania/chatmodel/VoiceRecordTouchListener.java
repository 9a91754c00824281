/*
 * Drives hold-to-talk voice input from touches on the footer's voice button. A press starts
 * recording and switches the button's background and label. Each move reports whether the finger
 * is outside the button. A release ends the gesture, saving the record only when the finger is
 * still inside. mRecordFinish is shared with the footer: it is cleared on press and set on
 * release, so moves and repeated releases after the end are ignored.
 */
package com.vellania.chatmodel;

import android.view.MotionEvent;
import android.view.View;

import com.vellania.common.RR;
import com.vellania.engine.EngineLog;

class VoiceRecordTouchListener implements View.OnTouchListener {
    VoiceRecordTouchListener(ChatFooter footer) { this.footer = footer; }
    
    final ChatFooter footer;

    @Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean result = false;
		// Screen-relative coordinates, not view-relative ones, are what the button hit test
		// receives.
		int x = (int)event.getRawX();
		int y = (int)event.getRawY();
		int ac = event.getAction();
		boolean touchOut;
		
		switch(ac){
		case MotionEvent.ACTION_DOWN:
			// Reset first, so the move and release branches below work for this new gesture.
			footer.mRecordFinish = false;
			footer.mRecordVoice.start(footer.getContext());
			EngineLog.redLog("ChatFooter", "ACTION_DOWN");
			footer.mVoicebtn.setBackgroundResource(RR.drawable.press_on_speaking_button_press);
			footer.mVoicebtn.setText(RR.string.chatfooter_releasetofinish);
			result = true;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves after the release has been handled are skipped.
			if(!footer.mRecordFinish) {
				// A true result from the hit test is treated as the finger being outside the
				// button.
				touchOut = footer.isVoiceRecordButtonTouchInfo(x, y);
				if(touchOut && footer.mOnOutOfRecordButtonListener != null) {
					footer.mOnOutOfRecordButtonListener.onOutOfRecordTouch(event);
				}
				// onTouchOutChanged fires only on a transition, not on every move. For example:
				// inside, inside, outside gives one call, with true.
				if(footer.mVoiceTouchOut != touchOut) {
					footer.mVoiceTouchOut = touchOut;
					if(footer.mOnOutOfRecordButtonListener != null) {
						footer.mOnOutOfRecordButtonListener.onTouchOutChanged(footer.mVoiceTouchOut);
					}
				}
			}
			result = true;
			break;
		case MotionEvent.ACTION_UP:		
			// The guard handles the release only once per press; mRecordFinish stays true until
			// the next ACTION_DOWN.
			if(!footer.mRecordFinish) {
				footer.mRecordFinish=true;
				EngineLog.redLog("ChatFooter", "ACTION_UP");
				// releasing outside the record button cancels instead of saving
				if(footer.isVoiceRecordButtonTouchInfo(x, y)) {
					if(footer.mOnOutOfRecordButtonListener != null) {
						footer.mOnOutOfRecordButtonListener.onOutOfRecordTouch(event);
					}
				} else {
					footer.SaveRecord();
				}
			}
			result = true;
			break;
		}
		
		// Actions other than down, move and up fall through and return false.
		return result;
	}
    
}
