package com.vellania.account;

import android.os.Message;

import com.vellania.common.RR;

/**
 * this class is used to handle the event occurred after loging in server.
 */
class LoginByPasswordListener implements AccountCallback {

	/**
	 * The login screen that receives every result; each callback only posts a message to it, so
	 * the screen's handler does the UI work.
	 */
	final LoginByPassword loginScreen;

	LoginByPasswordListener(LoginByPassword loginScreen) {
		this.loginScreen = loginScreen;
	}

	/**
	 * login success, notify the screen.
	 */
	@Override
	public void onSuccess() {
		loginScreen.SendEmptyMessage(loginScreen.msgLoginSuccess);
	}

	/**
	 * login failed, password is wrong, show warning.
	 */
	@Override
	public void onNoData() {
		// A wrong password is reported through the same msgLoginError message as every other
		// failure; only the text carried in obj differs.
		Message m = new Message();
		m.what = loginScreen.msgLoginError;
		m.obj = loginScreen.getString(RR.string.account_login_error_password);
		loginScreen.SendMessage(m);
	}

	/**
	 * login failed, account not exist, show warning.
	 */
	@Override
	public void onAccountNotExist() {
		Message m = new Message();
		m.what = loginScreen.msgLoginError;
		m.obj = loginScreen.getString(RR.string.account_login_error_account_not_exsit);
		loginScreen.SendMessage(m);
	}
	
	/**
	 * login failed, unknow error
	 */
	@Override
	public void onFailure() {
		Message m = new Message();
		m.what = loginScreen.msgLoginError;
		m.obj = loginScreen.getString(RR.string.account_login_error_unknow);
		loginScreen.SendMessage(m);
	}
	
	/**
	 * login failed, network error.
	 */
	@Override
	public void onNetworkError() {
		// Network failures reuse the engine's shared "network not available" text rather than a
		// login-specific string.
		Message m = new Message();
		m.what = loginScreen.msgLoginError;
		m.obj = loginScreen.getString(RR.string.engine_center_network_not_avaliable_tips);
		loginScreen.SendMessage(m);
	}

}
