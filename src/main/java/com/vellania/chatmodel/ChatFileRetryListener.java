/*
 * Handles a dialog choice on a file message whose content is a local path and whose fileUrl points
 * at its remote copy. Index 0 drops the message from ChatMessageStore, then deletes the file and
 * its ".thumb" companion where they exist. Index 1 asks PushService to download the file again for
 * the same message id. Other indexes do nothing.
 */
package com.vellania.chatmodel;

import android.content.DialogInterface;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.Vellania;
import com.vellania.pushmodel.PushService;

import java.io.File;

class ChatFileRetryListener implements DialogInterface.OnClickListener {

    final ChatItemView item;

    ChatFileRetryListener(ChatItemView item) {
        this.item = item;
    }

    public void onClick(DialogInterface dialog, int which) {

        // The message is read once up front, so both branches act on the same bound message.
        ChatMessage message = this.item.getMessage();
        if (which == 0) { // remove it

            ChatMessageStore.getInstance(this.item.getContext()).removeMessage(message.id);

            String fileName = message.content;
            String thumbName = message.content + ".thumb";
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

        } else if (which == 1) { // reload it

            String url = message.fileUrl;

            // A null url, a false return from saveFileMessage or any exception all end in the same
            // error tip.
            if (url != null) {
                try {
                    if (!PushService.getInstance(this.item.getContext()).saveFileMessage(message.id, url)) {
                        Vellania.showTips(this.item.getContext(), CommonClass.TIPS_ERROR, RR.string.chatting_reloading_file_error);
                    }
                } catch (Exception e) {
                    Vellania.showTips(this.item.getContext(), CommonClass.TIPS_ERROR, RR.string.chatting_reloading_file_error);
                }
            } else {
                Vellania.showTips(this.item.getContext(), CommonClass.TIPS_ERROR, RR.string.chatting_reloading_file_error);
            }
        }
    }
}
