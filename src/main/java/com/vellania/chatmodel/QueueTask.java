/*
 * Timer task whose every run calls ChatMessageQueue.sendNext on the timer thread.
 */
package com.vellania.chatmodel;

import java.util.TimerTask;

class QueueTask extends TimerTask {

    final ChatMessageQueue owner;

    QueueTask(ChatMessageQueue owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.sendNext();
    }
}
