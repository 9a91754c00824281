/*
 * Turns each add-friend outcome into one empty message on the owning SearchFriends: added, needs a
 * request dialog, already a friend, or failed. It runs on whichever thread reports the outcome.
 */
package com.vellania.friendsmodel;

class SearchFriendsCallback implements AddFriendCallback2 {
	final SearchFriends owner;
	SearchFriendsCallback(SearchFriends ow) {
		owner = ow;
	}
	
	@Override
	public void onAdded() {
		owner.SendEmptyMessage(owner.MSG_ADD_SUCCESS);
	}

	@Override
	public void onNeedRequest() {
		owner.SendEmptyMessage(owner.MSG_SHOW_FRIEND_DIALOG);
		
	}
	
	@Override
	public void onAlreadyAdded() {
		owner.SendEmptyMessage(owner.MSG_ALREADY_FRIEND);
	}
	
	@Override
	public void onError() {
		owner.SendEmptyMessage(owner.MSG_ADD_FAIL);
	}
}
