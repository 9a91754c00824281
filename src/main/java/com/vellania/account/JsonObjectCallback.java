/*
 * Callback for requests that report success, failure or a JSON object.
 */
package com.vellania.account;

import org.json.JSONObject;

public interface JsonObjectCallback {
    void onFailure();
    void onData(JSONObject json);
    void onSuccess();
}
