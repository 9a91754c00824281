package com.vellania.friendsmodel.friendscenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.vellania.image.NetworkUtil;

/**
 * Tells the friends center when the network comes (msgReset) or goes (msgLogin).
 */
class GotoClientReceiver extends BroadcastReceiver {
	final FriendsCenterBase base;

	GotoClientReceiver(FriendsCenterBase base) {
		this.base = base;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			// Every connectivity broadcast is checked afresh, so a change of network while still
			// connected sends msgReset again.
			base.sendMessageNow(NetworkUtil.isNetworkAvailable(context) ? base.msgReset : base.msgLogin);
		}
	}
}
