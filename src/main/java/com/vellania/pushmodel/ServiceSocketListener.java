/*
 * Passes SocketClient events on to the push service. A connection sets service.enabled and sends
 * the login, and a disconnection clears enabled. Each received buffer goes to handlePacket, with
 * errors logged instead of thrown back to the socket.
 */
package com.vellania.pushmodel;

import com.vellania.engine.EngineLog;

class ServiceSocketListener implements SocketCallback {
	final AndroidPushNoticicationService service;
	ServiceSocketListener(AndroidPushNoticicationService service){
		this.service=service;
	}
	@Override
    public void onDisconnected() {
		service.enabled = false;
	}
	@Override
    public void onReadStart() {
	}
	@Override
    public void onReadEnd() {
	}
	@Override
    public void onData(byte[] buffer) {
		try {
			service.handlePacket(buffer);
		} catch (Exception e) {
			EngineLog.redLog(service.logTag + " - OnStreamComing error", e.toString());
		}
	}
	@Override
	public void onConnected() {
		try {
			service.enabled = true;
			service.sendLogin();
		} catch (Exception e) {
			EngineLog.redLog(service.logTag + " - OnSocketAvaliable error", e.toString());
		}
	}
}
