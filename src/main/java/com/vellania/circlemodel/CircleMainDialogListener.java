/*
 * Handles the three exits of a circle dialog for circleId. The right button and a cancel request
 * both open the circle info view, while the left button starts CircleInfoView with createshare set
 * to true. Each handler cancels the dialog after starting its view.
 */
package com.vellania.circlemodel;

import android.app.Dialog;
import android.content.Intent;

import com.vellania.engine.Vellania;
import com.vellania.ui.DialogButtonListener;

class CircleMainDialogListener implements DialogButtonListener {

	final CircleMainView mainView;
	private final String circleId;

	CircleMainDialogListener(CircleMainView v, String cid) {
		mainView = v;
		circleId = cid;
	}

	@Override
	public void onRightButtonClick(Dialog dialog) {
		Vellania.ShowCircleInfoView(mainView, circleId);
		dialog.cancel();
	}

	@Override
	public void onLeftButtonClick(Dialog dialog) {
		Intent intent = new Intent(mainView, CircleInfoView.class);
		intent.putExtra("circlefdid", circleId);
		intent.putExtra("createshare", true);
		mainView.startActivity(intent);
		dialog.cancel();
	}

	@Override
	public void onCancelRequested(Dialog dialog) {
		Vellania.ShowCircleInfoView(mainView, circleId);
		dialog.cancel();
	}
	
}
