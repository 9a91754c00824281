package com.vellania.account;

import android.os.Message;

import com.vellania.common.RR;
import com.vellania.engine.EngineStaticState;

/**
 * this class is used to handle the result of the request sent to server.
 */
class PhoneRegisterListener implements ResultCallback {

	final PhonenumberLogin phoneLoginScreen;

	PhoneRegisterListener(PhonenumberLogin phoneLoginScreen) {
		this.phoneLoginScreen = phoneLoginScreen;
	}

	/**
	 * request success, dismiss loading.
	 */
	@Override
	public void onSuccess() {
		phoneLoginScreen.SendEmptyMessage(phoneLoginScreen.MSG_DISMISS_LOADING);
	}

	/**
	 * request failed, show error tips.
	 */
	@Override
	public void onFailure() {
		// The tip text depends on the sync state. With sync enabled it reads as an unknown
		// register error; otherwise it reads as network unavailable.
		Message m = new Message();
		m.what = phoneLoginScreen.MSG_SHOW_TIP_OK;
		m.obj = phoneLoginScreen
				.getString(EngineStaticState.syncEnabled ? RR.string.account_register_error_unknow
						: RR.string.engine_center_network_not_avaliable_tips);
		phoneLoginScreen.SendMessage(m);
	}

}
