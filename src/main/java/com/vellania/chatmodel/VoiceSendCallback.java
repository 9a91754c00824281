/*
 * Sends a finished voice recording. When the file exists, it is stored as a sending voice message
 * with its duration, sent as a ChatMessage2, and saved as the session's latest message using the
 * voice tip text. If the file is missing, an error tip is shown. The record view is hidden in
 * every case, including a null path.
 */
package com.vellania.chatmodel;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.EngineLog;

import java.io.File;

class VoiceSendCallback implements ChatSelectionListener {

	final ChatMainView chat;

	VoiceSendCallback(ChatMainView obj) {
		chat = obj;
	}

	public void onSelected(String voicePath, int duration) {
		if (voicePath != null) {
			File file = new File(voicePath);
			if (file.exists()) {
				boolean showTime = chat.messageDb.isSendTimeout(
						chat.sessionId, -1, CommonClass.getCurrentTime());

				// The duration is stored as text next to the file path.
				long messageId = chat.messageDb.insertMessage(chat.sessionId,
						"selfavatar", ChatImageHelper.TYPE_VOICE,
						ChatImageHelper.STATUS_SENDING, showTime ? 1 : 0,
						CommonClass.getCurrentTime(), voicePath,
						String.valueOf(duration), null, null, null, null);

				chat.messageDb.refreshSession(chat.sessionId);

				// This local shadows the chat field, so the lines below use this.chat to reach the
				// view.
				ChatMessage2 chat = this.chat.createChatMessage(
						this.chat.sessionId, messageId, voicePath,
						file.length(), file.getName(), 3,
						duration);
				this.chat.sendMessage(chat);
				EngineLog.redLog(this.chat.tag, "Send Voice:" + voicePath);

				// The push manager stores the voice tip string as the message text, not the file
				// path.
				String voice = this.chat.getString(RR.string.chatting_content_voice_tips);
				this.chat.pendingScrollToBottom = true;
				this.chat.pushManager.saveNewMessage(this.chat.sessionId, voice,
						0,
						CommonClass.getCurrentTime(), null, null);
			} else {
				chat.ShowTips(CommonClass.TIPS_ERROR,
						RR.string.chatting_getvoice_fail);
			}
		}
		// This runs even for a null path, so the record view always closes.
		chat.hideRecordView();
	}
}
