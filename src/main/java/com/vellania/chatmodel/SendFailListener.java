/*
 * Receives the id of a message that ChatManager's queue gave up sending.
 */
package com.vellania.chatmodel;

public interface SendFailListener {

    public void onSendFailed(long msgId);
}
