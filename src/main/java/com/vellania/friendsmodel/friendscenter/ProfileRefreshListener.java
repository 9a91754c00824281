/*
 * Sends msgTick whenever the friends data changes, which makes the message handler call
 * refreshCounts.
 */
package com.vellania.friendsmodel.friendscenter;

import com.vellania.friendsmodel.FriendsChangeListener;

class ProfileRefreshListener implements FriendsChangeListener {
	final FriendsCenterBase base; 

	ProfileRefreshListener(FriendsCenterBase base){
		this.base = base;
	}
	
	@Override
	public void onChanged() {
		base.sendMessageNow(base.msgTick);
	}
}
