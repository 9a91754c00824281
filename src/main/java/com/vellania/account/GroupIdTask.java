/*
 * Worker thread started by AccountManager2.queryGroupId. It fetches its URL with a plain GET, with
 * no POST body, and on a "success" flag passes the "gid" string from the reply's data to onData.
 */
package com.vellania.account;

import com.vellania.core.CommonClass;

import org.json.JSONObject;

class GroupIdTask extends Thread
{
  private final ObjectCallback callback;
  private final String url;

  GroupIdTask(String url, ObjectCallback callback)
  {
    this.url = url;
    this.callback = callback;
  }

  @Override
  public void run()
  {
    super.run();
    int failed = 1;
    try
    {
      byte[] response = CommonClass.GetDataFromUrl(this.url);
      if ((response != null) && (response.length > 0))
      {
        JSONObject json = new JSONObject(new String(response));
        String flag = CommonClass.getJsonString(json, "flag");
        if ((flag != null) && (flag.equals("success")))
        {
          // Cleared as soon as the flag matches, before data or gid has been read.
          failed = 0;
          JSONObject data = CommonClass.getJSONObject(json, "data");
          String gid = CommonClass.getJsonString(data, "gid");
          // The callback is not checked for null here. A null callback throws, and because failed
          // is already 0 that failure is silent.
          this.callback.onData(gid);
        }
      }
    }
    catch (Exception e)
    {
    }
    if ((failed != 0) && (this.callback != null))
      this.callback.onSuccess();
  }
}
