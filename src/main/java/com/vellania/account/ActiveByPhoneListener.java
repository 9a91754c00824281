/*
 * Stores the entered captcha key and sign on the phone activity, then asks it to submit the phone
 * number; the fields are set first so that submit sees them.
 */
package com.vellania.account;

class ActiveByPhoneListener implements VerifyCodeListener {
    final ActiveVellaniaByPhone phoneActivity;

    ActiveByPhoneListener(ActiveVellaniaByPhone phoneActivity) {
        this.phoneActivity = phoneActivity;
    }

    @Override
    public void onVerifyCodeInput(String key, String sign) {
        phoneActivity.captchaToken = sign;
        phoneActivity.captchaKey = key;
        phoneActivity.SendEmptyMessage(AccountManager2.MSG_SUBMIT_PHONE);
    }
}
