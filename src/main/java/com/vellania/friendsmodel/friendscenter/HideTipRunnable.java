/*
 * Delayed task, posted by the msgTabRefresh branch, that hides the status tip once its minimum
 * display time has passed.
 */
package com.vellania.friendsmodel.friendscenter;

import android.view.View;

class HideTipRunnable implements Runnable {
	final FriendsCenterMessageHandler owner;

	HideTipRunnable(FriendsCenterMessageHandler owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		this.owner.base.mainToastLayout.setVisibility(View.GONE);
	}
}
