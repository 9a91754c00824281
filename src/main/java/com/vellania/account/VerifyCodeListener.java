package com.vellania.account;

/**
 * Receives the entered code with the key of the captcha it answers.
 */
public interface VerifyCodeListener
{
	/**
	 * 验证码输入回调
	 * 
	 * @param verifyCode
	 *            验证码
	 * @param key
	 *            验证码对应的key
	 */
	public void onVerifyCodeInput(String verifyCode, String key);
}
