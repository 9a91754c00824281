/*
 * Reports a circle rename to the settings view. On success it posts MSG_NAME_UPDATED with the name
 * given at construction and ignores the result object; errors post MSG_SETTING_ERROR and progress
 * posts MSG_SHOW_LOADING with the tip.
 */
package com.vellania.circlemodel;

import android.os.Message;

class CircleNameCallback implements CircleCallback {

	final CircleSettingView owner;
	private final String name;
	
	CircleNameCallback(CircleSettingView container,String name){
		owner = container;
		this.name = name;
	}
	
	@Override
	public void onResult(Object obj) {
		Message msg = new Message();
		msg.what = owner.MSG_NAME_UPDATED;
		msg.obj = name;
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
