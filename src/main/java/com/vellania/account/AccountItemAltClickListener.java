/*
 * Handles a tap on an account row by looking up that row's entry in accountsArray and starting
 * quick login with its gid.
 */
package com.vellania.account;

import android.view.View;

import com.vellania.core.CommonClass;

import org.json.JSONObject;

/**
 * this class is used to handle short click event on the item of account list.
 */
class AccountItemAltClickListener implements View.OnClickListener {

	final AccountSelectView accountSelectScreen;

	AccountItemAltClickListener(AccountSelectView accountSelectScreen) {
		this.accountSelectScreen = accountSelectScreen;
	}

	@Override
	public void onClick(View v) {
		try {
			// The row's tag must hold its Integer position; a missing or wrong tag throws here and
			// the catch only prints it.
			int position = (Integer) v.getTag();
			JSONObject jsonObject = accountSelectScreen.accountsArray.getJSONObject(position);
			if (jsonObject != null) {
				String gameId = CommonClass.getJsonString(jsonObject, "gid");
				accountSelectScreen.finishQuickLogin(gameId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
