/*
 * Caps the register password field at ServerConfig.maxPasswordLength and refreshes the register
 * button once the text fits.
 */
package com.vellania.account;

import android.text.Editable;
import android.text.TextWatcher;

import com.vellania.engine.ServerConfig;

/**
 * this class will be used to watch the length of password input
 */
class RegisterLengthWatcher implements TextWatcher {

	final Register registerScreen;

	RegisterLengthWatcher(Register registerScreen) {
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
		// Any edit makes a captcha entered earlier invalid, so the code and token are cleared
		// before the length check.
		registerScreen.captchaCode = null;
		registerScreen.captchaToken = null;
		String originalPassword = s.toString();
		if (originalPassword.length() > ServerConfig.maxPasswordLength) {
			String invalidPassword = originalPassword.substring(0,
					ServerConfig.maxPasswordLength);
			// Replacing the text fires afterTextChanged again; on that pass the text is exactly at
			// the limit, so the else branch updates the button.
			s.replace(0, s.toString().length(), invalidPassword);
		} else {
			registerScreen.updateRegisterButton();
		}
	}
}
