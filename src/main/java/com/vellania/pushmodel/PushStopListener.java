/*
 * Single callback for a stop.
 */
package com.vellania.pushmodel;

public interface PushStopListener {
	void onStop();
}
