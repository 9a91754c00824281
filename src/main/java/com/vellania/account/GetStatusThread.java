/*
 * Fetches a status URL on its own thread and tells a ResultCallback, on this thread, whether the
 * JSON reply's "flag" equals "success". Any other flag, no flag, an empty reply, or any exception
 * during fetch or parse gives onFailure; a null callback receives nothing.
 */
package com.vellania.account;

import com.vellania.core.CommonClass;

import org.json.JSONObject;

class GetStatusThread extends Thread {
    final AccountManager2 accountManager;
    private final String url;
    private final ResultCallback callback;

    GetStatusThread(AccountManager2 manager, String url, ResultCallback callback) {
        super();
        this.accountManager = manager;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        try {
            byte[] responseData = CommonClass.GetDataFromUrl(url);
            // An empty reply is reported through onFailure.
            if (responseData != null && responseData.length > 0) {
                // Decoded with the platform default charset before JSON parsing.
                String responseJson = new String(responseData);
                JSONObject json = new JSONObject(responseJson);
                String flag = CommonClass.getJsonString(json, "flag");
                if (flag != null) {
                    // The comparison is exact and case-sensitive, so "Success" counts as a
                    // failure.
                    if (flag.equals("success")) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else if (callback != null) {
                        callback.onFailure();
                    }
                } else if (callback != null) {
                    callback.onFailure();
                }
            } else if (callback != null) {
                callback.onFailure();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }
}
