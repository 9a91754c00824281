/*
 * Receives the outcome of an account request, with one method for each possible result.
 */
package com.vellania.account;

public interface AccountCallback {
    void onFailure();
    void onSuccess();
    void onNoData();
    void onNetworkError();
    void onAccountNotExist();
}
