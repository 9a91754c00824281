/*
 * Tells the share callback whether sending succeeded: what 1 is success and any other value is
 * failure; nothing happens when the callback is null.
 */
package com.vellania.engine;

import android.os.Handler;
import android.os.Message;

class ShareResultHandler extends Handler {

	private final VellaniaEngine.OnSendShareCallBack callback;

	ShareResultHandler(VellaniaEngine.OnSendShareCallBack callback) {
		this.callback = callback;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		if ( callback != null ) {
			if ( msg.what == 1 ) {
				callback.OnSendShareSuccess();
			} else {
				callback.OnSendShareFail();
			}
		}
	}
}
