/*
 * Handles the share menu dialog: after a network check, item 0 opens the share activity and item 1
 * the share-to-message screen.
 */
package com.vellania.friendsmodel.friendscenter;

import android.app.Dialog;
import android.content.Intent;

import com.vellania.common.RR;
import com.vellania.sharemodel.VellaniaShareActivity;
import com.vellania.sharemodel.ShareInfo2Message;
import com.vellania.ui.MenuListener;
import com.vellania.image.NetworkUtil;

/**
 * 显示share更多对话框时，点击其中的菜单的事件
 */
class ShareDialogListener implements MenuListener {
	final FriendsCenterActivity activity;

	ShareDialogListener(FriendsCenterActivity activity){
		this.activity = activity;
	}

	/**
	 * Dismissing the menu needs no action here.
	 */
	@Override
	public void onCancel(Dialog dialog) {
		
	}

	/**
	 * 点击后，根据选择的菜单项打开对应的分享页面
	 */
	@Override
	public void onItemSelected(Dialog dialog, int index) {
		// Without a network, a toast is shown, the dialog is closed and no screen is opened.
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			activity.showToastRes(
					-1,
					RR.string.engine_center_network_not_avaliable_tips);
			dialog.cancel();
			return;
		}
		if (index == 0) {
			Intent intent = new Intent(activity, VellaniaShareActivity.class);
			activity.startActivity(intent);
		} else if (index == 1) {
			Intent intent = new Intent(activity, ShareInfo2Message.class);
			activity.startActivity(intent);
		}
		// Any other index only closes the dialog.
		dialog.cancel();
	}
}
