package com.vellania.friendsmodel.profile;

import android.app.Dialog;

import com.vellania.ui.MenuListener;

/**
 * Profile menu: item 0 edits the remark, item 1 deletes the user as a friend or as a stranger,
 * depending on isFriend.
 */
class ProfileOptionDialogListener implements MenuListener {
    final VellaniaUserInfo profile;

  ProfileOptionDialogListener(VellaniaUserInfo profile) {
    this.profile = profile;
  }

  @Override
  public void onCancel(Dialog dialog) {
  }

  @Override
  public void onItemSelected(Dialog dialog, int index) {
    if (index == 0) {
      profile.addFriend(profile.fdid, profile.name, null);
    } else if (index == 1) {
      if (profile.isBlacklisted) {
        profile.cancelBlacklist(profile.fdid);
      } else {
        profile.confirmMoveBlacklist(profile.fdid);
      }
    }
    // The dialog closes for every index, including ones with no action.
    dialog.cancel();
  }
}
