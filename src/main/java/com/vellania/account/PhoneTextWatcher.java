package com.vellania.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the login button on every edit of the phone number.
 */
class PhoneTextWatcher implements TextWatcher {

	final InitVellaniaInputPhonenumber screen;

	PhoneTextWatcher(InitVellaniaInputPhonenumber screen) {
		this.screen = screen;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		screen.refreshLoginButton();
	}
}
