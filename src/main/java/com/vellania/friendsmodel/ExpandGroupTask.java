/*
 * Expands the first group of the owner's expandable list view.
 */
package com.vellania.friendsmodel;

class ExpandGroupTask implements Runnable {
	final FriendsBlackList owner;

	ExpandGroupTask(FriendsBlackList owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.listView.expandGroup(0);
	}
}
