/*
 * Reacts to the outcome of creating a chat session from the friend selection activity. onStarted
 * hides the loading dialog, shows an error tip chosen by whether sync is enabled and clears the
 * sender's create callback. onNotify either returns the new session id as the activity's result,
 * for view type codeFive, or opens the chat view. In both cases it then hides the dialog and
 * exits.
 */
package com.vellania.friendsmodel;

import android.app.Activity;
import android.content.Intent;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.EngineStaticState;
import com.vellania.engine.Vellania;
import com.vellania.pushmodel.PushNotifyListener;

class ChatCreateListener implements PushNotifyListener {
	final VellaniaSelectFriendActivity activity;

	ChatCreateListener(VellaniaSelectFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStarted() {
		activity.HideLoadingDialog();
		if(EngineStaticState.syncEnabled) {
			activity.ShowTips(CommonClass.TIPS_ERROR, RR.string.fmt_create_chatroom_err);
		} else {
			activity.ShowTips(CommonClass.TIPS_ERROR, RR.string.engine_center_network_not_avaliable_tips);
		}
		activity.sessionSender.clearCreateCallback();
	}

	@Override
	public void onNotify(long sessionId, String sessionName) {
		if(activity.viewType == FriendsHelper.codeFive) {
			Intent intent = new Intent();
			intent.putExtra("newsessionid", sessionId);
			activity.setResult(Activity.RESULT_OK, intent);
		}
		else {
			activity.sessionSender.clearCreateCallback();
			Vellania.ShowChatView(activity, sessionId, -1, null);
		}
		activity.HideLoadingDialog();
		activity.Exit();
	}
}
