/*
 * Relays password-change results to the ChangedPassword activity as messages whose what codes come
 * from the activity's own fields. Format errors and failures carry their tip text in obj.
 */
package com.vellania.account;

import android.os.Message;

import com.vellania.common.RR;
import com.vellania.engine.EngineStaticState;

class ChangePasswordListener implements PasswordCallback {
    final ChangedPassword activity;

    ChangePasswordListener(ChangedPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.SendEmptyMessage(activity.msgPasswordChanged);
    }

    @Override
    public void onFormatError(String message) {
        Message msg = new Message();
        msg.what = activity.msgTipMessage;
        msg.obj = message;
        activity.SendMessage(msg);
    }

    @Override
    public void onFailure() {
        Message msg = new Message();
        msg.what = activity.msgTipMessage;
        // The tip depends on EngineStaticState.syncEnabled: when it is set, the generic
        // password-change error is shown; otherwise the network-unavailable tip is shown.
        msg.obj = activity.getString(EngineStaticState.syncEnabled ?
                RR.string.setting_modify_password_error :
                RR.string.engine_center_network_not_avaliable_tips);
        activity.SendMessage(msg);
    }

    @Override
    public void onOldPasswordError() {
        activity.SendEmptyMessage(activity.msgOldPasswordError);
    }
}
