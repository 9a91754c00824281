/*
 * Turns chat actions into JSON packets and hands them to a ChatMessageQueue, which sends them in
 * order on a timer. Queue failures come back through ChatSendResultRelay and reach whatever
 * SendFailListener is set at that moment. release stops the queue and drops both listeners, so no
 * failure is reported afterwards.
 */
package com.vellania.chatmodel;

import android.content.Context;

import com.vellania.pushmodel.PushService;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatManager {

    /**
     * Component data
     */
    private ChatMessageQueue queue = null;
    SendFailListener sendFailListener = null;
    QueueFailListener queueListener = new ChatSendResultRelay(this);

    public ChatManager(Context context) {
        this.queue = new ChatMessageQueue(context);
        this.queue.setFailListener(this.queueListener);
    }

    public void release() {
        this.queue.stop();
        this.queueListener = null;
        this.sendFailListener = null;
    }

    /**
     * Bypasses the queue: the message goes straight onto PushService's pending list.
     */
    public void sendPush(Context context, ChatMessage2 message) {
        PushService.getInstance(context.getApplicationContext()).addPendingMessage(message);
    }

    public void setSendListener(SendFailListener listener) {
        this.sendFailListener = listener;
    }

    /**
     * Send chat room status.
     */
    public void sendStatus(ChatDialog item, int action) {
        try {
            JSONObject info = new JSONObject();
            // Status packets use the fixed id -13, so a dropped status reaches the fail listener
            // as -13.
            info.put("msgid", -13L);
            info.put("action", 13);
            info.put("status", action);
            info.put("dialogid", item.dialogId);
            info.put("fdid", item.fdid);
            info.put("type", 0);
            this.queue.enqueue(-13L, info.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Send text.
     */
    public void sendText(ChatDialog dialog, long messageId, String text) {

        try {
            JSONObject info = new JSONObject();
            info.put("msgid", messageId);
            info.put("name", dialog.name);
            info.put("action", 1);
            info.put("dialogid", dialog.dialogId);
            info.put("fdid", dialog.fdid);
            info.put("type", 0);

            // The text is wrapped as {"text": ...} and stored under content as a JSON string, not
            // as a nested object.
            JSONObject content = new JSONObject();
            content.put("text", text);
            info.put("content", content.toString());

            this.queue.enqueue(messageId, info.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
