package com.vellania.account;

import com.vellania.core.CommonClass;

import org.json.JSONObject;

/**
 * Asks whether a phone number already has an account. A "success" reply gives onError with data's
 * "ifreg" (1: registered) and "name"; another flag gives onMessage with the server's "info"; an
 * empty or broken reply gives onSuccess, which the phone screen shows as an unknown error.
 */
class AccountCheckThread extends Thread {
    final AccountManager2 accountManager;
    private final String url;
    private final TipsCallback callback;

    AccountCheckThread(AccountManager2 manager, String url, TipsCallback callback) {
        super();
        this.accountManager = manager;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Thread.run does nothing here, since no Runnable was given.
        super.run();
        try {
            byte[] responseData = CommonClass.GetDataFromUrl(url);
            if (responseData != null && responseData.length > 0) {
                // Decoded with the platform's default charset.
                JSONObject json = new JSONObject(new String(responseData));
                String flag = CommonClass.getJsonString(json, "flag");
                if ("success".equals(flag)) {
                    JSONObject data = CommonClass.getJSONObject(json, "data");
                    // A "success" reply goes to onError with ifreg and name; the caller reads
                    // ifreg 1 as registered.
                    callback.onError(CommonClass.getJSONInt(data, "ifreg"), CommonClass.getJsonString(data, "name"));
                } else if (flag != null) {
                    callback.onMessage(CommonClass.getJsonString(json, "info"));
                } else {
                    // A reply with no flag is treated like no reply.
                    callback.onSuccess();
                }
            } else {
                callback.onSuccess();
            }
        } catch (Exception e) {
            callback.onSuccess();
        }
    }
}
