package com.vellania.account;

import android.os.Message;

import com.vellania.common.RR;

/**
 * this class is used to handle the event occurred after loging in server.
 */
class PhoneLoginListener implements AccountCallback {

	final PhonenumberLogin phoneLoginScreen;

	PhoneLoginListener(PhonenumberLogin loginScreen) {
		this.phoneLoginScreen = loginScreen;
	}

	/**
	 * login success, open account check.
	 */
	@Override
	public void onSuccess() {
		// A successful login does not close this screen; it goes on to the account check step.
		phoneLoginScreen.SendEmptyMessage(phoneLoginScreen.MSG_OPEN_ACCOUNT_CHECK);
	}

	/**
	 * login failed, password is wrong, show warning.
	 */
	@Override
	public void onNoData() {
		Message m = new Message();
		m.what = phoneLoginScreen.MSG_SHOW_TIP_OK;
		m.obj = phoneLoginScreen.getString(RR.string.account_login_error_password);
		phoneLoginScreen.SendMessage(m);
	}

	/**
	 * login failed, account not exist.
	 */
	@Override
	public void onAccountNotExist() {
		// An unknown account only hides the loading dialog and shows no tip.
		phoneLoginScreen.SendEmptyMessage(phoneLoginScreen.MSG_HIDE_LOADING);
	}
	
	/**
	 * login failed, unknow error
	 */
	@Override
	public void onFailure() {
		Message m = new Message();
		m.what = phoneLoginScreen.MSG_SHOW_TIP_OK;
		m.obj = phoneLoginScreen.getString(RR.string.account_login_error_unknow);
		phoneLoginScreen.SendMessage(m);
		
	}
	
	/**
	 * login failed, network error.
	 */
	@Override
	public void onNetworkError() {
		Message m = new Message();
		m.what = phoneLoginScreen.MSG_SHOW_TIP_OK;
		m.obj = phoneLoginScreen.getString(RR.string.engine_center_network_not_avaliable_tips);
		phoneLoginScreen.SendMessage(m);
	}

}
