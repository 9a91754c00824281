package com.vellania.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellania.image.NetworkUtil;

/**
 * Tells the message center when the network comes or goes.
 */
class ConnectivityReceiver extends BroadcastReceiver
{
	final VellaniaMessageCenter messageCenter;

	ConnectivityReceiver(VellaniaMessageCenter messageCenter)
	{
		this.messageCenter = messageCenter;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (NetworkUtil.isNetworkAvailable(context))
		{
			messageCenter.SendEmptyMessage(messageCenter.msgNetworkAvailable);
		}
		else
		{
			messageCenter.SendEmptyMessage(messageCenter.msgNetworkUnavailable);
		}
	}
}
