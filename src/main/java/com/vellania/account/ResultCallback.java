/*
 * Two-outcome callback for a request: success or failure.
 */
package com.vellania.account;

public interface ResultCallback {
    void onFailure();
    void onSuccess();
}
