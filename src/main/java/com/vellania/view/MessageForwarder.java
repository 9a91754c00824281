/*
 * Handler that passes every message it handles to BaseLoadingView.onMessage on the looper of the
 * thread that created it.
 */
package com.vellania.view;

import android.os.Handler;
import android.os.Message;

class MessageForwarder extends Handler {

	final BaseLoadingView owner;

	MessageForwarder(BaseLoadingView base) {
		owner = base;
	}

	public void handleMessage(Message msg) {
		owner.onMessage(msg);
	}

}
