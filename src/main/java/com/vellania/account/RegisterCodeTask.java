/*
 * Worker thread started by AccountManager2.requestRegisterCode. It GETs its URL and turns the
 * reply's flag into one message for the activity. "success" sends MSG_SUCCESS and
 * "need_register_code" sends MSG_NEED_REGISTER_CODE, both with the data object as msg.obj.
 * "register_code_error" and "mobileinvalid" send their own codes, and anything else sends
 * MSG_ERROR.
 */
package com.vellania.account;

import android.os.Message;

import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;

import org.json.JSONObject;

class RegisterCodeTask extends Thread
{
  private final VellaniaActivity activity;
  private final String url;

  RegisterCodeTask(String url, VellaniaActivity activity)
  {
    this.url = url;
    this.activity = activity;
  }

  @Override
  public void run()
  {
    super.run();
    try
    {
      byte[] response = CommonClass.GetDataFromUrl(this.url);
      if ((response != null) && (response.length > 0))
      {
        // The reply is decoded with CommonClass.bytes2String, whereas the friend and group tasks
        // use new String(response).
        JSONObject json = new JSONObject(CommonClass.bytes2String(response));
        String flag = CommonClass.getJsonString(json, "flag");
        if (flag != null)
        {
          if (flag.equals("success"))
          {
            JSONObject data = CommonClass.getJSONObject(json, "data");
            Message msg = new Message();
            msg.obj = data;
            msg.what = AccountManager2.MSG_SUCCESS;
            this.activity.SendMessage(msg);
            return;
          }
          if (flag.equals("need_register_code"))
          {
            JSONObject data = CommonClass.getJSONObject(json, "data");
            Message msg = new Message();
            msg.obj = data;
            msg.what = AccountManager2.MSG_NEED_REGISTER_CODE;
            this.activity.SendMessage(msg);
            return;
          }
          if (flag.equals("register_code_error"))
          {
            this.activity.SendEmptyMessage(AccountManager2.MSG_REGISTER_CODE_ERROR);
            return;
          }
          if (flag.equals("mobileinvalid"))
          {
            this.activity.SendEmptyMessage(AccountManager2.MSG_MOBILE_INVALID);
            return;
          }
          // An unrecognised flag is treated the same as a missing flag or an empty reply.
          this.activity.SendEmptyMessage(AccountManager2.MSG_ERROR);
          return;
        }
        this.activity.SendEmptyMessage(AccountManager2.MSG_ERROR);
        return;
      }
      this.activity.SendEmptyMessage(AccountManager2.MSG_ERROR);
      return;
    }
    catch (Exception e)
    {
      // SendMessage and SendEmptyMessage run inside the try. If either throws, this catch sends
      // MSG_ERROR as a second message.
      this.activity.SendEmptyMessage(AccountManager2.MSG_ERROR);
    }
  }
}
