/*
 * Worker thread started by AccountManager2.queryAccountList. It POSTs the device-info body to its
 * URL and, when the reply's flag is "success", passes the "list" array inside "data" to onData.
 */
package com.vellania.account;

import android.content.Context;

import com.vellania.core.CommonClass;

import org.json.JSONArray;
import org.json.JSONObject;

class FriendListTask extends Thread
{
  private final JsonArrayCallback callback;
  private final Context context;
  private final String url;

  FriendListTask(Context context, JsonArrayCallback callback, String url)
  {
    this.context = context;
    this.callback = callback;
    this.url = url;
  }

  @Override
  public void run()
  {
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
          this.callback.onFailure();
        response = CommonClass.GetDataFromUrlByPostData(this.url, postBody, contentType);
      }
      // response stays null when buildPostBody returned null, so parsing is skipped in that case
      // as well.
      if ((response != null) && (response.length > 0))
      {
        JSONObject json = new JSONObject(new String(response));
        String flag = CommonClass.getJsonString(json, "flag");
        if ((flag != null) && (flag.equals("success")))
        {
          JSONObject data = CommonClass.getJSONObject(json, "data");
          if (data != null)
          {
            JSONArray list = CommonClass.getJSONArray(data, "list");
            // With a null callback, failed stays 1, but the final check also needs a callback, so
            // nothing is called.
            if ((this.callback != null) && (list != null))
            {
              // failed is cleared just before onData. An exception from onData ends in the empty
              // catch, and the final callback does not run.
              failed = 0;
              this.callback.onData(list);
            }
          }
        }
      }
    }
    catch (Exception e)
    {
    }
    if ((this.callback != null) && (failed != 0))
      this.callback.onSuccess();
  }
}
