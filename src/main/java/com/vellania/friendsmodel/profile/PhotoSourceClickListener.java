/*
 * Handles the photo source choice: index 0 opens the camera and index 1 the album, once the avatar
 * list is known to have room.
 */
package com.vellania.friendsmodel.profile;

import android.content.DialogInterface;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.friendsmodel.FriendsHelper;

class PhotoSourceClickListener implements DialogInterface.OnClickListener {
    final VellaniaUserInfo profile;

  PhotoSourceClickListener(VellaniaUserInfo profile) {
    this.profile = profile;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    int listSize = profile.avatarAdapter.getListSize();
    // A limit of N with N or more avatars shows an error tip, with N substituted for the "%"
    // placeholder, and opens nothing; a negative size is rejected the same way.
    if (listSize < 0 || listSize >= FriendsHelper.codeEightAlt) {
      profile.ShowTips(CommonClass.TIPS_ERROR, profile.getString(RR.string.xxxxxx_Selectimage_Tips_ToMax)
          .replace("%", String.valueOf(FriendsHelper.codeEightAlt)));
      return;
    }
    if (which == 0) {
      // 照相机
      profile.openCamera();
    } else if (which == 1) {
      // sd卡
      profile.openAlbum();
    }
  }
}
