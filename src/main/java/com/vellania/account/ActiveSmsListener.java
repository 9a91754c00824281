/*
 * Saves the captcha token as pendingTicket and the sign as pendingToken on the SMS activity, then
 * sends MSG_CAPTCHA_SUBMITTED so it can continue.
 */
package com.vellania.account;

class ActiveSmsListener implements VerifyCodeListener {
    final ActiveVellaniaSmsCode activity;

    ActiveSmsListener(ActiveVellaniaSmsCode activity) {
        this.activity = activity;
    }

    @Override
    public void onVerifyCodeInput(String token, String sign) {
        activity.pendingTicket = token;
        activity.pendingToken = sign;
        activity.SendEmptyMessage(AccountManager2.MSG_CAPTCHA_SUBMITTED);
    }
}
