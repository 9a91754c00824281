package com.vellania.friendsmodel.profile;

import android.app.Dialog;

import com.vellania.ui.MenuListener;

/**
 * Profile menu of a stranger: item 0 adds him as a friend, item 1 takes him out of the black list
 * or asks to put him in, depending on isBlacklisted.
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
