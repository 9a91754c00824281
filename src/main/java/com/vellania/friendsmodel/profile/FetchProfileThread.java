package com.vellania.friendsmodel.profile;

import android.os.Message;

import com.vellania.core.CommonClass;
import com.vellania.engine.EngineLog;
import com.vellania.engine.ServerConfig;

import org.json.JSONObject;

/**
 * Background fetch of extended profile info; it posts MSG_PROFILE_EXTRA with the "data" object, or
 * MSG_HIDE_LOADING_ONLY.
 */
class FetchProfileThread extends Thread {
    final VellaniaUserInfo profile;

  FetchProfileThread(VellaniaUserInfo profile) {
    this.profile = profile;
  }

  @Override
  public void run() {
    super.run();
    boolean suc = false;
    try {
      String url = ServerConfig.indexExtInfoUrl + "&fdid=" + profile.fdid;
      url = CommonClass.GetReplaceUrl(url, profile);
      if (null != url && url.length() > 0) {
        byte[] data = CommonClass.GetDataFromUrl(url);
        String dataStr = CommonClass.bytes2String(data);
        if (null != dataStr) {
          JSONObject jsonAll = new JSONObject(dataStr);
          String flag = CommonClass.getJsonString(jsonAll, "flag");
          // Only a "success" flag counts; any other reply, a parse error or an exception all end
          // up as MSG_HIDE_LOADING_ONLY.
          if (null != flag && flag.equals("success")) {
            JSONObject jsonData = CommonClass.getJSONObject(jsonAll, "data");

            Message msg = new Message();
            msg.what = profile.MSG_PROFILE_EXTRA;
            // jsonData may be null if "data" is absent, yet this still counts as success.
            msg.obj = jsonData;

            profile.SendMessage(msg);
            suc = true;
          }
        }
      }
    } catch (Exception e) {
      EngineLog.redLog(profile.tag, e.toString());
    }

    if (!suc) {
      profile.SendEmptyMessage(profile.MSG_HIDE_LOADING_ONLY);
    }
  }
}
