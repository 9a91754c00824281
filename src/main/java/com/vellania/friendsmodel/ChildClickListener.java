/*
 * Opens the friend info view for a clicked child row, using the user id stored as the row view's
 * tag; returning false leaves the list's default click handling in place.
 */
package com.vellania.friendsmodel;

import android.view.View;
import android.widget.ExpandableListView;

import com.vellania.engine.Vellania;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
	final FriendsBlackList owner;

	ChildClickListener(FriendsBlackList owner) {
		this.owner = owner;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent,
			View v, int groupPosition, int childPosition, long id) {
		String userId = (String) v.getTag();
		Vellania.ShowFriendInfoView(v.getContext(), userId, null);
		return false;
	}
}
