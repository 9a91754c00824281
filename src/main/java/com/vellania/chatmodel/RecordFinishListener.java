/*
 * Callback told when a recording touch ends, and whether cancellation was pending.
 */
package com.vellania.chatmodel;

public abstract interface RecordFinishListener {
	public abstract void onRecordFinished(boolean cancelPending);
}
