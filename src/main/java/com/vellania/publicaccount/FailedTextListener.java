package com.vellania.publicaccount;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.vellania.common.RR;

/**
 * This user's text that failed to reach a public account: a long press opens its menu, whose one
 * entry sends it again, as ChatMainView does for a failed chat text.
 */
class FailedTextListener implements View.OnLongClickListener, DialogInterface.OnClickListener {
	final PublicAccountChatView chatView;
	private final long msgId;
	private final String content;

	FailedTextListener(PublicAccountChatView chatView, long msgId, String content) {
		this.chatView = chatView;
		this.msgId = msgId;
		this.content = content;
	}

	@Override
	public boolean onLongClick(View view) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(chatView);
		dialog.setTitle(RR.string.settings_netstat_source_self);
		dialog.setItems(new String[] { chatView.getString(RR.string.chatting_long_click_menu_resend_msg_img) }, this);
		dialog.show();
		return true;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		chatView.resendTextMessage(msgId, content);
	}
}
