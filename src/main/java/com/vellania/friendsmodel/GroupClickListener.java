/*
 * Logs the clicked group position and returns false, so the expandable list still expands or
 * collapses the group as usual.
 */
package com.vellania.friendsmodel;

import android.view.View;
import android.widget.ExpandableListView;

import com.vellania.engine.EngineLog;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	final FriendsBlackList owner;

	GroupClickListener(FriendsBlackList owner) {
		this.owner = owner;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent,
			View v, int groupPosition, long id) {
		EngineLog.redLog("onChildClick", "groupPosition:" + groupPosition);
		return false;
	}
}
