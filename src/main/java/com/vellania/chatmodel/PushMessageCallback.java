/*
 * Relays push connection events to the chat view as handler messages. Connecting and disconnecting
 * post the two kicked messages, an acknowledged message reloads the session, and onServerAddress
 * posts the peer's typing state.
 */
package com.vellania.chatmodel;

import android.os.Message;

import com.vellania.pushmodel.PushEventListener2;

class PushMessageCallback implements PushEventListener2 {

	final ChatMainView chat;

	PushMessageCallback(ChatMainView obj) {
		chat = obj;
	}

	public void onConnected() {
		chat.SendEmptyMessage(chat.MSG_KICKED_BY_SYSTEM);
	}

	public void onMessageAck(long messageId) {
		chat.SendEmptyMessage(chat.MSG_RELOAD_SESSION);
	}

	public void onServerAddress(String fdid, int how) {
		// 单人会话时, 显示正在输入的状态.
		if (!chat.isMultiSession && fdid != null) {
			try {
				// If chat.session is null this line throws, and the catch only prints the trace,
				// so nothing is posted.
				if (fdid.equals(chat.session.fdid)) {
					Message msg = chat.getObtainMessage();
					msg.what = chat.MSG_TYPING_STATUS;
					// arg1 carries the how value unchanged to the MSG_TYPING_STATUS handler.
					msg.arg1 = how;
					chat.SendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void onDisconnected() {
		chat.SendEmptyMessage(chat.MSG_KICKED_BY_LOGIN);
	}
}
