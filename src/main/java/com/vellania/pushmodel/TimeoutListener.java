/*
 * Receives each pending id that MessageTimeoutManager finds expired.
 */
package com.vellania.pushmodel;

public interface TimeoutListener {
	void onTimeout(long id);
}
