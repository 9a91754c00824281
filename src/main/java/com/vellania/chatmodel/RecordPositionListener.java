/*
 * AudioRecord position callbacks for VoiceRecorder that only log. Marker and periodic
 * notifications each write one line under this class's simple name and change nothing.
 */
package com.vellania.chatmodel;

import android.media.AudioRecord;

import com.vellania.engine.EngineLog;

class RecordPositionListener implements AudioRecord.OnRecordPositionUpdateListener {
    final VoiceRecorder owner;

    RecordPositionListener(VoiceRecorder owner) {
        this.owner = owner;
    }

    public void onMarkerReached(AudioRecord arg0) {
        EngineLog.redLog(getClass().getSimpleName(), "onMarkerReached "+ " Called");
    }

    public void onPeriodicNotification(AudioRecord arg0) {
        EngineLog.redLog(getClass().getSimpleName(), "onPeriodicNotification "+ " Called");
    }
}
