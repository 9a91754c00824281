package com.vellania.account;

import android.content.Context;

import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaDataParser;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.Vellania;

import org.json.JSONObject;

/**
 * Posts the device info to the registration URL and maps the server's "flag" to exactly one
 * callback. Any exception, and any flag it does not recognise, ends in onFailure.
 */
class RegisterTask extends Thread
{
  private final RegisterCallback callback;
  private final boolean clearData;
  private final Context context;
  private final String url;

  RegisterTask(Context paramContext, String paramString, boolean paramBoolean, RegisterCallback paramRegisterCallback)
  {
    this.context = paramContext;
    this.url = paramString;
    this.clearData = paramBoolean;
    this.callback = paramRegisterCallback;
  }

  @Override
  public void run()
  {
    // Returns immediately, because Thread.run with no Runnable does nothing.
    super.run();
    try
    {
      byte[] arrayOfByte1 = AccountManager2.buildPostBody(this.context);
      String str1 = AccountManager2.getPostContentType();
      if (arrayOfByte1 != null)
      {
        byte[] arrayOfByte2 = CommonClass.GetDataFromUrlByPostData(this.url, arrayOfByte1, str1);
        if ((arrayOfByte2 != null) && (arrayOfByte2.length > 0))
        {
          String str2 = new String(arrayOfByte2);
          JSONObject localJSONObject1 = new JSONObject(str2);
          String str3 = CommonClass.getJsonString(localJSONObject1, "flag");
          if (str3 != null)
          {
            if (str3.equals("success"))
            {
              // When clearData is set, the local Vellania data is wiped before the new login
              // response is saved, so nothing from the previous account is left behind.
              if (this.clearData)
              {
                Context localContext = this.context;
                Vellania.clearVellaniaData(localContext);
              }
              JSONObject localJSONObject2 = CommonClass.getJSONObject(localJSONObject1, "data");
              // The add-friend verification setting is saved from "data" before the null check on
              // "data" just below, so this line runs whether or not "data" is present.
              int j = CommonClass.getJSONInt(localJSONObject2, "addfriendsetting");
              ConfigStore localConfigStore = ConfigStore.getInstance(this.context);
              localConfigStore.setBeAddNeedVerify(j == 1);
              // Only a response that has a "data" object counts as success. A success flag with no
              // data reports onFailure.
              if (localJSONObject2 != null)
              {
                VellaniaDataParser.applyLoginResponse(this.context, localJSONObject1);
                // Registration stores status false, while VerifyCodeTask stores true after SMS
                // verification.
                ConfigStore.getInstance(this.context).setStatus(false);
                if (this.callback != null)
                  this.callback.onSuccess();
              }
              else if (this.callback != null)
                this.callback.onFailure();
            }
            else if (str3.equals("passnosame"))
            {
              if (this.callback != null)
                this.callback.onPasswordMismatch();
            }
            else if (str3.equals("passformaterr"))
            {
              if (this.callback != null)
                this.callback.onPasswordFormatError();
            }
            else if (str3.equals("accountexist"))
            {
              if (this.callback != null)
                this.callback.onAccountExists();
            }
            else if (str3.equals("need_register_code"))
            {
              // Passes on the server's code image URL and key. RequestRegisterCode sends the key
              // back along with the code the user typed.
              JSONObject localJSONObject3 = CommonClass.getJSONObject(localJSONObject1, "data");
              String str4 = CommonClass.getJsonString(localJSONObject3, "url");
              String str5 = CommonClass.getJsonString(localJSONObject3, "key");
              if (this.callback != null)
                this.callback.onNeedRegisterCode(str4, str5);
            }
            else if (str3.equals("register_code_error"))
            {
              if (this.callback != null)
                this.callback.onRegisterCodeError();
            }
            else if (str3.equals("accountinvalid"))
            {
              if (this.callback != null)
                this.callback.onAccountInvalid();
            }
            else if (str3.equals("passlimit"))
            {
              if (this.callback != null)
              {
                String str6 = CommonClass.getJsonString(localJSONObject1, "info");
                this.callback.onPasswordLimit(str6);
              }
            }
            else if (this.callback != null)
              this.callback.onFailure();
          }
          else if (this.callback != null)
            this.callback.onFailure();
        }
        else if (this.callback != null)
          this.callback.onFailure();
      }
      else if (this.callback != null)
        this.callback.onFailure();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      if (this.callback != null)
        this.callback.onFailure();
    }
  }
}
