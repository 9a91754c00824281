/*
 * Reports the result of removing one member. A true result posts msgMemberRemoved carrying that
 * member, while false or an error posts msgSettingError.
 */
package com.vellania.circlemodel;

import android.os.Message;

class CircleMemberDeleteCallback implements CircleCallback {

	final CircleMemberListView listView;
	private final CircleMember member;

	CircleMemberDeleteCallback(CircleMemberListView v, CircleMember m) {
		listView = v;
		member = m;
	}

	@Override
	public void onResult(Object obj) {
		// obj must be a Boolean: a null unboxes into a NullPointerException, and any other type
		// fails the cast.
		boolean succ = (Boolean) obj;

		if (succ) {
			Message message = new Message();
			message.what = listView.msgMemberRemoved;
			message.obj = member;

			listView.SendMessage(message);
		} else {
			listView.SendEmptyMessage(listView.msgSettingError);
		}
	}

	@Override
	public void onError(String error) {
		listView.SendEmptyMessage(listView.msgSettingError);
	}

	@Override
	public void onLoading(String msg) {
		Message message = new Message();
		message.what = listView.msgShowLoading;
		message.obj = msg;
		listView.SendMessage(message);
	}
	
}
