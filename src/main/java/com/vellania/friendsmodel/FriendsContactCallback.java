/*
 * Turns each sync event into an empty message sent through the contact view, so the view reacts to
 * sync start, success, failure and contact collection through its own message codes.
 */
package com.vellania.friendsmodel;

class FriendsContactCallback implements SyncCallback{
	
	final FriendsContactView view;
	
	FriendsContactCallback(FriendsContactView view){
		this.view = view;
	}

	@Override
	public void onSyncStart() {
		view.SendEmptyMessage(view.MSG_READING);
	}

	@Override
	public void onSyncSuccess() {
		view.SendEmptyMessage(view.MSG_READ_DONE);
	}

	@Override
	public void onSyncFailed() {
		view.SendEmptyMessage(view.MSG_SEARCH_DONE);
	}

	@Override
	public void onContactsCollected() {
		view.SendEmptyMessage(view.MSG_LOAD_DONE);
	}
	
}
