/*
 * On the encoder's selection callback, stops the owner's encoder if one was passed. When a
 * listener is set, it deletes the recording file and reports RESULT_FINISHED through onError.
 */
package com.vellania.chatmodel;

class RecorderEncoderListener implements SelectionListener{
	final VoiceRecorder2 owner;
	
	RecorderEncoderListener(VoiceRecorder2 owner){
		this.owner = owner;
	}
	
	@Override
	public void onSelected(VoiceRecorder encoder, int state) {
		if(encoder != null){ owner.releaseEncoder(); }
		if (owner.listener != null){ owner.deleteRecordFile(); owner.listener.onError(VoiceRecorder2.RESULT_FINISHED, null); }
	}			
}
