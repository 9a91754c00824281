/*
 * Handles a three-item dialog on a sent message: index 0 removes it from ChatMessageStore, index 1
 * copies its content to the clipboard, and index 2 sends it again.
 */
package com.vellania.chatmodel;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;

class ChatResendListener implements DialogInterface.OnClickListener {

    final ChatItemView item;

    ChatResendListener(ChatItemView item) {
        this.item = item;
    }

    public void onClick(DialogInterface dialog, int which) {

        if (which == 0) { // remove it

            ChatMessageStore method = ChatMessageStore.getInstance(this.item.getContext());
            ChatMessage message = this.item.getMessage();
            method.removeMessage(message.id);

        } else if (which == 1) { // copy to clipboard

            ChatMessage message = this.item.getMessage();
            CommonClass.SetClipboard(this.item.getContext(), message.content);

        } else if (which == 2) { // resend message

            ChatDialog session = this.item.mainView2.getSession();
            ChatMessage message = this.item.getMessage();
            // The status and views are set to sending before forwarding, so the row shows the
            // spinner in place of the state icon at once.
            message.status = ChatImageHelper.STATUS_SENDING;

            View progressView = this.item.findViewById(RR.id.chatting_to_msg_uploading_pb);
            ImageView stateView = (ImageView) this.item.findViewById(RR.id.chatting_to_msg_state_iv);
            progressView.setVisibility(View.VISIBLE);
            stateView.setVisibility(View.INVISIBLE);

            // The same message id and content are passed along with the main view's current
            // session.
            this.item.mainView2.forwardSendMessage(session, message.id, message.content);
        }
    }
}
