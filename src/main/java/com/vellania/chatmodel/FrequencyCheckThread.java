/*
 * While the owner's frequencyChecking flag is set, reads the encoder's amplitude every 250 ms and
 * posts it as MSG_FREQUENCY with the value in arg1. An interrupt is only printed; the loop ends
 * only when the flag is cleared.
 */
package com.vellania.chatmodel;

import android.os.Message;

class FrequencyCheckThread extends Thread {
	final VoiceRecorder2 owner;
	
	FrequencyCheckThread(VoiceRecorder2 owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		while (owner.frequencyChecking){
			try {
				if (owner.encoder != null){
					int fre = owner.encoder.getAmplitude();
					Message message = owner.handler.obtainMessage();
					message.what = owner.MSG_FREQUENCY;
					message.arg1 = fre;
					owner.handler.sendMessage(message);
					sleep(250);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
