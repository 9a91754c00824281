/*
 * Callback that reports success, a plain message, or an error with a type and text.
 */
package com.vellania.account;

public interface TipsCallback {
    void onError(int type, String message);
    void onSuccess();
    void onMessage(String message);
}
