/*
 * Circle listener that reacts only to onSuccess, by posting msgShareGroup to the message center.
 * Every other callback, including onError and onWarning, does nothing.
 */
package com.vellania.engine;

import com.vellania.circlemodel.CircleListener;

class CircleEventListener implements CircleListener {
	final VellaniaMessageCenter messageCenter;

	CircleEventListener(VellaniaMessageCenter messagecenter) {
		this.messageCenter = messagecenter;
	}

	@Override
	public void onUpdate(String msg, String data) {
	}

	@Override
	public void onSuccess(String msg) {
		this.messageCenter
				.SendEmptyMessage(this.messageCenter.msgShareGroup);
	}

	@Override
	public void onLoading(String msg) {
	}

	@Override
	public void onChanged(String msg, String data) {
	}

	@Override
	public void onStatus(String code, int length) {

	}

	@Override
	public void onError(String msg) {

	}

	@Override
	public void onWarning(String msg) {

	}
}
