/*
 * Forwards each queue failure to the ChatManager's sendFailListener, which is read at call time;
 * when none is set, the id is dropped.
 */
package com.vellania.chatmodel;

class ChatSendResultRelay implements QueueFailListener {

    final ChatManager owner;

    ChatSendResultRelay(ChatManager owner) {
        this.owner = owner;
    }

    public void onQueueFailed(long msgId) {
        if (this.owner.sendFailListener != null) {
            this.owner.sendFailListener.onSendFailed(msgId);
        }
    }
}
