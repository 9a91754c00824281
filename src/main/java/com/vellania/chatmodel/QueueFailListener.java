/*
 * Callback through which ChatMessageQueue reports a record it dropped after repeated send
 * failures.
 */
package com.vellania.chatmodel;

public interface QueueFailListener {

    public void onQueueFailed(long messageId);
}
