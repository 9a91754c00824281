/*
 * Worker thread started by AccountManager2.registerAccount. It POSTs the device-info body to the
 * registration URL and maps the reply's flag onto one RegisterCallback method. On "success" it
 * saves the login response and settings locally before calling onSuccess. Each known error flag
 * has its own method. An unknown or missing flag, an empty reply, a null body or an exception ends
 * in onFailure.
 */
package com.vellania.account;

import android.content.Context;

import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaDataParser;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.Vellania;

import org.json.JSONObject;

class RegisterTask extends Thread
{
  private final RegisterCallback callback;
  private final boolean clearData;
  private final Context context;
  private final String url;

  RegisterTask(Context context, String url, boolean clearData, RegisterCallback callback)
  {
    this.context = context;
    this.url = url;
    this.clearData = clearData;
    this.callback = callback;
  }

  @Override
  public void run()
  {
    super.run();
    try
    {
      byte[] postBody = AccountManager2.buildPostBody(this.context);
      String contentType = AccountManager2.getPostContentType();
      if (postBody != null)
      {
        byte[] response = CommonClass.GetDataFromUrlByPostData(this.url, postBody, contentType);
        if ((response != null) && (response.length > 0))
        {
          JSONObject json = new JSONObject(new String(response));
          String flag = CommonClass.getJsonString(json, "flag");
          if (flag != null)
          {
            if (flag.equals("success"))
            {
              // When clearData is set, the local Vellania data is wiped before the new login
              // response is saved, so nothing from the previous account is left behind.
              if (this.clearData)
              {
                Vellania.clearVellaniaData(this.context);
              }
              JSONObject data = CommonClass.getJSONObject(json, "data");
              // This runs before data is null-checked. Like the clearing above, it is not undone
              // if the reply then ends in onFailure. An addfriendsetting of 1 stores true; any
              // other value stores false.
              int addFriendSetting = CommonClass.getJSONInt(data, "addfriendsetting");
              ConfigStore.getInstance(this.context).setBeAddNeedVerify(addFriendSetting == 1);
              if (data != null)
              {
                // The whole reply, not just data, goes to applyLoginResponse. Status is then set
                // to false, whereas VerifyCodeTask sets it to true.
                VellaniaDataParser.applyLoginResponse(this.context, json);
                ConfigStore.getInstance(this.context).setStatus(false);
                if (this.callback != null)
                  this.callback.onSuccess();
              }
              else if (this.callback != null)
                this.callback.onFailure();
            }
            else if (flag.equals("passnosame"))
            {
              if (this.callback != null)
                this.callback.onPasswordMismatch();
            }
            else if (flag.equals("passformaterr"))
            {
              if (this.callback != null)
                this.callback.onPasswordFormatError();
            }
            else if (flag.equals("accountexist"))
            {
              if (this.callback != null)
                this.callback.onAccountExists();
            }
            else if (flag.equals("need_register_code"))
            {
              JSONObject data = CommonClass.getJSONObject(json, "data");
              // url and key are read from data and passed on unchecked, so either may be whatever
              // getJsonString returns for a missing key.
              String codeImageUrl = CommonClass.getJsonString(data, "url");
              String key = CommonClass.getJsonString(data, "key");
              if (this.callback != null)
                this.callback.onNeedRegisterCode(codeImageUrl, key);
            }
            else if (flag.equals("register_code_error"))
            {
              if (this.callback != null)
                this.callback.onRegisterCodeError();
            }
            else if (flag.equals("accountinvalid"))
            {
              if (this.callback != null)
                this.callback.onAccountInvalid();
            }
            else if (flag.equals("passlimit"))
            {
              if (this.callback != null)
              {
                // info is read from the top level of the reply, not from data, and is fetched only
                // when a callback exists.
                String info = CommonClass.getJsonString(json, "info");
                this.callback.onPasswordLimit(info);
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
    catch (Exception e)
    {
      // Exceptions thrown by callback methods also land here, so a callback that throws in
      // onSuccess is then also given onFailure.
      e.printStackTrace();
      if (this.callback != null)
        this.callback.onFailure();
    }
  }
}
