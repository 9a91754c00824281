/*
 * Posts the account body built by AccountManager2 to a URL on its own thread and maps the JSON
 * reply to an AccountCallback outcome, called on this thread. A "success" flag with a "data"
 * object applies the login response, clears the stored status and gives onSuccess. A success
 * without data and an "auth" flag both give onNoData, and "accountnoexist" gives
 * onAccountNotExist. Any other or missing flag, or any exception, gives onFailure. Unlike
 * PostAccountSyncThread, it never clears local data first.
 */
package com.vellania.account;

import android.content.Context;

import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaDataParser;
import com.vellania.engine.ConfigStore;

import org.json.JSONObject;

class PostAccountThread extends Thread {
    final AccountManager2 accountManager;
    private final Context context;
    private final String url;
    private final AccountCallback callback;

    PostAccountThread(AccountManager2 manager, Context ctx, String url, AccountCallback callback) {
        super();
        this.accountManager = manager;
        this.context = ctx;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        try {
            byte[] postData = AccountManager2.buildPostBody(context);
            String contentType = AccountManager2.getPostContentType();
            if (postData != null) {
                byte[] responseData = CommonClass.GetDataFromUrlByPostData(url, postData, contentType);
                if (responseData != null && responseData.length > 0) {
                    // Decoded with the platform default charset before parsing.
                    String responseJson = new String(responseData);
                    JSONObject json = new JSONObject(responseJson);
                    String flag = CommonClass.getJsonString(json, "flag");
                    if (flag != null) {
                        if (flag.equals("success")) {
                            JSONObject data = CommonClass.getJSONObject(json, "data");
                            if (data != null) {
                                // The whole reply, not only its "data" object, goes to the parser;
                                // the status flag is cleared only after the parser returns.
                                VellaniaDataParser.applyLoginResponse(context, json);
                                ConfigStore.getInstance(context).setStatus(false);
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            } else if (callback != null) {
                                callback.onNoData();
                            }
                        } else if (flag.equals("auth")) {
                            if (callback != null) {
                                callback.onNoData();
                            }
                        } else if (flag.equals("accountnoexist")) {
                            if (callback != null) {
                                callback.onAccountNotExist();
                            }
                        } else if (callback != null) {
                            callback.onFailure();
                        }
                    } else if (callback != null) {
                        callback.onFailure();
                    }
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }
}
