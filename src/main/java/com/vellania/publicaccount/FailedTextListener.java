package com.vellania.publicaccount;

import android.content.DialogInterface;

/**
 * The menu of this user's text that failed to reach a public account (PublicAccountChatAdapter's
 * showMessageMenu): its one entry sends it again, as ChatMainView does for a failed chat text.
 */
class FailedTextListener implements DialogInterface.OnClickListener {
	final PublicAccountChatView chatView;
	private final long msgId;
	private final String content;

	FailedTextListener(PublicAccountChatView chatView, long msgId, String content) {
		this.chatView = chatView;
		this.msgId = msgId;
		this.content = content;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is ignored because the menu has only the resend entry; msgId tells which stored
		// row to send again.
		chatView.resendTextMessage(msgId, content);
	}
}
