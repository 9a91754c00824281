/*
 * Button handler for the drafts prompt dialog: the left button opens the share drafts screen,
 * while the right button and a cancel request only dismiss the dialog.
 */
package com.vellania.friendsmodel.friendscenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.vellania.sharemodel.VellaniaShareDrafts;
import com.vellania.ui.DialogButtonListener;

/**
 * 显示草稿箱dialog的listener
 */
class DraftsDialogListener implements DialogButtonListener {
	private final Context context;

	DraftsDialogListener(Context context) {
		this.context = context;
	}

	@Override
	public void onRightButtonClick(Dialog dialog) {
		dialog.cancel();
	}

	/* 处理打开草稿箱的事件 */
	@Override
	public void onLeftButtonClick(Dialog dialog) {
		Intent intent = new Intent(context, VellaniaShareDrafts.class);
		// Starting an activity from a context that may not be an Activity requires this flag on
		// Android.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		dialog.cancel();
	}

	@Override
	public void onCancelRequested(Dialog dialog) {
		dialog.cancel();

	}
}
