/*
 * Handles a MediaPlayer error reported for the VoicePlayer's clip. It stops playback if still
 * running, then releases the player and drops the reference. It resets currentId to -1 so the next
 * prepareSession treats any id as new, and tells the callback onFailed.
 */
package com.vellania.chatmodel;

import android.media.MediaPlayer;

class VoicePlayerErrorListener implements MediaPlayer.OnErrorListener {
	final VoicePlayer voicePlayer;

	VoicePlayerErrorListener(VoicePlayer voiceplayer) {
		this.voicePlayer = voiceplayer;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (this.voicePlayer.isPlaying()) {
			this.voicePlayer.player.stop();
		}
		this.voicePlayer.player.release();
		this.voicePlayer.player = null;
		this.voicePlayer.currentId = -1L;
		if (this.voicePlayer.callback != null) {
			this.voicePlayer.callback.onFailed();
		}

		return false;
	}
}
