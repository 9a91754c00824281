/*
 * Turns circle-load callbacks into messages for CircleInfoView: a result becomes msgInfoLoaded
 * carrying the returned object, and a loading update becomes msgLoading with its data.
 */
package com.vellania.circlemodel;

import android.os.Message;

class CircleInfoViewCallback implements CircleCallback {
	final CircleInfoView view;
	
	CircleInfoViewCallback(CircleInfoView view) {
		this.view = view;
	}
	
	@Override
	public void onResult(Object obj) {
		Message message = new Message();
		message.what = view.msgInfoLoaded;
		message.obj = obj;
		view.SendMessage(message);
	}

	@Override
	public void onError(String error) {
		// Errors send an empty msgSetError, so the error text is dropped.
		view.SendEmptyMessage(view.msgSetError);
	}

	@Override
	public void onLoading(String data) {
		Message message = new Message();
		message.what = view.msgLoading;
		message.obj = data;
		view.SendMessage(message);
	}
}
