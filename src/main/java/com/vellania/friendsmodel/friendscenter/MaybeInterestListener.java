/*
 * Turns a maybe-interest data change into an immediate msgTick, so the message handler reruns
 * refreshCounts.
 */
package com.vellania.friendsmodel.friendscenter;

import com.vellania.friendsmodel.maybeinterest.MaybeInterestCallback;

class MaybeInterestListener implements MaybeInterestCallback {
	final FriendsCenterBase base;

	MaybeInterestListener(FriendsCenterBase base){
		this.base = base;
	}
	
	@Override
	public void onDataChanged() {
		base.sendMessageNow(base.msgTick);
	}
}
