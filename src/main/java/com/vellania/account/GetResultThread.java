/*
 * Fetches a URL on its own thread and reduces the JSON reply to success or failure for a
 * FlagCallback, which is called on this thread. Only a "flag" of "success" gives onSuccess. The
 * flag "auth", any other flag, a missing flag, an empty reply, or an exception during fetch or
 * parse all give onFailure. The callback may be null.
 */
package com.vellania.account;

import com.vellania.core.CommonClass;

import org.json.JSONObject;

class GetResultThread extends Thread {
    private final String url;
    private final FlagCallback callback;

    GetResultThread(String url, FlagCallback callback) {
        super();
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
                    if (flag.equals("success")) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else if (flag.equals("auth")) {
                        if (callback != null) {
                            callback.onFailure();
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
