package com.vellania.account;

import org.json.JSONArray;

/**
 * this class is used to handle the event occurred after select account
 * retrieving account infos from server.
 */
class AccountSelectDataListener implements JsonArrayCallback {

	final AccountSelectView accountSelectScreen;

	AccountSelectDataListener(AccountSelectView accountSelectScreen) {
		this.accountSelectScreen = accountSelectScreen;
	}

	/**
	 * request send success, hide loading dialog.
	 */
	@Override
	public void onSuccess() {
		// onSuccess only means the request was sent; the list itself comes later through onData.
		accountSelectScreen.SendEmptyMessage(accountSelectScreen.msgHideLoading);
	}

	/**
	 * data arrived, refresh list.
	 */
	@Override
	public void onData(JSONArray accounts) {
		// The array is stored before the refresh message is posted, so the handler reads the new
		// data.
		accountSelectScreen.accountsArray = accounts;
		accountSelectScreen.SendEmptyMessage(accountSelectScreen.msgRefreshList);
	}

	/**
	 * request failed, show retry loading.
	 */
	@Override
	public void onFailure() {
		// On failure the loading state is shown again so the user can retry.
		accountSelectScreen.SendEmptyMessage(accountSelectScreen.msgShowLoading);
	}

}
