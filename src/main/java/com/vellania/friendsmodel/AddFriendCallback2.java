/*
 * Receives one of four outcomes of an add-friend request.
 */
package com.vellania.friendsmodel;

public interface AddFriendCallback2 {
	void onAdded();
	void onNeedRequest();
	void onAlreadyAdded();
	void onError();
}
