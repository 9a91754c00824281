/*
 * Reloads the account list whenever the view it is attached to is clicked, leaving all work to
 * reloadAccounts on the screen.
 */
package com.vellania.account;

import android.view.View;

class AccountSelectRefreshListener implements View.OnClickListener {

	final AccountSelectView accountSelectScreen;

	AccountSelectRefreshListener(AccountSelectView accountSelectScreen) {
		this.accountSelectScreen = accountSelectScreen;
	}

	@Override
	public void onClick(View v) {
		accountSelectScreen.reloadAccounts();
	}

}
