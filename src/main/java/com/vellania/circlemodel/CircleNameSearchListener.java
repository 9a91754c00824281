package com.vellania.circlemodel;

import android.os.Message;

/**
 * Sends CircleNameEdit a search-done message with the result in message.obj.
 */
class CircleNameSearchListener implements CircleCallback {

	final CircleNameEdit nameEdit;

	CircleNameSearchListener(CircleNameEdit l) {
		nameEdit = l;
	}

	@Override
	public void onResult(Object obj) {

		Message message = new Message();
		message.what = nameEdit.msgSearchDone;
		message.obj = obj;

		nameEdit.SendMessage(message);
	}

	@Override
	public void onError(String error) {
		nameEdit.SendEmptyMessage(nameEdit.msgSettingError);
	}

	@Override
	public void onLoading(String msg) {
		Message message = new Message();
		message.what = nameEdit.msgLoading;
		message.obj = msg;
		nameEdit.SendMessage(message);
	}

}
