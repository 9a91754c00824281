/*
 * Worker thread started by AccountManager2.updateGroupName. It fetches its URL with a plain GET
 * and on a "success" flag passes the reply's "data" object to onData, unchecked.
 */
package com.vellania.account;

import com.vellania.core.CommonClass;

import org.json.JSONObject;

class GroupNameTask extends Thread
{
  private final ObjectCallback callback;
  private final String url;

  GroupNameTask(String url, ObjectCallback callback)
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
          // failed is cleared before the callback runs. An exception thrown inside onData is
          // swallowed, and onSuccess is not called afterwards.
          failed = 0;
          JSONObject data = CommonClass.getJSONObject(json, "data");
          if (this.callback != null)
            this.callback.onData(data);
        }
      }
    }
    catch (Exception e)
    {
    }
    // Reached with failed still 1 on an empty reply, a missing or different flag, or an exception
    // raised before the flag matched.
    if ((failed != 0) && (this.callback != null))
      this.callback.onSuccess();
  }
}
