package com.vellania.account;

/**
 * Listener object to handle the input action of captcha code.
 */
class RegisterAccountListener implements VerifyCodeListener {

	/**
	 * The register screen whose captcha fields are written here.
	 */
	final Register registerScreen;

	/**
	 * Default constructor.
	 * 
	 * @param registerScreen
	 *            Reference of register screen object.
	 */
	RegisterAccountListener(Register registerScreen) {
		this.registerScreen = registerScreen;
	}

	/**
	 * When user input captcha code, store it and send MSG_SUBMIT
	 * message to this screen.
	 */
	@Override
	public void onVerifyCodeInput(String token, String code) {
		// The code and token are stored before MSG_SUBMIT is posted, so the submit handler reads
		// the values just entered.
		registerScreen.captchaCode = code;
		registerScreen.captchaToken = token;
		registerScreen.SendEmptyMessage(registerScreen.MSG_SUBMIT);
	}

}
