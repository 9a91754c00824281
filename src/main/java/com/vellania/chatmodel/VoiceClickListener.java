package com.vellania.chatmodel;

import android.view.View;

/**
 * Despite its name, clicking the outgoing voice avatar leaves the session.
 */
class VoiceClickListener implements View.OnClickListener{
	final ChatItemView owner;
	VoiceClickListener(ChatItemView owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.leaveSession();
	}
}
