/*
 * Relays added members to CircleMemberListView. The result object is forwarded as msgMembersAdded,
 * errors become msgSettingError, and loading text goes with msgShowLoading; both messages that
 * carry objects are built from getObtainMessage.
 */
package com.vellania.circlemodel;

import android.os.Message;

class CircleMemberNoticeListener implements CircleCallback {

	final CircleMemberListView listView;

	CircleMemberNoticeListener(CircleMemberListView v) {
		listView = v;
	}

	@Override
	public void onResult(Object obj) {
		Message message = listView.getObtainMessage();
		message.what = listView.msgMembersAdded;
		message.obj = obj;

		listView.SendMessage(message);
	}

	@Override
	public void onError(String error) {
		listView.SendEmptyMessage(listView.msgSettingError);

	}

	@Override
	public void onLoading(String msg) {
		Message message = listView.getObtainMessage();
		message.what = listView.msgShowLoading;
		message.obj = msg;
		listView.SendMessage(message);
	}


}
