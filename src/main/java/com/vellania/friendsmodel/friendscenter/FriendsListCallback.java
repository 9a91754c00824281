/*
 * Receives the result of a friends-list load: either the list data or a failure.
 */
package com.vellania.friendsmodel.friendscenter;

/**
 * 显示好友列表的callback
 * 
 */
public interface FriendsListCallback {
	
	public void onSuccess(Object cacheData);
	
	public void onFailure();
}
