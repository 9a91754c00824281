/*
 * Handler that forwards each message to the dialog's handleMessage, on the looper of the thread
 * that created it.
 */
package com.vellania.circlemodel;

import android.os.Handler;
import android.os.Message;

class ForwardingHandler extends Handler {
	final CircleRequestAddDialog owner;

	ForwardingHandler(CircleRequestAddDialog container) {
		owner = container;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.handleMessage(msg);
	}
}
