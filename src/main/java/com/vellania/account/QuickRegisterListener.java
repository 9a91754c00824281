package com.vellania.account;

import android.os.Message;

import com.vellania.common.RR;
import com.vellania.engine.EngineStaticState;

/**
 * this class is used to handle the result of the request sent to server.
 */
class QuickRegisterListener implements ResultCallback {

    final QuickLogin quickLoginScreen;

    QuickRegisterListener(QuickLogin quickLoginScreen) {
        this.quickLoginScreen = quickLoginScreen;
    }

    /**
     * request success.
     */
    @Override
    public void onSuccess() {
        // The only success signal here is that the SMS was sent; the login result comes through
        // QuickLoginListener.
        quickLoginScreen.SendEmptyMessage(quickLoginScreen.MSG_SMS_SENT);
    }

    /**
     * request failed, show error tips.
     */
    @Override
    public void onFailure() {
        Message m = new Message();
        m.what = quickLoginScreen.MSG_NETWORK_ERROR;
        // When sync is enabled the failure is treated as an unknown register error; otherwise it
        // is shown as network unavailable.
        m.obj = quickLoginScreen.getString(EngineStaticState.syncEnabled ? RR.string.account_register_error_unknow : RR.string.engine_center_network_not_avaliable_tips);
        quickLoginScreen.SendMessage(m);
    }

}
