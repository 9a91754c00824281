/*
 * Fetches the password-change URL on its own thread, parses the reply as JSON, and reports its
 * flag through the PasswordCallback on this same thread. The flags "success", "oldpasserr" and
 * "passformaterr" each map to their own callback method. Any other flag, a missing flag, an empty
 * reply, or an exception while fetching or parsing ends in onFailure. A null callback is allowed
 * and is simply skipped.
 */
package com.vellania.account;

import com.vellania.core.CommonClass;

import org.json.JSONObject;

class ChangePasswordThread extends Thread {
    final AccountManager2 accountManager;
    private final String url;
    private final PasswordCallback callback;

    ChangePasswordThread(AccountManager2 manager, String url, PasswordCallback callback) {
        super();
        this.accountManager = manager;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        try {
            byte[] data = CommonClass.GetDataFromUrl(url);
            // An empty reply is reported through onFailure.
            if (data != null && data.length > 0) {
                // Decoded with the platform default charset before JSON parsing.
                String responseJson = new String(data);
                JSONObject json = new JSONObject(responseJson);
                String resultCode = CommonClass.getJsonString(json, "flag");
                if (resultCode != null) {
                    String message;
                    if (resultCode.equals("success")) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else if (resultCode.equals("oldpasserr")) {
                        if (callback != null) {
                            callback.onOldPasswordError();
                        }
                    } else if (resultCode.equals("passformaterr")) {
                        // Only the format-error reply carries a message; its "info" text goes
                        // straight to onFormatError for display.
                        message = CommonClass.getJsonString(json, "info");
                        if (callback != null) {
                            callback.onFormatError(message);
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
