/*
 * Two-way outcome callback: the request either succeeded or failed.
 */
package com.vellania.account;

public interface FlagCallback {
    void onFailure();
    void onSuccess();
}
