/*
 * Relays a settings request's outcome to the settings view: the result object is posted as
 * MSG_AVATAR_UPDATED, an error as MSG_SETTING_ERROR without its tip, and progress as
 * MSG_SHOW_LOADING with the tip.
 */
package com.vellania.circlemodel;

import android.os.Message;

class CircleIntroCallback implements CircleCallback {
	final CircleSettingView owner;
	CircleIntroCallback(CircleSettingView container){
		owner = container;
	}
	
	@Override
	public void onResult(Object obj) {
		Message msg = new Message();
		msg.what = owner.MSG_AVATAR_UPDATED;
		msg.obj = obj;
		owner.SendMessage(msg);
	}

	@Override
	public void onError(String tip) {
		owner.SendEmptyMessage(owner.MSG_SETTING_ERROR);
	}

	@Override
	public void onLoading(String tip) {
		Message msg = new Message();
		msg.what = owner.MSG_SHOW_LOADING;
		msg.obj = tip;
		owner.SendMessage(msg);
	}
}
