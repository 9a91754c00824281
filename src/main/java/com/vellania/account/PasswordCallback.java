/*
 * Outcomes of a password change: success, failure, format error, or wrong old password.
 */
package com.vellania.account;

public interface PasswordCallback {
    void onFailure();
    void onSuccess();
    void onFormatError(String message);
    void onOldPasswordError();
}
