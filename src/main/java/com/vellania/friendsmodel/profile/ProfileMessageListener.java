/*
 * Turns each add-friend outcome into one empty message posted to the profile: added, request
 * needed, already added or error.
 */
package com.vellania.friendsmodel.profile;

import com.vellania.friendsmodel.AddFriendCallback2;

class ProfileMessageListener implements AddFriendCallback2 {
    final VellaniaUserInfo profile;

  ProfileMessageListener(VellaniaUserInfo profile) {
    this.profile = profile;
  }

  @Override
  public void onAdded() {
    profile.SendEmptyMessage(profile.MSG_ADD_SUCCESS);
  }

  @Override
  public void onNeedRequest() {
    profile.SendEmptyMessage(profile.MSG_NEED_REQUEST);
  }

  @Override
  public void onAlreadyAdded() {
    profile.SendEmptyMessage(profile.MSG_ALREADY_ADDED);
  }

  @Override
  public void onError() {
    profile.SendEmptyMessage(profile.MSG_ADD_FAIL);
  }
}
