/*
 * Sends queued packets one at a time on a Timer. The constructor schedules QueueTask to call
 * sendNext at once and then every 1000 ms on the timer's thread. enqueue and sendNext are
 * synchronized, so the list is never touched by both at once. Each tick tries only the head
 * record, so a failing head holds back the rest until it is sent or dropped.
 */
package com.vellania.chatmodel;

import android.content.Context;

import com.vellania.engine.EngineLog;
import com.vellania.pushmodel.PushService;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

public class ChatMessageQueue {

    /**
     * Log tag
     */
    private String logTag = "ChattingMessageQueue";

    /**
     * Component data
     */
    LinkedList pending = new LinkedList();
    private PushService pushSender = null;
    private QueueFailListener failListener = null;
    int intervalMs = 1000;
    Timer timer = new Timer();
    TimerTask task = new QueueTask(this);

    public ChatMessageQueue(Context context) {
        // start scheduler task
        this.timer.schedule(this.task, 0, this.intervalMs);
        this.pushSender = PushService.getInstance(context.getApplicationContext());
    }

    /**
     * Cancels the timer and clears the pending records, and drops the listener so no failure
     * callback fires after stop.
     */
    public void stop() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        if (this.task != null) {
            this.task.cancel();
            this.task = null;
        }

        if (this.pending != null && this.pending.size() > 0) {
            this.pending.clear();
            this.pending = null;
        }

        this.failListener = null;
    }

    /**
     * Add an item to the queue
     */
    public synchronized void enqueue(long duration, String path) {
        // As ChatManager calls it, duration carries the message id and path carries the JSON
        // packet text.
        RecordInfo record = new RecordInfo();
        record.duration = duration;
        record.path = path;
        this.pending.add(record);
    }

    public void setFailListener(QueueFailListener failListener) {
        this.failListener = failListener;
    }

    /**
     * Queue pending count
     */
    public int pendingCount() {
        return this.pending != null ? this.pending.size() : 0;
    }

    /**
     * Scheduler task hooked function
     */
    public synchronized void sendNext() {
        try {
            int count = pendingCount();
            if (count > 0) {
                RecordInfo record = (RecordInfo) pending.getFirst();
                if (this.pushSender.sendMessage(record)) {
                    EngineLog.redLog(this.logTag, "send info success." + record.duration);
                    this.pending.removeFirst();
                } else { // send failed, count the attempt
                    EngineLog.redLog(this.logTag, "send info fail." + record.duration + ", send times:" + record.state);
                    // state counts failed attempts. Once it reaches 3 the record is removed and
                    // its id reported, so the next record gets its turn on the following tick.
                    record.state++;
                    if (record.state == 3) { // give up and notify the listener
                        this.pending.removeFirst();
                        if (this.failListener != null) {
                            this.failListener.onQueueFailed(record.duration);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
