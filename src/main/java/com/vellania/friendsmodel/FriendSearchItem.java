/*
 * Plain holder for one friend-search hit: id, name and label.
 */
package com.vellania.friendsmodel;

public class FriendSearchItem {
	String friendId = null;
	String name = null;
	String label = null;
}
