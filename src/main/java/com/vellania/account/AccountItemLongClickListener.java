package com.vellania.account;

import android.view.View;

/**
 * this class is used to handle long click event on the item of account list.
 */
class AccountItemLongClickListener implements View.OnLongClickListener {

	final AccountSelectView accountSelectScreen;

	AccountItemLongClickListener(AccountSelectView accountSelectScreen) {
		this.accountSelectScreen = accountSelectScreen;
	}

	@Override
	public boolean onLongClick(View v) {
		// The view's tag must hold the Integer position of the account.
		int position = (Integer) v.getTag();
		accountSelectScreen.showAccountMenu(position);

		// Returning false leaves the long click unconsumed.
		return false;
	}
}
