/*
 * Loads the profile's user data off the UI thread: when opened from another app it first maps the
 * id and tries the local friend store; otherwise, or on a miss, it downloads the data for the
 * profile to parse.
 */
package com.vellania.friendsmodel.profile;

import com.vellania.core.CommonClass;
import com.vellania.engine.Vellania;
import com.vellania.engine.ServerConfig;

class LoadFriendDataThread extends Thread {
  
    final VellaniaUserInfo profile;

  LoadFriendDataThread(VellaniaUserInfo profile){
    this.profile = profile; 
  }

  @Override
  public void run() {
    super.run();
    try {
      // Loading is shown first, and every later path ends with a message: MSG_REFRESH for a local
      // hit, MSG_HANDLE_DATA after a download, MSG_LOAD_ERROR on any exception.
      profile.SendEmptyMessage(profile.MSG_SHOW_LOADING);
      boolean needRequest = true;
      // profile.fdid and userInfo are overwritten from this thread; a null userInfo from the store
      // falls through to the network request with the mapped fdid.
      if (profile.fromAppKey != null) {
        // 获取真实好友id
        profile.fdid = Vellania.getFdidFromOtherApp(
            profile, profile.fromAppKey, profile.fdid);
        // 从好友列表中读取
        profile.userInfo = profile.friendDao.getFriend(profile.fdid);
        if (profile.userInfo != null) {
          // 从本地拿到资源
          needRequest = false;
          profile.SendEmptyMessage(profile.MSG_REFRESH);
        }
      }
      if (needRequest) {
        // 从服务器取得数据
        String url = ServerConfig.mulUserIndexUrl;
        url = url + "&fdids=" + profile.fdid;
        url = CommonClass.GetReplaceUrl(url, profile);
        // The raw bytes are handed to the profile through a field; MSG_HANDLE_DATA tells it to parse
        // them. Any exception sends MSG_LOAD_ERROR.
        profile.fileBytes = CommonClass.GetDataFromUrl(url);
        profile.SendEmptyMessage(profile.MSG_HANDLE_DATA);
      }
    } catch (Exception e) {
      profile.SendEmptyMessage(profile.MSG_LOAD_ERROR);
    }
  }
}
