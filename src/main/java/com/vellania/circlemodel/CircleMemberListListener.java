/*
 * Relays loading of a circle's member list to CircleMemberListView. The result object is passed on
 * as msgMembersLoaded, an error becomes msgSettingError, and loading text travels with
 * msgShowLoading.
 */
package com.vellania.circlemodel;

import android.os.Message;

class CircleMemberListListener implements CircleCallback {

	final CircleMemberListView listView;

	CircleMemberListListener(CircleMemberListView v) {
		listView = v;
	}

	@Override
	public void onResult(Object obj) {
		Message message = listView.getObtainMessage();
		message.what = listView.msgMembersLoaded;
		message.obj = obj; 

		listView.SendMessage(message);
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
