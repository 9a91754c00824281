/*
 * Forwards search and list events to VellaniaSelectFriendActivity as MSG_RELOAD messages, so every
 * refresh, search change, clear, submit, selection and click ends in a reload. onItemClicked first
 * deletes the clicked friend's cached avatar file.
 */
package com.vellania.friendsmodel;

import com.vellania.engine.Vellania;

class FriendSelectActivityCallback implements SearchListener {

	final VellaniaSelectFriendActivity activity;
	
	FriendSelectActivityCallback(VellaniaSelectFriendActivity iActivity)
	{
		activity = iActivity;
	}
	
	@Override
	public void onRefresh() {
		activity.SendEmptyMessage(activity.MSG_RELOAD);
	};
	
	@Override
	public void onSearchChanged(String key) {
		activity.SendEmptyMessage(activity.MSG_RELOAD);
	};
	
	@Override
	public void onSearchCleared() {
		activity.SendEmptyMessage(activity.MSG_RELOAD);
	};
	
	@Override
	public void onSearchSubmitted(String key) {
		activity.SendEmptyMessage(activity.MSG_RELOAD);
	};
	
	@Override
	public void onItemSelected(String fdid) {
		activity.SendEmptyMessage(activity.MSG_RELOAD);
	}
	
	@Override
	public void onItemClicked(String fdid)
	{
		// The cache key is the avatar path built from fdid and partner ID, the same path
		// BlackListAdapter loads images from.
		String fileName = Vellania.getFriendsAvatar(fdid, Vellania.GetPartnersID(activity));
		VellaniaSelectFriendActivity.mAsyncImageLoader.deleteCache(activity, fileName);
		activity.SendEmptyMessage(activity.MSG_RELOAD);
	}
	
}
