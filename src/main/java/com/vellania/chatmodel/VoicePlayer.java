/*
 * Plays one voice clip at a time through a MediaPlayer and reports start, stop and failure to the
 * callback set for the current clip id. Callers call prepareSession with the id and callback, then
 * play with the file path; a different id stops whatever was playing. The constructor registers
 * the proximity listener, which switches the audio mode. The completion and error listeners reach
 * back into player, currentId and callback. release undoes all of this and clears the shared
 * instance.
 */
package com.vellania.chatmodel;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class VoicePlayer {
	/**
	 * Shared instance; release sets it back to null, so the next getInstance builds a fresh
	 * player.
	 */
	static VoicePlayer instance = null;
	static String TAG = "VoicePlayer";
	MediaPlayer player = null;
	VoicePlayerCallback callback = null;
	private SensorManager sensorManager = null;
	AudioManager audioManager = null;
	/**
	 * Id of the clip being prepared or played; -1 when there is none.
	 */
	long currentId = -1L;
	Context context = null;
	SensorEventListener proximityListener = new ProximitySensorListener(this);
	MediaPlayer.OnErrorListener errorListener = new VoicePlayerErrorListener(
			this);
	MediaPlayer.OnCompletionListener completionListener = new VoicePlayerCompletionListener(
			this);

	public VoicePlayer(Context context) {
		this.context = context;
		this.audioManager = ((AudioManager) context
				.getSystemService("audio"));

		this.sensorManager = ((SensorManager) context
				.getSystemService("sensor"));
		// Sensor type 8 is proximity, registered at rate 2; the listener stays registered until
		// release.
		this.sensorManager.registerListener(this.proximityListener,
				this.sensorManager.getDefaultSensor(8), 2);
	}

	public static VoicePlayer getInstance(Context context) {
		if (instance == null) {
			instance = new VoicePlayer(context);
		}

		return instance;
	}

	public void release() {
		if (this.audioManager != null) {
			// Mode 0 restores normal audio in case the proximity listener left in-call mode set.
			this.audioManager.setMode(0);
		}

		if (this.sensorManager != null) {
			this.sensorManager.unregisterListener(this.proximityListener);
		}
		this.proximityListener = null;

		// stop runs while the callback is still set, so the current callback hears onStopped
		// before every reference is cleared.
		stop();
		this.completionListener = null;
		this.errorListener = null;

		instance = null;

		this.audioManager = null;
		this.sensorManager = null;
		this.player = null;
		this.callback = null;
	}

	public void prepareSession(long fileId, VoicePlayerCallback voice) {
		// Switching to another id stops the old clip first, so the previous callback gets
		// onStopped before it is replaced.
		if (this.currentId != fileId)
			stop();
		this.currentId = fileId;
		this.callback = voice;
	}

	public void play(String fileName) {
		try {
			// A clip still playing is stopped and released before a new MediaPlayer is built.
			if ((this.player != null) && (this.player.isPlaying())) {
				this.player.stop();
				this.player.release();
				this.player = null;
			}
		} catch (Exception e) {
			this.player.release();
			this.player = null;
		}
		try {
			this.player = new MediaPlayer();
			this.player.setOnCompletionListener(this.completionListener);
			this.player.setOnErrorListener(this.errorListener);

			// Stream type 3 is the music stream. prepare blocks until the file is ready; then
			// playback starts and onStarted fires.
			this.player.setAudioStreamType(3);

			this.player.setDataSource(fileName);
			this.player.prepare();
			this.player.start();
			if (this.callback != null)
				this.callback.onStarted();
		} catch (Exception e) {
			// Any failure during setup or start drops the player, clears currentId and reports
			// onFailed.
			this.player.release();
			this.player = null;
			this.currentId = -1L;
			if (this.callback != null) {
				this.callback.onFailed();
			}
			e.printStackTrace();
		}
	}

	public boolean isPlaying() {
		boolean playing = false;
		// MediaPlayer exceptions are printed and reported as not playing.
		try {
			if (this.player != null) {
				playing = this.player.isPlaying();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return playing;
	}

	public void stop() {
		if (isPlaying()) {
			this.player.stop();
		}
		// Releasing the player clears currentId, but onStopped is sent even when no player
		// existed.
		if (this.player != null) {
			this.player.release();
			this.player = null;
			this.currentId = -1L;
		}
		if (this.callback != null)
			this.callback.onStopped();
	}

	public long getCurrentId() {
		return this.currentId;
	}
}
