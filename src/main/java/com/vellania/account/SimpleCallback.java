/*
 * Minimal callback reporting whether an operation succeeded or failed.
 */
package com.vellania.account;

public interface SimpleCallback {
    void onFailure();
    void onSuccess();
}
