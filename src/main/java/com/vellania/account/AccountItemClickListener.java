package com.vellania.account;

import android.view.View;

import com.vellania.core.CommonClass;

import org.json.JSONObject;

/**
 * this class is used to handle short click event on the item of account list.
 */
class AccountItemClickListener implements View.OnClickListener {

	final AccountSelectView accountSelectScreen;

	AccountItemClickListener(AccountSelectView accountSelectScreen) {
		this.accountSelectScreen = accountSelectScreen;
	}

	@Override
	public void onClick(View v) {
		try {
			// The view's tag must hold the Integer position in accountsArray; any exception on
			// this path is only logged.
			int position = (Integer) v.getTag();
			JSONObject jsonObject = accountSelectScreen.accountsArray.getJSONObject(position);
			if (jsonObject != null) {
				// The account's "gid" is what is passed on to finish quick login.
				String gameId = CommonClass.getJsonString(jsonObject, "gid");
				accountSelectScreen.finishQuickLogin(gameId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
