/*
 * Relays an exit request's outcome to the settings view as handler messages. The result object
 * goes out as MSG_EXIT_CIRCLE, errors as MSG_SETTING_ERROR, and progress tips as MSG_SHOW_LOADING,
 * all built with getObtainMessage.
 */
package com.vellania.circlemodel;

import android.os.Message;

class CircleExitCallback implements CircleCallback {

	final CircleSettingView owner;

	CircleExitCallback(CircleSettingView container) {
		owner = container;
	}
	
	@Override
	public void onResult(Object obj) {
		Message msg = owner.getObtainMessage();
		msg.what = owner.MSG_EXIT_CIRCLE;
		msg.obj = obj;
		owner.SendMessage(msg);		
	}

	@Override
	public void onError(String tip) {
		owner.SendEmptyMessage(owner.MSG_SETTING_ERROR);		
	}

	@Override
	public void onLoading(String tip) {
		Message msg = owner.getObtainMessage();
		msg.what = owner.MSG_SHOW_LOADING;
		msg.obj = tip;
		owner.SendMessage(msg);	
	}

}
