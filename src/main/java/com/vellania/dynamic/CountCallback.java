/*
 * Receives per-share forward and reply counts from the count-sync threads.
 */
package com.vellania.dynamic;

public interface CountCallback {
	public void onCountsUpdated(String shareId, int forwardCount, int replyCount);
}
