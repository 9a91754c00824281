/*
 * Confirms putting a friend on the black list: the left button sends the request with the stored
 * friend id, while the right button and a cancel request only dismiss the dialog.
 */
package com.vellania.friendsmodel.profile;

import android.app.Dialog;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaHttpTask;
import com.vellania.engine.ServerConfig;
import com.vellania.ui.DialogButtonListener;

class FriendActionDialogListener implements DialogButtonListener {
    final VellaniaUserInfo profile;
  private final String friendId;

  FriendActionDialogListener(VellaniaUserInfo profile, String id) {
    this.profile = profile;
    friendId = id;
  }

  @Override
  public void onRightButtonClick(Dialog dialog) {
    dialog.cancel();
  }

  @Override
  public void onLeftButtonClick(Dialog dialog) {
    // Marks the pending request as a black list add on the shared profile before the task starts.
    profile.requestType = profile.REQ_BLACKLIST_ADD;
    // The base URL's placeholders are replaced against the application context, then the friend id
    // is appended unencoded.
    String deleteUrl = CommonClass.GetReplaceUrl(ServerConfig.setBlackListUrl,
        profile.getApplicationContext())
        + "&friendid=" + friendId;
    new VellaniaHttpTask(profile).executeWithResId(deleteUrl,
        RR.string.xxxxxx_Loading_Data);
    dialog.cancel();
  }

  @Override
  public void onCancelRequested(Dialog dialog) {
    dialog.cancel();
  }
}
