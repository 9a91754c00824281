package com.vellania.chatmodel;

import android.view.View;

/**
 * Opens the current user's page from the outgoing voice avatar.
 */
class VoiceClickListener implements View.OnClickListener{
	final ChatItemView owner;
	VoiceClickListener(ChatItemView owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.openMyInfo();
	}
}
