/*
 * Turns an engine main-list data change into an immediate msgTick, which the message handler
 * answers with refreshCounts; per-item changes are ignored.
 */
package com.vellania.friendsmodel.friendscenter;

import com.vellania.engine.MainListListener;

class EngineListener implements MainListListener {
	final FriendsCenterBase base;
	
	EngineListener(FriendsCenterBase base){
		this.base = base;
	}
	
	@Override
	public void onDataChanged() {
		base.sendMessageNow(base.msgTick);
	}
	
	@Override
	public void onItemChanged(String serverId) {
	}
}
