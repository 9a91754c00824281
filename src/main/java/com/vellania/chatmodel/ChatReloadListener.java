/*
 * Handles a dialog choice on a downloaded-file message. Index 0 removes it from ChatMessageStore
 * and deletes the local file whose path is in content. Index 1 asks PushService to fetch fileUrl
 * again for the same message id.
 */
package com.vellania.chatmodel;

import android.content.DialogInterface;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.Vellania;
import com.vellania.pushmodel.PushService;

import java.io.File;

import org.json.JSONException;

class ChatReloadListener implements DialogInterface.OnClickListener {

    final ChatItemView item;

    ChatReloadListener(ChatItemView item) {
        this.item = item;
    }

    public void onClick(DialogInterface dialog, int which) {

        if (which == 0) { // remove it

            ChatMessage message = this.item.getMessage();
            ChatMessageStore.getInstance(this.item.getContext()).removeMessage(message.id);

            // Only the file itself is deleted here; no ".thumb" companion is touched.
            String fileName = message.content;
            try {
                File file = new File(fileName);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (which == 1) { // reload it

            ChatMessage message = this.item.getMessage();
            String url = message.fileUrl;

            // A null url, a false return or a JSONException each show the
            // chatting_reloading_file_error tip, passed with kind TIPS_OK. Other exceptions are
            // not caught here.
            if (url != null) {
                try {
                    if (!PushService.getInstance(this.item.getContext()).saveFileMessage(message.id, url)) {
                        Vellania.showTips(this.item.getContext(), CommonClass.TIPS_OK, RR.string.chatting_reloading_file_error);
                    }
                } catch (JSONException e) {
                    Vellania.showTips(this.item.getContext(), CommonClass.TIPS_OK, RR.string.chatting_reloading_file_error);
                }
            } else {
                Vellania.showTips(this.item.getContext(), CommonClass.TIPS_OK, RR.string.chatting_reloading_file_error);
            }
        }
    }
}
