package com.vellania.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the retrieve button against the typed account on every edit.
 */
class InputTextWatcher implements TextWatcher {

	final RetrievePasswordInputAccount screen;

	InputTextWatcher(RetrievePasswordInputAccount screen) {
		this.screen = screen;
	}

	/**
	 * Only the final text matters, so the two other hooks are empty.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every edit, setText included, so the button follows the field's current text.
		screen.updateRetrieveButton(s.toString());
	}
}
