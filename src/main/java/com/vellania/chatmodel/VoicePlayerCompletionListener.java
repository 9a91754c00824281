/*
 * Handles a clip playing to its end. It stops the VoicePlayer, which releases the player, clears
 * currentId and sends onStopped. It then plays the completion sound if the player still holds a
 * context, and logs this listener.
 */
package com.vellania.chatmodel;

import android.media.MediaPlayer;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.EngineLog;

class VoicePlayerCompletionListener implements
		MediaPlayer.OnCompletionListener {
	final VoicePlayer voicePlayer;

	VoicePlayerCompletionListener(VoicePlayer voiceplayer) {
		this.voicePlayer = voiceplayer;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		this.voicePlayer.stop();

		if (this.voicePlayer.context != null) {
			CommonClass.DoMsgSound(this.voicePlayer.context,
					RR.raw.im_voice_play_completed);
		}

		EngineLog.redLog(VoicePlayer.TAG, "OnCompletionListener:"
				+ toString());
	}
}
