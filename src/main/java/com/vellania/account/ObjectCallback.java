/*
 * Callback that receives either a result object or a plain success signal.
 */
package com.vellania.account;

public interface ObjectCallback {
    void onData(Object result);
    void onSuccess();
}
