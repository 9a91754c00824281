/*
 * Handler for a VoiceRecorder. MSG_AMPLITUDE stores arg1 as the value getAmplitude returns, and
 * MSG_STOP reports the stop to the recorder's listener when one is set.
 */
package com.vellania.chatmodel;

import android.os.Handler;
import android.os.Message;

class RecorderHandler extends Handler {

	final VoiceRecorder recorder;

	RecorderHandler(VoiceRecorder obj) {
		recorder = obj;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == recorder.MSG_AMPLITUDE) {
			recorder.amplitude = msg.arg1;
		} else if (msg.what == recorder.MSG_STOP) {
			if (recorder.listener != null) {
				recorder.listener.onSelected(recorder, recorder.MSG_STOP);
			}
		}
	}
}
