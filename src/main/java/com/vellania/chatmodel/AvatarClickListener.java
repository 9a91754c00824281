/*
 * Click listener for incoming text rows; a tap calls the owning ChatItemView's openFriendInfo.
 */
package com.vellania.chatmodel;

import android.view.View;

class AvatarClickListener implements View.OnClickListener{
	final ChatItemView owner;
	AvatarClickListener(ChatItemView owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.openFriendInfo();
	}
	
}
