/*
 * Passes a settings request's outcome to the settings view as messages: the result object goes out
 * as MSG_CREATE_DONE, an error as MSG_SETTING_ERROR, and progress as MSG_SHOW_LOADING with its
 * tip.
 */
package com.vellania.circlemodel;

import android.os.Message;

class CircleSettingCallback implements CircleCallback {

	final CircleSettingView owner;

	CircleSettingCallback(CircleSettingView container) {
		owner = container;
	}
	
	@Override
	public void onResult(Object obj) {
		Message msg = owner.getObtainMessage();
		msg.what = owner.MSG_CREATE_DONE;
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
