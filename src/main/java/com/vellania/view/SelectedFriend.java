/*
 * Holds one picked friend's key, name, signature and remark in the selection map; the invite
 * callback JSON reads all four.
 */
package com.vellania.view;

class SelectedFriend {
	final SelectFriendView owner;
	String userKey = null;
	String userName = null;
	String signature = null;
	String remark = null;

	SelectedFriend(SelectFriendView listView) {
		this.owner = listView;
		this.userKey = null;
		this.userName = null;
		this.signature = null;
		this.remark = null;
	}
}
