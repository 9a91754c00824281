/*
 * Maps push connection state changes to message-center messages, and each handler only sends one
 * message. Stop hides the toast, pause sends msgReceiving, disconnect sends msgNetworkAvailable,
 * and connect sends msgDelayedLoad.
 */
package com.vellania.engine;

import com.vellania.pushmodel.PushConnectionListener;

class PushListenerAdapter implements PushConnectionListener
{

	final VellaniaMessageCenter messageCenter;
	
	PushListenerAdapter(VellaniaMessageCenter messageCenter)
	{
		this.messageCenter = messageCenter;
	}
	
	@Override
	public void onStopped()
	{
		messageCenter.SendEmptyMessage(messageCenter.msgHideToast);
	}
	
	@Override
	public void onPaused()
	{
		messageCenter.SendEmptyMessage(messageCenter.msgReceiving);
	}
	
	@Override
	public void onDisconnected()
	{
		messageCenter.SendEmptyMessage(messageCenter.msgNetworkAvailable);
	}
	
	@Override
	public void onConnected()
	{
		messageCenter.SendEmptyMessage(messageCenter.msgDelayedLoad);
	}

}
