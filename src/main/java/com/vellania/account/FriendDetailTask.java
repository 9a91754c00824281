package com.vellania.account;

import android.content.Context;

import com.vellania.core.CommonClass;

import org.json.JSONObject;

/**
 * Fetches one friend's details by POSTing the device info, and delivers the "data" object of the
 * response.
 */
class FriendDetailTask extends Thread
{
  private final JsonObjectCallback callback;
  private final Context context;
  private final String url;

  FriendDetailTask(Context paramContext, JsonObjectCallback paramJsonObjectCallback, String paramString)
  {
    this.context = paramContext;
    this.callback = paramJsonObjectCallback;
    this.url = paramString;
  }

  @Override
  public void run()
  {
    // i stays 1 until data is delivered. If it is still 1 at the end, the task reports onFailure.
    super.run();
    int i = 1;
    try
    {
      byte[] arrayOfByte = AccountManager2.buildPostBody(this.context);
      String str1 = AccountManager2.getPostContentType();
      byte[] arrayOfByte2 = null;
      if (arrayOfByte != null)
      {
        // onSuccess fires before the request is sent, so callers get onSuccess followed by either
        // onData or onFailure.
        if (this.callback != null)
          this.callback.onSuccess();
        arrayOfByte2 = CommonClass.GetDataFromUrlByPostData(this.url, arrayOfByte, str1);
      }
      if ((arrayOfByte2 != null) && (arrayOfByte2.length > 0))
      {
        String str2 = new String(arrayOfByte2);
        JSONObject localJSONObject1 = new JSONObject(str2);
        String str3 = CommonClass.getJsonString(localJSONObject1, "flag");
        if ((str3 != null) && (str3.equals("success")))
        {
          JSONObject localJSONObject2 = CommonClass.getJSONObject(localJSONObject1, "data");
          if (localJSONObject2 != null)
          {
            i = 0;
            if (this.callback != null)
              this.callback.onData(localJSONObject2);
          }
        }
      }
    }
    catch (Exception localException)
    {
    }
    if ((this.callback != null) && (i != 0))
      this.callback.onFailure();
  }
}
