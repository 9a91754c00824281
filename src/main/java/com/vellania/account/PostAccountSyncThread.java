/*
 * Posts the account body built by AccountManager2 to a URL on its own thread and turns the JSON
 * reply into one AccountCallback outcome, called on this thread. On a "success" flag it can first
 * wipe local data, then applies the login response and clears the stored status. A reply without
 * data, an "auth" flag, or an "accountnoexist" flag each maps to its own outcome. An empty reply
 * counts as a network error only when the device has no network. A null body, any other flag, or
 * any exception gives onFailure.
 */
package com.vellania.account;

import android.content.Context;

import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaDataParser;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.Vellania;
import com.vellania.image.NetworkUtil;

import org.json.JSONObject;

class PostAccountSyncThread extends Thread {
    final AccountManager2 accountManager;
    private final Context context;
    private final String url;
    /**
     * When true, local data is cleared on a success reply before the new login data is applied.
     */
    private final boolean clearData;
    private final AccountCallback callback;

    PostAccountSyncThread(AccountManager2 manager, Context ctx, String url, boolean clearData, AccountCallback callback) {
        super();
        this.accountManager = manager;
        this.context = ctx;
        this.url = url;
        this.clearData = clearData;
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
                    String responseJson = new String(responseData);
                    JSONObject json = new JSONObject(responseJson);
                    String flag = CommonClass.getJsonString(json, "flag");
                    if (flag != null) {
                        if (flag.equals("success")) {
                            // Clearing happens before the data check, so a success reply with no
                            // "data" object still wipes local data and then reports onNoData.
                            if (clearData) {
                                Vellania.clearVellaniaData(context);
                            }
                            JSONObject data = CommonClass.getJSONObject(json, "data");
                            if (data != null) {
                                // The whole reply, not just its "data" object, is handed to the
                                // parser.
                                VellaniaDataParser.applyLoginResponse(context, json);
                                ConfigStore.getInstance(context).setStatus(false);
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            } else if (callback != null) {
                                callback.onNoData();
                            }
                        } else if (flag.equals("auth")) {
                            // "auth" is reported the same way as a success reply without data.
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
                } else if (!NetworkUtil.isNetworkAvailable(context)) {
                    if (callback != null) {
                        callback.onNetworkError();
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
