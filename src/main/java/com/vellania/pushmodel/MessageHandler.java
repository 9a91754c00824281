/*
 * Handles PushService messages by their what code, on the Looper this Handler was built on. A
 * retry stops the current PushService instance, if there is one. Session-ready plays a sound and
 * vibrates according to stored settings. Refresh dispatches new messages.
 */
package com.vellania.pushmodel;

import android.os.Handler;
import android.os.Message;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.EngineApiDispatcher;

class MessageHandler extends Handler {
	final PushService owner;

	MessageHandler(PushService pushService) {
		owner = pushService;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == PushService.MSG_RETRY) {
			if (null != PushService.instance) {
				PushService.instance.stop();
			}

		} else if (msg.what == PushService.MSG_SESSION_READY) {
			// Sound and vibration are separate settings, and each acts only when its stored value
			// is exactly 1.
			if (1 == ConfigStore.getInstance(PushService.context)
					.getMessageRemind()) {
				CommonClass.DoMsgSound(PushService.context,
						RR.raw.im_message);
			}

			if (1 == ConfigStore.getInstance(PushService.context)
					.getMessageVibration()) {
				CommonClass.DdMsgVibrator(PushService.context);
			}
		} else if (msg.what == PushService.MSG_REFRESH) {
			EngineApiDispatcher.getInstance().dispatchNewVellaniaMessage(
					PushService.context);
		}
	}
}
