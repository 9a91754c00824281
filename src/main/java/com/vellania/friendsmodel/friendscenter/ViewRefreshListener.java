/*
 * Turns a view data change into an immediate msgTick, which the message handler answers by calling
 * refreshCounts.
 */
package com.vellania.friendsmodel.friendscenter;

import com.vellania.view.DataChangeListener;

class ViewRefreshListener implements DataChangeListener {
	final FriendsCenterBase base;
	
	ViewRefreshListener(FriendsCenterBase base){
		this.base = base;
	}
	
	@Override
	public void onDataChanged() {
		this.base.sendMessageNow(this.base.msgTick);
	}
}
