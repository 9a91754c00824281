package com.vellania.account;

import android.os.Message;

import org.json.JSONObject;

/**
 * this class handles the result of quick login
 * for the account which has been selected by user.
 */
class AccountSelectResultListener implements JsonObjectCallback {

	final AccountSelectView accountSelectScreen;

	AccountSelectResultListener(AccountSelectView accountSelectScreen) {
		this.accountSelectScreen = accountSelectScreen;
	}

	/**
	 * request send success.
	 */
	@Override
	public void onSuccess() {
		// onSuccess only means the request was sent; the login data arrives later through onData.
		accountSelectScreen.SendEmptyMessage(accountSelectScreen.msgCreateStart);
	}

	/**
	 * data arrived, pass it to the screen for quick login of the
	 * selected account.
	 */
	@Override
	public void onData(JSONObject jo) {
		Message m = accountSelectScreen.getObtainMessage();
		m.what = accountSelectScreen.msgQuickLogin;
		// The whole JSON object is passed on, and the screen reads the quick login fields from it.
		m.obj = jo;
		accountSelectScreen.SendMessage(m);
	}

	/**
	 * request failed.
	 */
	@Override
	public void onFailure() {
		// A failure still ends the create state, so the loading UI does not stay up.
		accountSelectScreen.SendEmptyMessage(accountSelectScreen.msgCreateDone);
	}

}
