/*
 * Turns socket events into PushService state. A disconnect clears the connected and login flags,
 * incoming data goes to handlePacket, and a connect marks the service connected and sends the
 * login packet.
 */
package com.vellania.pushmodel;

import com.vellania.engine.EngineLog;

class SocketEventListener implements SocketCallback {
	final PushService owner;

	SocketEventListener(PushService pushService) {
		owner = pushService;
	}

	@Override
	public void onDisconnected() {
		owner.connected = false;
		owner.loggedIn = false;

		// The registry is notified only when the network itself is down.
		if (!PushProtocol.isNetworkConnected(PushService.context)) {
			ConnectionListenerRegistry.getInstance().notifyConnected();
		}
	}

	@Override
	public void onData(byte[] buf) {
		try {
			owner.handlePacket(buf);
		} catch (Exception e) {
			EngineLog.redLog("OnStreamComing error", e.toString());
		}
	}

	@Override
	public void onConnected() {
		try {
			owner.connected = true;
			// If sending the login packet throws, the registry notification below is skipped and
			// the error is only logged.
			owner.sendLoginPacket();
			ConnectionListenerRegistry.getInstance().notifyDisconnected();
		} catch (Exception e) {
			EngineLog.redLog("OnSocketAvaliable error", e.toString());
		}
	}

	@Override
	public void onReadStart() {

	}

	@Override
	public void onReadEnd() {

	}
}
