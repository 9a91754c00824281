/*
 * Callback that receives a single string result when a request completes.
 */
package com.vellania.account;

public interface StringCallback {
    void onResult(String result);
}
