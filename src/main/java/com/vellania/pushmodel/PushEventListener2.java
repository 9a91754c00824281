/*
 * Callbacks for push connection changes, announced server addresses and acknowledged server
 * message ids.
 */
package com.vellania.pushmodel;

public interface PushEventListener2 {
	
	public void onDisconnected();
	
	public void onConnected();
	
	public void onServerAddress(String ip,int port);
	
	public void onMessageAck(long serverMessageId);
	
}
