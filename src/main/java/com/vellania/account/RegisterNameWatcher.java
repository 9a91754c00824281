/*
 * Limits the register name field by the engine's own name-length measure and refreshes the
 * register button after every edit.
 */
package com.vellania.account;

import android.text.Editable;
import android.text.TextWatcher;

import com.vellania.engine.Vellania;
import com.vellania.engine.ServerConfig;

/**
 * this class will be used to watch input of name and its length
 */
class RegisterNameWatcher implements TextWatcher {

	final Register registerScreen;

	RegisterNameWatcher(Register registerScreen) {
		this.registerScreen = registerScreen;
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
		registerScreen.captchaCode = null;
		registerScreen.captchaToken = null;
		String originalName = s.toString();

		// The length comes from Vellania.getNameLength, not String.length, so the limit is
		// compared in that measure's units.
		int nameLength = Vellania.getNameLength(originalName);
		if (nameLength > ServerConfig.maxNameLength) {
			String validName = Vellania.getValidName(originalName);
			// Replacing the whole text with getValidName's result triggers this method again, so
			// the button is updated on that nested pass and once more below.
			s.replace(0, s.toString().length(), validName);
		}
		
		registerScreen.updateRegisterButton();
	}

}
