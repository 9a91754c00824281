package com.vellania.account;

import com.vellania.core.CommonClass;

import org.json.JSONObject;

/**
 * Renames a group and delivers the response's "data" object, which may be null, through onData.
 */
class GroupNameTask extends Thread
{
  private final ObjectCallback callback;
  private final String url;

  GroupNameTask(String paramString, ObjectCallback paramObjectCallback)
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
          // i is cleared before the callback runs. An exception thrown inside onData is swallowed,
          // and onSuccess is not called afterwards.
          i = 0;
          JSONObject localJSONObject2 = CommonClass.getJSONObject(localJSONObject1, "data");
          if (this.callback != null)
            this.callback.onData(localJSONObject2);
        }
      }
    }
    catch (Exception localException)
    {
    }
    // onSuccess is the not-delivered path, called for a missing response, a flag other than
    // success, or an exception.
    if ((i != 0) && (this.callback != null))
      this.callback.onSuccess();
  }
}
