/*
 * Passes refresh callbacks to CircleInfoView as messages: errors become msgSetError, loading
 * updates msgLoading with their data, and results msgMembersAdded.
 */
package com.vellania.circlemodel;

import android.os.Message;

class CircleViewRefreshCallback implements CircleCallback {
	final CircleInfoView view;
	
	CircleViewRefreshCallback(CircleInfoView view) {
		this.view = view;
	}

	@Override
	public void onError(String error) {
		view.SendEmptyMessage(view.msgSetError);
	}

	@Override
	public void onLoading(String data) {
		Message msg = new Message();
		msg.what = view.msgLoading;
		msg.obj = data;
		view.SendMessage(msg);
	}

	@Override
	public void onResult(Object data) {
		// The result object is passed on as it arrives.
		Message msg = new Message();
		msg.what = view.msgMembersAdded;
		msg.obj = data;
		view.SendMessage(msg);
	}

}
