package com.vellania.account;

import android.os.Message;

import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;

import org.json.JSONObject;

/**
 * Requests a registration code or verifies one, and reports the result to the activity as an
 * AccountManager2 message code. Every path sends exactly one message.
 */
class RegisterCodeTask extends Thread
{
  private final VellaniaActivity activity;
  private final String url;

  RegisterCodeTask(String paramString, VellaniaActivity paramVellaniaActivity)
  {
    this.url = paramString;
    this.activity = paramVellaniaActivity;
  }

  @Override
  public void run()
  {
    super.run();
    try
    {
      byte[] arrayOfByte = CommonClass.GetDataFromUrl(this.url);
      if ((arrayOfByte != null) && (arrayOfByte.length > 0))
      {
        String str1 = CommonClass.bytes2String(arrayOfByte);
        JSONObject localJSONObject1 = new JSONObject(str1);
        String str2 = CommonClass.getJsonString(localJSONObject1, "flag");
        if (str2 != null)
        {
          if (str2.equals("success"))
          {
            // "data" can be null here. The success message then carries a null obj.
            JSONObject localJSONObject2 = CommonClass.getJSONObject(localJSONObject1, "data");
            Message localMessage3 = new Message();
            localMessage3.obj = localJSONObject2;
            localMessage3.what = AccountManager2.MSG_SUCCESS;
            this.activity.SendMessage(localMessage3);
            return;
          }
          if (str2.equals("need_register_code"))
          {
            JSONObject localJSONObject3 = CommonClass.getJSONObject(localJSONObject1, "data");
            Message localMessage2 = new Message();
            localMessage2.obj = localJSONObject3;
            localMessage2.what = AccountManager2.MSG_NEED_REGISTER_CODE;
            this.activity.SendMessage(localMessage2);
            return;
          }
          if (str2.equals("register_code_error"))
          {
            this.activity.SendEmptyMessage(AccountManager2.MSG_REGISTER_CODE_ERROR);
            return;
          }
          if (str2.equals("mobileinvalid"))
          {
            this.activity.SendEmptyMessage(AccountManager2.MSG_MOBILE_INVALID);
            return;
          }
          // Any flag not listed above, such as an unknown one, is reported as MSG_ERROR (2).
          this.activity.SendEmptyMessage(AccountManager2.MSG_ERROR);
          return;
        }
        this.activity.SendEmptyMessage(AccountManager2.MSG_ERROR);
        return;
      }
      this.activity.SendEmptyMessage(AccountManager2.MSG_ERROR);
      return;
    }
    catch (Exception localException)
    {
      this.activity.SendEmptyMessage(AccountManager2.MSG_ERROR);
    }
  }
}
