/*
 * Worker thread started by AccountManager2.submitVerifyCode. It POSTs the device-info body to the
 * given URL and reports to the activity with MSG_REGISTER_OK, MSG_SMS_CODE_ERROR or
 * MSG_REGISTER_FAILED. On success with a data object it saves the login response, stores the
 * friend-add setting and sets the status to true. It also clears the need-login flag that
 * LogoutTask sets, and starts a contact sync when ifreg is 1.
 */
package com.vellania.account;

import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.core.VellaniaDataParser;
import com.vellania.engine.ConfigStore;
import com.vellania.friendsmodel.ContactSyncer;

import org.json.JSONObject;

class VerifyCodeTask extends Thread
{
  private final VellaniaActivity activity;
  private final String url;

  VerifyCodeTask(VellaniaActivity activity, String url)
  {
    this.activity = activity;
    this.url = url;
  }

  @Override
  public void run()
  {
    // Stays false unless the reply's addfriendsetting is exactly 1.
    boolean beAddNeedVerify = false;
    super.run();
    try
    {
      byte[] postBody = AccountManager2.buildPostBody(this.activity);
      String contentType = AccountManager2.getPostContentType();
      byte[] response = null;
      if (postBody != null)
      {
        response = CommonClass.GetDataFromUrlByPostData(this.url, postBody, contentType);
      }
      // An empty or null response is reported as a failure, like the other failure paths here.
      if ((response != null) && (response.length > 0))
      {
        JSONObject json = new JSONObject(CommonClass.bytes2String(response));
        String flag = CommonClass.getJsonString(json, "flag");
        if (flag != null)
        {
          if (flag.equals("success"))
          {
            JSONObject data = CommonClass.getJSONObject(json, "data");
            // A "success" reply without data still sends MSG_REGISTER_OK, with nothing saved
            // locally.
            if (data != null)
            {
              VellaniaDataParser.applyLoginResponse(this.activity, json);
              int addFriendSetting = CommonClass.getJSONInt(data, "addfriendsetting");
              if (addFriendSetting == 1)
                beAddNeedVerify = true;
              ConfigStore.getInstance(this.activity).setBeAddNeedVerify(beAddNeedVerify);
              ConfigStore.getInstance(this.activity).setStatus(true);
              // LogoutTask sets this flag to true, and a successful verification is what resets it
              // here.
              if (ConfigStore.getInstance(this.activity).isNeedLogin())
                ConfigStore.getInstance(this.activity).setNeedLogin(false);
              if (CommonClass.getJSONInt(data, "ifreg") == 1)
                new ContactSyncer(this.activity).startSync();
            }
            this.activity.SendEmptyMessage(AccountManager2.MSG_REGISTER_OK);
          }
          else if (flag.equals("sms_code_error"))
          {
            this.activity.SendEmptyMessage(AccountManager2.MSG_SMS_CODE_ERROR);
          }
          else
          {
            this.activity.SendEmptyMessage(AccountManager2.MSG_REGISTER_FAILED);
          }
        }
        else
          this.activity.SendEmptyMessage(AccountManager2.MSG_REGISTER_FAILED);
      }
      else
        this.activity.SendEmptyMessage(AccountManager2.MSG_REGISTER_FAILED);
    }
    catch (Exception e)
    {
      // An exception raised after applyLoginResponse still sends MSG_REGISTER_FAILED, even though
      // the login data has already been saved.
      this.activity.SendEmptyMessage(AccountManager2.MSG_REGISTER_FAILED);
    }
  }
}
