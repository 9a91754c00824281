/*
 * Callback for requests that report success, failure or a JSON array.
 */
package com.vellania.account;

import org.json.JSONArray;

public interface JsonArrayCallback {
    void onSuccess();
    void onFailure();
    void onData(JSONArray array);
}
