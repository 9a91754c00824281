package com.vellania.account;

import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.core.VellaniaDataParser;
import com.vellania.engine.ConfigStore;
import com.vellania.friendsmodel.ContactSyncer;

import org.json.JSONObject;

/**
 * Submits the SMS verification by POSTing the device info. On success it stores the login, marks
 * the account verified, and starts a contact sync for newly registered accounts.
 */
class VerifyCodeTask extends Thread
{
  private final VellaniaActivity activity;
  private final String url;

  VerifyCodeTask(VellaniaActivity paramVellaniaActivity, String paramString)
  {
    this.activity = paramVellaniaActivity;
    this.url = paramString;
  }

  @Override
  public void run()
  {
    boolean bool1 = false;
    super.run();
    try
    {
      byte[] arrayOfByte1 = AccountManager2.buildPostBody(this.activity);
      String str1 = AccountManager2.getPostContentType();
      byte[] arrayOfByte2 = null;
      if (arrayOfByte1 != null)
      {
        arrayOfByte2 = CommonClass.GetDataFromUrlByPostData(this.url, arrayOfByte1, str1);
      }
      // An empty or null response is reported as a failure, like the other failure paths here.
      if ((arrayOfByte2 != null) && (arrayOfByte2.length > 0))
      {
        String str2 = CommonClass.bytes2String(arrayOfByte2);
        JSONObject localJSONObject1 = new JSONObject(str2);
        String str3 = CommonClass.getJsonString(localJSONObject1, "flag");
        if (str3 != null)
        {
          if (str3.equals("success"))
          {
            JSONObject localJSONObject2 = CommonClass.getJSONObject(localJSONObject1, "data");
            if (localJSONObject2 != null)
            {
              VellaniaDataParser.applyLoginResponse(this.activity, localJSONObject1);
              int j = CommonClass.getJSONInt(localJSONObject2, "addfriendsetting");
              ConfigStore localConfigStore = ConfigStore.getInstance(this.activity);
              if (j == 1)
                bool1 = true;
              localConfigStore.setBeAddNeedVerify(bool1);
              // Status true marks a completed verification. needLogin is cleared so that the next
              // start does not ask for login again.
              ConfigStore.getInstance(this.activity).setStatus(true);
              if (ConfigStore.getInstance(this.activity).isNeedLogin())
                ConfigStore.getInstance(this.activity).setNeedLogin(false);
              // A value of 1 for ifreg starts the contact sync. It runs before the activity is
              // told that registration is OK.
              if (CommonClass.getJSONInt(localJSONObject2, "ifreg") == 1)
                new ContactSyncer(this.activity).startSync();
            }
            // MSG_REGISTER_OK is sent on success even when "data" is missing, in which case
            // nothing has been stored.
            this.activity.SendEmptyMessage(AccountManager2.MSG_REGISTER_OK);
          }
          else if (str3.equals("sms_code_error"))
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
    catch (Exception localException)
    {
      this.activity.SendEmptyMessage(AccountManager2.MSG_REGISTER_FAILED);
    }
  }
}
