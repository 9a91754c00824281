/*
 * Links a PublicAccountChatView to edit-mode events from the chat model; onEditModeChanged does no
 * work.
 */
package com.vellania.publicaccount;

import com.vellania.chatmodel.ChatEditModeListener;

class ChatIntListener implements ChatEditModeListener {

	final PublicAccountChatView chatView;

	ChatIntListener(PublicAccountChatView chatView) {
		this.chatView = chatView;
	}

	@Override
	public void onEditModeChanged(int mode) {
		
	}

}
