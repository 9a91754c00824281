/*
 * Confirms deleting a friend: the left button sends the delete request for the stored friend id,
 * and the right button and a cancel request only close the dialog.
 */
package com.vellania.friendsmodel.profile;

import android.app.Dialog;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaHttpTask;
import com.vellania.engine.ServerConfig;
import com.vellania.ui.DialogButtonListener;

class FriendRequestDialogListener implements DialogButtonListener {
    final VellaniaUserInfo profile;
  private final String friendId;

  FriendRequestDialogListener(VellaniaUserInfo profile, String id) {
    this.profile = profile;
    friendId = id;
  }

  @Override
  public void onRightButtonClick(Dialog dialog) {
    dialog.cancel();
  }

  @Override
  public void onLeftButtonClick(Dialog dialog) {
    // Marks the pending request as a friend delete on the shared profile before the task is
    // created.
    profile.requestType = profile.REQ_DELETE_FRIEND;
    // The base URL's placeholders are replaced against the application context, then the friend id
    // is appended unencoded.
    String deleteUrl = CommonClass.GetReplaceUrl(ServerConfig.delFriendUrl,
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
