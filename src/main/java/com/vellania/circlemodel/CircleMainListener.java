/*
 * Maps circle callback events onto CircleMainView messages: a result refreshes and hides loading,
 * an error only hides loading, and loading text rides as the object of msgShowLoading.
 */
package com.vellania.circlemodel;

import android.os.Message;

class CircleMainListener implements CircleCallback {

	final CircleMainView mainView;

	CircleMainListener(CircleMainView v) {
		mainView = v;
	}

	@Override
	public void onResult(Object result) {
		mainView.SendEmptyMessage(mainView.msgRefreshAndHide);
	}

	@Override
	public void onError(String error) {
		mainView.SendEmptyMessage(mainView.msgHideLoading);
	}

	@Override
	public void onLoading(String msg) {
		Message message = new Message();
		message.what = mainView.msgShowLoading;
		message.obj = msg;
		mainView.SendMessage(message);

	}
}
