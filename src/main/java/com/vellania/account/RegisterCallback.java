package com.vellania.account;

/**
 * Outcomes of a register request, one per "flag" that RegisterTask reads from the reply.
 */
public interface RegisterCallback {
    void onSuccess();
    void onFailure();
    void onPasswordMismatch();
    void onPasswordFormatError();
    void onAccountExists();
    void onNeedRegisterCode(String url, String key);
    void onRegisterCodeError();
    void onAccountInvalid();
    void onPasswordLimit(String info);
}
