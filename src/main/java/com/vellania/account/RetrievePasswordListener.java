package com.vellania.account;

import android.os.Message;

import com.vellania.common.RR;
import com.vellania.engine.EngineStaticState;

/**
 * this class is used to handle the event occurred after user asking for
 * retrieving password.
 */
class RetrievePasswordListener implements ResultCallback {

	final RetrievePasswordInputAccount retrieveScreen;

	RetrievePasswordListener(
			RetrievePasswordInputAccount retrieveScreen) {
		this.retrieveScreen = retrieveScreen;
	}

	/**
	 * request sent successfully.
	 */
	@Override
	public void onSuccess() {
		// Success is signalled with the screen's own confirmWhat code, which carries no data.
		retrieveScreen.SendEmptyMessage(retrieveScreen.confirmWhat);
	}

	/**
	 * request failed because of network unavailable or other reason.
	 */
	@Override
	public void onFailure() {
		Message m = new Message();
		m.what = retrieveScreen.loadFailedWhat;
		// The text depends on the sync state: an unknown error when sync is enabled, otherwise
		// network unavailable.
		m.obj = retrieveScreen
				.getString(EngineStaticState.syncEnabled ? RR.string.account_register_error_unknow
						: RR.string.engine_center_network_not_avaliable_tips);
		retrieveScreen.SendMessage(m);
	}

}
