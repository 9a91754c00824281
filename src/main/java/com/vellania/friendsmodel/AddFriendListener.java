package com.vellania.friendsmodel;

/**
 * Told by AddFriendDialog once the request it confirms has been done.
 */
interface AddFriendListener
{
	void onSucceeded();
}
