/*
 * Sends non-empty input text from the chat model to the view as a text message; empty strings and
 * voice-mode changes cause nothing.
 */
package com.vellania.publicaccount;

import com.vellania.chatmodel.ChatInputListener;

class ChatTextListener implements ChatInputListener {

	final PublicAccountChatView chatView;

	ChatTextListener(PublicAccountChatView chatView) {
		this.chatView = chatView;
	}

	@Override
	public void onInputChanged(String text) {
		if (text.length() > 0){
		    chatView.sendTextMessage(text);
		}
	}

	@Override
	public void onVoiceModeChanged(boolean voiceMode) {
		
	}

}
