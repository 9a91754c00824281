/*
 * Worker thread started by AccountManager2.queryAccountInfo. It POSTs the device-info body to its
 * URL, parses the reply as JSON, and passes the "data" object to the callback when "flag" is
 * "success".
 */
package com.vellania.account;

import android.content.Context;

import com.vellania.core.CommonClass;

import org.json.JSONObject;

class FriendDetailTask extends Thread
{
  private final JsonObjectCallback callback;
  private final Context context;
  private final String url;

  FriendDetailTask(Context context, JsonObjectCallback callback, String url)
  {
    this.context = context;
    this.callback = callback;
    this.url = url;
  }

  @Override
  public void run()
  {
    // failed stays 1 until data is delivered. If it is still 1 at the end, the task reports
    // onFailure.
    super.run();
    int failed = 1;
    try
    {
      byte[] postBody = AccountManager2.buildPostBody(this.context);
      String contentType = AccountManager2.getPostContentType();
      byte[] response = null;
      if (postBody != null)
      {
        if (this.callback != null)
          this.callback.onSuccess();
        response = CommonClass.GetDataFromUrlByPostData(this.url, postBody, contentType);
      }
      if ((response != null) && (response.length > 0))
      {
        JSONObject json = new JSONObject(new String(response));
        String flag = CommonClass.getJsonString(json, "flag");
        // A different flag, a missing data object, an empty reply, or an exception such as
        // malformed JSON all leave failed at 1.
        if ((flag != null) && (flag.equals("success")))
        {
          JSONObject data = CommonClass.getJSONObject(json, "data");
          if (data != null)
          {
            // failed is cleared before onData runs. An exception thrown by onData is therefore
            // swallowed, and onFailure is not called afterwards.
            failed = 0;
            if (this.callback != null)
              this.callback.onData(data);
          }
        }
      }
    }
    catch (Exception e)
    {
    }
    if ((this.callback != null) && (failed != 0))
      this.callback.onFailure();
  }
}
