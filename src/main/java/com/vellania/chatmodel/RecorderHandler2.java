/*
 * Runs VoiceRecorder2's timing logic on the handler's thread. The first positive amplitude marks
 * the start of the recording, and each amplitude checks the maximum duration and is forwarded to
 * the listener. The other messages start the countdown, stop the recording, or pass ticks and
 * timeouts on to the listener.
 */
package com.vellania.chatmodel;

import android.os.Handler;
import android.os.Message;

import com.vellania.core.CommonClass;
import com.vellania.engine.EngineLog;

class RecorderHandler2 extends Handler {
	final VoiceRecorder2 owner;
	
	RecorderHandler2(VoiceRecorder2 owner){
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// 检查最大时间
		if (msg.what == owner.MSG_FREQUENCY){
			// peakFrequency keeps its first positive value, so startTime is set once per
			// recording; start() resets both to 0.
			if (owner.peakFrequency == 0 && msg.arg1 > 0){
				owner.peakFrequency = msg.arg1;
				owner.startTime = CommonClass.getCurrentTime();
			}
			
			// checkMaxDuration sets maxDurationReached, so the countdown is requested only once.
			if (!owner.maxDurationReached && owner.startTime > 0){
				owner.checkMaxDuration();
			}
			
			if (owner.listener != null){
				owner.listener.onFrequency(msg.arg1);
				EngineLog.redLog(owner.logTag, "Frequency:" + msg.arg1);
			}
		}
		else if (msg.what == owner.MSG_COUNT_DOWN_START){
			owner.startCountDown();
		}
		else if (msg.what == owner.MSG_STOP){
			owner.stop();
		}
		else if (msg.what == owner.MSG_COUNT_DOWN_TICK){
			if (owner.listener != null){ owner.listener.onCountDown(owner.countDown); }
		}
		else if (msg.what == owner.MSG_TIMEOUT){
			if (owner.listener != null){ owner.listener.onMaxDuration(); }
		}
	}
}
