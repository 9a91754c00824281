package com.vellania.account;

import com.vellania.engine.EngineApiDispatcher;

/**
 * this class used to handle the event after user registered
 */
class RegisterSuccessListener implements StringCallback  {

	final Register registerScreen;

	RegisterSuccessListener(Register registerScreen) {
		this.registerScreen = registerScreen;
	}

	@Override
	public void onResult(String accountId) {
		// Listeners are notified of the registration before this screen hides its loading dialog
		// and exits.
		EngineApiDispatcher.getInstance().dispatchEngineRegisterSuccess();
		registerScreen.HideLoadingDialog();
		registerScreen.Exit();
	}

}
