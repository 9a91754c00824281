/*
 * Holds one contact's id, display name, catalog letter and sort key, all starting as null.
 */
package com.vellania.friendsmodel;

class ContactInfo {
	final VellaniaSelectFriendActivity owner;
	String friendId;
	String showName;
	String catalogLetter;
	String sortKey;

	ContactInfo(VellaniaSelectFriendActivity activity) {
		owner = activity;
		friendId = null;
		showName = null;
		catalogLetter = null;
		sortKey = null;
	}
}
