/*
 * Turns the outcome of a circle avatar change into messages for the settings view. Success posts
 * MSG_DESC_UPDATED carrying the avatar path given at construction, failure posts
 * MSG_SETTING_ERROR, and progress posts MSG_SHOW_LOADING with its tip.
 */
package com.vellania.circlemodel;

import android.os.Message;

class CircleAvatarSetCallback implements CircleCallback {

	final CircleSettingView owner;
	private final String avatarPath;
	
	CircleAvatarSetCallback(CircleSettingView container,String avatarPath){
		owner = container;
		this.avatarPath = avatarPath;
	}
	
	@Override
	public void onResult(Object obj) {
		Message msg = new Message();
		msg.what = owner.MSG_DESC_UPDATED;
		msg.obj = avatarPath;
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
