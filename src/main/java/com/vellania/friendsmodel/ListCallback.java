package com.vellania.friendsmodel;

/**
 * Receives one search item once it is ready.
 */
public interface ListCallback {

	public void onItemReady(FriendSearchItem friendSearchItem);
	
}
