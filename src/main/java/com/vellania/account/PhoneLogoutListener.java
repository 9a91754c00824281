package com.vellania.account;

import com.vellania.engine.EngineApiDispatcher;

/**
 * this class is used handle event occurred after user logged in
 */
class PhoneLogoutListener implements StringCallback {

	final PhonenumberLogin phoneLoginScreen;

	PhoneLogoutListener(PhonenumberLogin screen) {
		this.phoneLoginScreen = screen;
	}

	@Override
	public void onResult(String account) {
		// Other listeners are told about the login before this screen hides its loading dialog and
		// exits.
		EngineApiDispatcher.getInstance().dispatchEngineLoginSuccess();
		phoneLoginScreen.HideLoadingDialog();
		phoneLoginScreen.Exit();
	}

}
