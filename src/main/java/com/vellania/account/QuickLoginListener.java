/*
 * Maps each login outcome to a message for the QuickLogin screen. Success asks it to check the
 * account, and a missing account gets its own message. Every other failure is sent as
 * MSG_NETWORK_ERROR with the text to show.
 */
package com.vellania.account;

import android.os.Message;

import com.vellania.common.RR;
import com.vellania.engine.EngineStaticState;

class QuickLoginListener implements AccountCallback {

    final QuickLogin quickLoginScreen;

    QuickLoginListener(QuickLogin quickLoginScreen) {
        this.quickLoginScreen = quickLoginScreen;
    }

    @Override
    public void onSuccess() {
        quickLoginScreen.SendEmptyMessage(quickLoginScreen.MSG_CHECK_ACCOUNT);
    }

    @Override
    public void onNoData() {
        Message m = new Message();
        m.what = quickLoginScreen.MSG_NETWORK_ERROR;
        m.obj = quickLoginScreen.getString(RR.string.account_login_error_password);
        quickLoginScreen.SendMessage(m);
    }

    @Override
    public void onAccountNotExist() {
        // Sent with no text, unlike the other failures, so the reaction is left entirely to the
        // screen.
        quickLoginScreen.SendEmptyMessage(quickLoginScreen.MSG_ACCOUNT_NOT_EXIST);
    }

    @Override
    public void onFailure() {
        Message m = new Message();
        m.what = quickLoginScreen.MSG_NETWORK_ERROR;
        // With syncEnabled true the generic login error is shown; with it false the
        // network-unavailable text is used, which is the same text onNetworkError sends.
        m.obj = quickLoginScreen.getString(EngineStaticState.syncEnabled ? RR.string.account_login_error_unknow : RR.string.engine_center_network_not_avaliable_tips);
        quickLoginScreen.SendMessage(m);
    }

    @Override
    public void onNetworkError() {
        Message m = new Message();
        m.what = quickLoginScreen.MSG_NETWORK_ERROR;
        m.obj = quickLoginScreen.getString(RR.string.engine_center_network_not_avaliable_tips);
        quickLoginScreen.SendMessage(m);
    }
}
