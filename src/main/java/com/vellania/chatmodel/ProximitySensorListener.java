/*
 * Listens to the proximity sensor for VoicePlayer and switches that player's AudioManager between
 * in-call and normal mode.
 */
package com.vellania.chatmodel;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.vellania.engine.EngineLog;

class ProximitySensorListener implements SensorEventListener {
	final VoicePlayer voicePlayer;

	ProximitySensorListener(VoicePlayer voicePlayer) {
		this.voicePlayer = voicePlayer;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	// Switches the audio mode between speaker and earpiece from the proximity reading.
	@Override
	public void onSensorChanged(SensorEvent event) {
		// Exceptions are swallowed so a failing callback never propagates. Events are ignored
		// unless they come from sensor type 8 (proximity) and the player still holds an
		// AudioManager.
		try {
			float[] values = event.values;
			if ((values != null) && (event.sensor.getType() == 8)
					&& (this.voicePlayer.audioManager != null)) {
				// Readings of exactly 0 or 3 select mode 2 (in call); any other reading restores
				// mode 0.
				if ((values[0] == 0.0F) || (values[0] == 3.0F)) {
					EngineLog.redLog(VoicePlayer.TAG, "MODE_IN_CALL - "
							+ values[0]);
					this.voicePlayer.audioManager.setMode(2);
				} else {
					EngineLog.redLog(VoicePlayer.TAG, "MODE_NORMAL - "
							+ values[0]);
					this.voicePlayer.audioManager.setMode(0);
				}
			}
		} catch (Exception e) {
		}
	}
}
