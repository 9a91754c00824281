package com.vellania.friendsmodel;

/**
 * Told by SearchResultAdapter when the add button of a result is tapped.
 */
interface SearchResultListener {
	void onItemReady(FriendSearchItem itemInfo);
}
