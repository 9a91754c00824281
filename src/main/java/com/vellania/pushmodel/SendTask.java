/*
 * Sends one packet on its own thread and reports the outcome to an optional PushStateListener:
 * onOpened on success, onClosed otherwise.
 */
package com.vellania.pushmodel;

import com.vellania.core.CommonClass;
import com.vellania.engine.EngineLog;

class SendTask extends Thread {
	private final long messageId;
	private final byte[] payload;
	private final PushStateListener callback;
	final PushService owner;

	SendTask(PushService pushService, byte[] buf, long messageId,
			PushStateListener callback) {
		owner = pushService;
		payload = buf;
		this.messageId = messageId;
		this.callback = callback;
	}

	@Override
	public void run() {
		// No Runnable is passed to the Thread constructor, so this call does nothing.
		super.run();

		boolean result = false;

		try {
			if (owner.connected && null != owner.socketClient) {
				result = owner.socketClient.send(payload);

				// The pending ack is recorded even when send returns false; only a thrown
				// exception or a missing connection skips it.
				if (null != owner.ackTracker) {
					owner.ackTracker.addPending(messageId,
							CommonClass.getCurrentTime());
				}
			}
		} catch (Exception e) {
			EngineLog.redLog("SendMessage error", e.toString());
		}
		if (null != callback) {
			if (result) {
				callback.onOpened();
			} else {
				callback.onClosed();
			}
		}
	}
}
