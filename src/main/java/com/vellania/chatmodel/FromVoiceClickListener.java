/*
 * Click listener for the incoming voice row's avatar; a tap opens the friend's info through the
 * owner.
 */
package com.vellania.chatmodel;

import android.view.View;

class FromVoiceClickListener implements View.OnClickListener{
	final ChatItemView owner;
	FromVoiceClickListener(ChatItemView owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.openFriendInfo();
	}
}
