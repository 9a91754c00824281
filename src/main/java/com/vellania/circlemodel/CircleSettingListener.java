/*
 * Filters circle events down to the circle shown by the settings view and forwards them as handler
 * messages. Each handler compares the event's circle id with owner.circle.gfdid and drops events
 * for other circles; status values, descriptions and avatar paths travel in msg.obj.
 */
package com.vellania.circlemodel;

import android.os.Message;

class CircleSettingListener implements CircleListener {

	final CircleSettingView owner;

	CircleSettingListener(CircleSettingView container) {
		owner = container;
	}
	
	@Override
	public void onError(String circleId) {
		
	}

	@Override
	public void onLoading(String circleId) {
		// circleId must not be null, since equals is called on it.
		if(circleId.equals(owner.circle.gfdid)){
			owner.SendEmptyMessage(owner.MSG_IGNORED_C);
		}
	}

	@Override
	public void onStatus(String circleId, int status) {
		if(circleId.equals(owner.circle.gfdid)){
			Message msg = owner.getObtainMessage();
			msg.what = owner.MSG_MEMBER_COUNT;
			// The int status is autoboxed into an Integer to fit msg.obj.
			msg.obj = status;
			owner.SendMessage(msg);
		}
	}

	@Override
	public void onSuccess(String circleId) {
		if(circleId.equals(owner.circle.gfdid)){
			owner.SendEmptyMessage(owner.MSG_IGNORED_D);
		}
	}

	@Override
	public void onUpdate(String circleId, String desc) {
		if(circleId.equals(owner.circle.gfdid)){
			Message msg = owner.getObtainMessage();
			msg.what = owner.MSG_IGNORED_A;
			msg.obj = desc;
			owner.SendMessage(msg);
		}
	}

	@Override
	public void onWarning(String circleId) {
		
	}
	
	@Override
	public void onChanged(String circlefdid, String avatarPath) {
		if(circlefdid.equals(owner.circle.gfdid)){
			Message msg = owner.getObtainMessage();
			msg.what = owner.MSG_IGNORED_B;
			msg.obj = avatarPath;
			owner.SendMessage(msg);
		}
	}

}
