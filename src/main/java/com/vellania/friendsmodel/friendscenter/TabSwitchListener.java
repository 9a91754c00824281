/*
 * Passes the selected tab index to the activity's applyPadding, so the layout padding follows tab
 * changes.
 */
package com.vellania.friendsmodel.friendscenter;

import com.vellania.view.IndexCallback;

class TabSwitchListener implements IndexCallback {
	final FriendsCenterActivity activity;

	TabSwitchListener(FriendsCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndexSelected(int index) {
		activity.applyPadding(index);
	}
}
