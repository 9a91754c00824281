/*
 * Handles a dialog choice for a stored file message. Index 0 deletes the message from
 * ChatMessageStore, then removes the local file named by its content and the companion file with
 * ".thumb" appended. Index 1 resends the message through the main view's sendStoredImage. Other
 * indexes are ignored.
 */
package com.vellania.chatmodel;

import android.content.DialogInterface;

import java.io.File;

class ChatDeleteListener implements DialogInterface.OnClickListener {

    final ChatItemView item;

    ChatDeleteListener(ChatItemView item) {
        this.item = item;
    }

    public void onClick(DialogInterface dialog, int which) {

        if (which == 0) { // remove it

            ChatMessage message = this.item.getMessage();
            ChatMessageStore.getInstance(this.item.getContext()).removeMessage(message.id);

            String fileName = message.content;
            String thumbName = message.content + ".thumb";
            // File errors are printed and swallowed, and by then the store entry is already gone.
            try {
                File file = new File(fileName);
                File thumbFile = new File(thumbName);
                if (file.exists()) {
                    file.delete();
                }
                if (thumbFile.exists()) {
                    thumbFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (which == 1) { // resend it

            ChatMessage message = this.item.getMessage();
            this.item.mainView2.sendStoredImage(message.id);
        }
    }
}
