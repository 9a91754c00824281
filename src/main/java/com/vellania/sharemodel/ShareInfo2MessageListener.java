/*
 * Shows and hides ShareInfo2Message's loading dialog, with the chatting-list loading text.
 */
package com.vellania.sharemodel;

import com.vellania.common.RR;

class ShareInfo2MessageListener implements ShareLoadingListener {
	final ShareInfo2Message activity;
	
	ShareInfo2MessageListener(ShareInfo2Message activity) {
		this.activity = activity;
	}

	public void hideLoading() {
		activity.HideLoadingDialog();
	}

	public void showLoading() {
		activity.ShowLoadingDialog(activity.getString(RR.string.share_loading_chatting_list), true);
	}
}
