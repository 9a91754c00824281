/*
 * Forwards a connectivity change to the billing SDK once the network is usable, but only while a
 * check is pending.
 */
package cn.cmgame.ol.sdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.cmgame.ol.billing.core.BillingSdk;
import cn.cmgame.ol.sdk.util.Utils;

/**
 * 广播接受类，对网络的变化做出反应(检查网络是否处于开启状态)
 *
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
	private boolean checkPending = false;
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
			if (BillingSdk.getInstance() == null || !checkPending) {
				return;
			}
			Utils.log("Network", "network has changed,waiting for checking...", true);
			if (Utils.isNetworkAvailable(context)) { // 判断网络是否接通
				// The flag is cleared before the callback, so later broadcasts are ignored until
				// setCheckPending(true) is called again.
				setCheckPending(false);
				BillingSdk.getInstance().onNetworkAvailable();
			}
		}
	}
	
	public boolean getCheckPending() {
		return checkPending;
	}
	
	public void setCheckPending(boolean checkPending) {
		this.checkPending = checkPending;
	}

}
