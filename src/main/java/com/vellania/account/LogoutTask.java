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

/**
 * Logs out on the server. On success it clears local data, marks that a login is needed, and at
 * once performs the initial login from the device's IMEI and partner ID.
 */
class LogoutTask extends Thread
{
  private final Context context;
  private final Handler handler;
  private final String url;

  LogoutTask(String paramString, Context paramContext, Handler paramHandler)
  {
    this.url = paramString;
    this.context = paramContext;
    this.handler = paramHandler;
  }

  @Override
  public void run()
  {
    super.run();
    try
    {
      byte[] arrayOfByte1 = CommonClass.GetDataFromUrl(this.url);
      if ((arrayOfByte1 != null) && (arrayOfByte1.length > 0))
      {
        String str1 = new String(arrayOfByte1);
        String str2 = CommonClass.getJsonString(new JSONObject(str1), "flag");
        if (str2 != null)
        {
          if (str2.equals("success"))
          {
            // Local data is wiped before the initial login so that its response replaces the old
            // account instead of being merged with it.
            Vellania.clearVellaniaData(this.context);
            ConfigStore.getInstance(this.context).setNeedLogin(true);
            StringBuilder localStringBuilder1 = new StringBuilder(String.valueOf(CommonClass.GetReplaceUrl(ServerConfig.initLoginUrl, this.context))).append("&fd_imei=");
            String str3 = Vellania.GetImei(this.context);
            StringBuilder localStringBuilder2 = localStringBuilder1.append(str3).append("&fd_from=");
            String str4 = Vellania.GetPartnersID(this.context);
            String str5 = localStringBuilder2.append(str4).toString();
            String str6 = CommonClass.getDeviceinfo(this.context);
            byte[] arrayOfByte2 = str6.getBytes();
            String str7 = Vellania.GetPostContentType();
            if (arrayOfByte2 != null)
            {
              byte[] arrayOfByte3 = Vellania.GetPostHead();
              byte[] arrayOfByte4 = Vellania.GetPostContent("deviceinfo", null, arrayOfByte2);
              byte[] arrayOfByte5 = Vellania.GetPostEnd();
              byte[] arrayOfByte6 = new byte[arrayOfByte3.length + arrayOfByte4.length + arrayOfByte5.length];
              System.arraycopy(arrayOfByte3, 0, arrayOfByte6, 0, arrayOfByte3.length);
              int i = arrayOfByte3.length + 0;
              System.arraycopy(arrayOfByte4, 0, arrayOfByte6, i, arrayOfByte4.length);
              int j = i + arrayOfByte4.length;
              System.arraycopy(arrayOfByte5, 0, arrayOfByte6, j, arrayOfByte5.length);
              int k = j + arrayOfByte5.length;
              byte[] arrayOfByte7 = CommonClass.GetDataFromUrlByPostData(str5, arrayOfByte6, str7);
              // Message 1 is sent even when the initial login returns nothing or a flag other than
              // success. The server logout itself succeeded, so logout is reported as done either
              // way.
              if (arrayOfByte7 != null)
              {
                try
                {
                  String str8 = CommonClass.bytes2String(arrayOfByte7);
                  JSONObject localJSONObject3 = new JSONObject(str8);
                  // A reply that is not valid JSON or lacks "flag" is treated like any other
                  // unsuccessful initial login.
                  String str9 = localJSONObject3.getString("flag");
                  if (str9.equals("success"))
                    VellaniaDataParser.applyLoginResponse(this.context, localJSONObject3);
                }
                catch (JSONException localJSONException)
                {
                }
              }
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
    catch (Exception localException)
    {
      this.handler.sendEmptyMessage(0);
    }
  }
}
