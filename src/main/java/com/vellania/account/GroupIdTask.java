package com.vellania.account;

import com.vellania.core.CommonClass;

import org.json.JSONObject;

/**
 * Looks up a group and delivers its "gid" string. The gid may be null when "data" or "gid" is
 * missing.
 */
class GroupIdTask extends Thread
{
  private final ObjectCallback callback;
  private final String url;

  GroupIdTask(String paramString, ObjectCallback paramObjectCallback)
  {
    this.url = paramString;
    this.callback = paramObjectCallback;
  }

  @Override
  public void run()
  {
    super.run();
    int i = 1;
    try
    {
      byte[] arrayOfByte = CommonClass.GetDataFromUrl(this.url);
      if ((arrayOfByte != null) && (arrayOfByte.length > 0))
      {
        String str1 = new String(arrayOfByte);
        JSONObject localJSONObject1 = new JSONObject(str1);
        String str2 = CommonClass.getJsonString(localJSONObject1, "flag");
        if ((str2 != null) && (str2.equals("success")))
        {
          i = 0;
          JSONObject localJSONObject2 = CommonClass.getJSONObject(localJSONObject1, "data");
          String str3 = CommonClass.getJsonString(localJSONObject2, "gid");
          // The callback is not checked for null here. A null callback throws, and because i is
          // already 0 that failure is silent.
          this.callback.onData(str3);
        }
      }
    }
    catch (Exception localException)
    {
    }
    if ((i != 0) && (this.callback != null))
      this.callback.onSuccess();
  }
}
