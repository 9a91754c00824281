/*
 * Handles the outgoing voice long-press menu by item index: 0 removes the message from
 * ChatMessageStore and then deletes the file at its content path if it exists, and 1 resends the
 * message by id through the main view.
 */
package com.vellania.chatmodel;

import android.content.DialogInterface;

import java.io.File;

class MenuDialogListener implements DialogInterface.OnClickListener{
	final ChatItemView owner;
	MenuDialogListener(ChatItemView owner){
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which == 0) {/* 删除此条语音消息记录 */
    		ChatMessage localmsg = owner.getMessage();
    		ChatMessageStore store = ChatMessageStore.getInstance(owner.getContext());
			store.removeMessage(localmsg.id);
			String path = localmsg.content;
			File file = new File(path);
			if(file.exists()){
				file.delete();
			}
		} else if(which == 1) {/* 重新发送此条语音消息记录 */
    		ChatMessage localmsg = owner.getMessage();
    		owner.mainView2.sendAudioFile(localmsg.id);
		}
	}
}
