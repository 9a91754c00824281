package com.vellania.account;

import android.content.Context;

import com.vellania.core.CommonClass;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the friend list and delivers the "data.list" array.
 */
class FriendListTask extends Thread
{
  private final JsonArrayCallback callback;
  private final Context context;
  private final String url;

  FriendListTask(Context paramContext, JsonArrayCallback paramJsonArrayCallback, String paramString)
  {
    this.context = paramContext;
    this.callback = paramJsonArrayCallback;
    this.url = paramString;
  }

  @Override
  public void run()
  {
    super.run();
    int i = 1;
    try
    {
      byte[] arrayOfByte = AccountManager2.buildPostBody(this.context);
      String str1 = AccountManager2.getPostContentType();
      byte[] arrayOfByte2 = null;
      if (arrayOfByte != null)
      {
        // Here the meaning is reversed: onFailure fires before the request, and onSuccess fires at
        // the end only when no list was delivered. Callers depend on this order.
        if (this.callback != null)
          this.callback.onFailure();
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
            JSONArray localJSONArray = CommonClass.getJSONArray(localJSONObject2, "list");
            // With a null callback, i stays 1, but the final check also needs a callback, so
            // nothing is called.
            if ((this.callback != null) && (localJSONArray != null))
            {
              i = 0;
              this.callback.onData(localJSONArray);
            }
          }
        }
      }
    }
    catch (Exception localException)
    {
    }
    if ((this.callback != null) && (i != 0))
      this.callback.onSuccess();
  }
}
