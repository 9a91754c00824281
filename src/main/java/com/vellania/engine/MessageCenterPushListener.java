/*
 * Push listener that reacts only to acknowledgements. onMessageAck posts msgUpdateIcon to the
 * message center with the acknowledged guid. Connect, disconnect and server-address events are
 * ignored.
 */
package com.vellania.engine;

import android.os.Message;

import com.vellania.pushmodel.PushEventListener2;

class MessageCenterPushListener implements PushEventListener2 {
	final VellaniaMessageCenter messageCenter;

	MessageCenterPushListener(VellaniaMessageCenter messagecenter) {
		this.messageCenter = messagecenter;
	}

	@Override
	public void onConnected() {

	}

	@Override
	public void onMessageAck(long msgGuid) {
		Message msg = this.messageCenter.getObtainMessage();
		msg.what = this.messageCenter.msgUpdateIcon;
		// The long guid is boxed to a Long so it can travel as the message's obj.
		msg.obj = msgGuid;
		this.messageCenter.SendMessage(msg);

	}

	@Override
	public void onServerAddress(String host, int port) {

	}

	@Override
	public void onDisconnected() {

	}
}
