package com.vellania.account;

import android.os.Message;

import com.vellania.common.RR;
import com.vellania.engine.EngineStaticState;

/**
 * this class is used to handle the event occurred after registering a account
 * to server.
 */
class RegisterResultListener implements RegisterCallback {

    final Register registerScreen;

    RegisterResultListener(Register registerScreen) {
        this.registerScreen = registerScreen;
    }

    /**
     * register success, show contact dialog.
     */
    @Override
    public void onSuccess() {
        // The register flow continues from the contact dialog.
        registerScreen.SendEmptyMessage(registerScreen.MSG_SHOW_CONTACT_DIALOG);
    }

    /**
     * register failed, show the given error tips.
     */
    @Override
    public void onPasswordLimit(String errTips) {
        // Server error text is passed through unchanged, under the same message used for password
        // format errors.
        Message msg = new Message();
        msg.what = registerScreen.MSG_PASSWORD_FORMAT_ERROR;
        msg.obj = errTips;
        registerScreen.SendMessage(msg);
    }

    @Override
    public void onNeedRegisterCode(String accountId, String next) {
        Message msg = new Message();
        msg.what = registerScreen.MSG_SHOW_VERIFY_DIALOG;
        msg.obj = accountId;
        registerScreen.SendMessage(msg);
        registerScreen.captchaCode = next;
    }

    @Override
    public void onAccountExists() {
        registerScreen.SendEmptyMessage(registerScreen.MSG_HIDE_LOADING);
    }

    /**
     * register failed, password format is invalid, show tips.
     */
    @Override
    public void onPasswordFormatError() {
        Message msg = new Message();
        msg.what = registerScreen.MSG_PASSWORD_FORMAT_ERROR;
        msg.obj = registerScreen.getString(RR.string.account_register_error_password_formatter_error);
        registerScreen.SendMessage(msg);
    }

    /**
     * register failed, two passwords are not matched, show tips.
     */
    @Override
    public void onPasswordMismatch() {
        Message msg = new Message();
        msg.what = registerScreen.MSG_PASSWORD_FORMAT_ERROR;
        msg.obj = registerScreen.getString(RR.string.account_register_error_password_not_mattcher);
        registerScreen.SendMessage(msg);
    }

    /**
     * register failed, unknown error occurred, show tips.
     */
    @Override
    public void onFailure() {
        // All register errors share MSG_PASSWORD_FORMAT_ERROR; only the tip text in obj tells them
        // apart.
        Message msg = new Message();
        msg.what = registerScreen.MSG_PASSWORD_FORMAT_ERROR;
        // The text depends on the sync state: an unknown register error when sync is enabled,
        // otherwise network unavailable.
        msg.obj = registerScreen.getString(EngineStaticState.syncEnabled ? RR.string.account_register_error_unknow
                : RR.string.engine_center_network_not_avaliable_tips);
        registerScreen.SendMessage(msg);
    }

    @Override
    public void onRegisterCodeError() {
        registerScreen.SendEmptyMessage(registerScreen.MSG_INVALID_CODE);
    }

    @Override
    public void onAccountInvalid() {
        registerScreen.SendEmptyMessage(registerScreen.MSG_ACCOUNT_ILLEGAL);
    }

}
