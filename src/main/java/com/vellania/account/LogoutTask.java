/*
 * Worker thread started by AccountManager2.logout. It GETs the logout URL and, on a "success"
 * flag, clears local Vellania data and marks that a login is needed. It then POSTs the device-info
 * body to the initial-login URL and applies that reply when its own flag is "success". Once the
 * logout succeeded and the body was built, it posts 1 to the handler whatever the initial login
 * returned. Any earlier failure or uncaught exception posts 0.
 */
package com.vellania.account;

import android.content.Context;
import android.os.Handler;

import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaDataParser;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.Vellania;
import com.vellania.engine.ServerConfig;

import org.json.JSONException;
import org.json.JSONObject;

class LogoutTask extends Thread
{
  private final Context context;
  private final Handler handler;
  private final String url;

  LogoutTask(String url, Context context, Handler handler)
  {
    this.url = url;
    this.context = context;
    this.handler = handler;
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
        String flag = CommonClass.getJsonString(new JSONObject(new String(response)), "flag");
        if (flag != null)
        {
          if (flag.equals("success"))
          {
            // Clearing happens before the initial login, so the reply applied below is written
            // after the wipe and is not erased by it.
            Vellania.clearVellaniaData(this.context);
            ConfigStore.getInstance(this.context).setNeedLogin(true);
            // The IMEI and partner ID are appended without URL encoding.
            StringBuilder loginUrlBuilder = new StringBuilder(String.valueOf(CommonClass.GetReplaceUrl(ServerConfig.initLoginUrl, this.context))).append("&fd_imei=");
            loginUrlBuilder.append(Vellania.GetImei(this.context)).append("&fd_from=");
            String loginUrl = loginUrlBuilder.append(Vellania.GetPartnersID(this.context)).toString();
            String deviceInfo = CommonClass.getDeviceinfo(this.context);
            byte[] deviceInfoBytes = deviceInfo.getBytes();
            String contentType = Vellania.GetPostContentType();
            if (deviceInfoBytes != null)
            {
              byte[] head = Vellania.GetPostHead();
              byte[] content = Vellania.GetPostContent("deviceinfo", null, deviceInfoBytes);
              byte[] end = Vellania.GetPostEnd();
              // Same layout as AccountManager2.buildPostBody: head, one deviceinfo part and the
              // end, copied back to back.
              byte[] body = new byte[head.length + content.length + end.length];
              System.arraycopy(head, 0, body, 0, head.length);
              int contentOffset = head.length;
              System.arraycopy(content, 0, body, contentOffset, content.length);
              int endOffset = contentOffset + content.length;
              System.arraycopy(end, 0, body, endOffset, end.length);
              byte[] loginResponse = CommonClass.GetDataFromUrlByPostData(loginUrl, body, contentType);
              if (loginResponse != null)
              {
                try
                {
                  JSONObject loginJson = new JSONObject(CommonClass.bytes2String(loginResponse));
                  // A reply that is not valid JSON or lacks "flag" is treated like any other
                  // unsuccessful initial login.
                  String loginFlag = loginJson.getString("flag");
                  if (loginFlag.equals("success"))
                    VellaniaDataParser.applyLoginResponse(this.context, loginJson);
                }
                catch (JSONException e)
                {
                }
              }
              // Sent even when loginResponse is null or its flag is not "success". Only a
              // non-JSONException, for example one thrown by applyLoginResponse, escapes to the
              // outer catch and turns the result into 0.
              this.handler.sendEmptyMessage(1);
            }
            else
              this.handler.sendEmptyMessage(0);
          }
          else
            this.handler.sendEmptyMessage(0);
        }
        else
          this.handler.sendEmptyMessage(0);
      }
      else
        this.handler.sendEmptyMessage(0);
    }
    catch (Exception e)
    {
      this.handler.sendEmptyMessage(0);
    }
  }
}
