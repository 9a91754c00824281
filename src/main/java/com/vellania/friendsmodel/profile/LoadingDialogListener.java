/*
 * Confirms making an avatar the friend's default head: the left button shows a loading dialog and
 * starts the request, whose outcome comes back through LoadCallback.
 */
package com.vellania.friendsmodel.profile;

import android.app.Dialog;

import com.vellania.common.RR;
import com.vellania.friendsmodel.FriendsHelper;
import com.vellania.ui.DialogButtonListener;

class LoadingDialogListener implements DialogButtonListener {
    final VellaniaUserInfo profile;

  private final String friendId;

  LoadingDialogListener(VellaniaUserInfo profile, String userId) {
    this.profile = profile;
    friendId = userId;
  }

  @Override
  public void onRightButtonClick(Dialog dialog) {
    dialog.cancel();
  }

  @Override
  public void onLeftButtonClick(Dialog dialog) {
    // Null or empty ids skip the request, but the dialog still closes.
    if (friendId != null && friendId.length() > 0) {
      profile.ShowLoadingDialog(
          profile.getString(RR.string.xxxxxx_Loading_Data),
          false);
      FriendsHelper.setDefaultHeadImage(profile, friendId,
          new LoadCallback(this, friendId));
    }
    dialog.cancel();
  }

  /**
   * Does nothing, unlike the two button handlers, which both cancel the dialog.
   */
  @Override
  public void onCancelRequested(Dialog dialog) {
  }
}
