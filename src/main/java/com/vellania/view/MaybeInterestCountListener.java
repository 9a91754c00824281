/*
 * Implements MaybeInterestListener for one FindFriendPanel, keeping a reference to the panel it
 * was created for.
 */
package com.vellania.view;

/**
 * 可能认识的人监听
 */
class MaybeInterestCountListener implements com.vellania.friendsmodel.maybeinterest.MaybeInterestListener{
	private final FindFriendPanel panel;

	MaybeInterestCountListener(FindFriendPanel findFriendPanel) {
		panel = findFriendPanel;
	}
}
