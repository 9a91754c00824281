/*
 * Handles input from the chat footer. onInputChanged stores a text message and forwards it, and
 * onVoiceModeChanged rate-limits the state-1 session updates.
 */
package com.vellania.chatmodel;

import com.vellania.core.CommonClass;
import com.vellania.engine.EngineLog;

class TextSendCallback implements ChatInputListener {

	final ChatMainView chat;

	TextSendCallback(ChatMainView obj) {
		chat = obj;
	}

	public void onInputChanged(String text) {
		// Empty text is skipped; text must not be null.
		if (text.length() > 0) {
			// The result becomes the show-time flag, stored as 1 or 0.
			boolean showTime = chat.messageDb.isSendTimeout(chat.sessionId,
					-1, CommonClass.getCurrentTime());

			// The message is stored as STATUS_SENDING first, so the returned id can be passed on
			// to forwardSendMessage.
			long msgId = chat.messageDb.insertMessage(chat.sessionId,
					"selfavatar", ChatImageHelper.TYPE_TEXT,
					ChatImageHelper.STATUS_SENDING, showTime ? 1 : 0,
					CommonClass.getCurrentTime(), text, null, null, null, null,
					null);

			chat.messageDb.refreshSession(chat.sessionId);
			chat.forwardSendMessage(chat.session, msgId, text);
			EngineLog.redLog(chat.tag, "Send Message:" + text + ", MsgId:"
					+ msgId);

			// Makes the next list refresh follow the new message.
			chat.pendingScrollToBottom = true;

			chat.pushManager.saveNewMessage(chat.sessionId, text, 0,
					CommonClass.getCurrentTime(), null, null);
		}
	}

	public void onVoiceModeChanged(boolean voiceMode) {
		// The first call opens a window: it stores the time and sends state 1 at once.
		if (chat.startTime == 0) {
			chat.startTime = CommonClass.getCurrentTime();
			chat.updateSessionState(chat.session, 1);
		} else {
			// Later calls resend only after more than 3000. With startTime 10000, a call at 12000
			// does nothing, while a call at 13500 resets startTime to 0 and sends. IdleCheckTask
			// also clears startTime once more than 4000 has passed.
			if (CommonClass.getCurrentTime() - chat.startTime > 3000) {
				chat.startTime = 0;
				chat.updateSessionState(chat.session, 1);
			}
		}
	}
}
