/*
 * Receives a SocketClient's connection changes, parsed messages and the start and end of each
 * read.
 */
package com.vellania.pushmodel;

public interface SocketCallback {
	void onConnected();
	void onDisconnected();
	void onData(byte[] data);
	void onReadStart();
	void onReadEnd();
}
