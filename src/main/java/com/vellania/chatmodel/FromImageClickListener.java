/*
 * Click listener for the incoming image row's avatar; a tap opens the friend's info through the
 * owner.
 */
package com.vellania.chatmodel;

import android.view.View;

class FromImageClickListener implements View.OnClickListener{
	final ChatItemView owner;
	FromImageClickListener(ChatItemView owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.openFriendInfo();
	}
}
