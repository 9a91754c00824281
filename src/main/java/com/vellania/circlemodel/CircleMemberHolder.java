/*
 * Keeps a member's name and avatar URL together with its list view.
 */
package com.vellania.circlemodel;

class CircleMemberHolder {

	final CircleMemberListView listView;
	String name = null;
	String avatarUrl = null;

	CircleMemberHolder(CircleMemberListView l) {
		listView = l;
	}
}
