/*
 * Handles the choice made in a dialog for a chat message: index 0 removes the message from
 * ChatMessageStore by its id, and index 1 copies its content text to the clipboard.
 */
package com.vellania.chatmodel;

import android.content.DialogInterface;

import com.vellania.core.CommonClass;

class ChatCopyListener implements DialogInterface.OnClickListener {

    final ChatItemView item;

    ChatCopyListener(ChatItemView item) {
        this.item = item;
    }

    public void onClick(DialogInterface dialog, int which) {

        // Any other index is ignored.
        if (which == 0) { // remove it

            ChatMessageStore method = ChatMessageStore.getInstance(this.item.getContext());
            ChatMessage message = this.item.getMessage();
            method.removeMessage(message.id);

        } else if (which == 1) { // copy to clipboard

            ChatMessage message = this.item.getMessage();
            CommonClass.SetClipboard(this.item.getContext(), message.content);

        }
    }
}
