package com.vellania.friendsmodel;

/**
 * Receives one search item once it is ready.
 */
public interface SearchResultListener {

	/**
	 * Called by SearchResultAdapter's add button with that row's item.
	 */
	public void onItemReady(FriendSearchItem friendSearchItem);
	
}
