/*
 * Clicking opens the profile's info editor for the "age" field, prefilled with the loaded user's
 * birthday.
 */
package com.vellania.friendsmodel.profile;

import android.view.View;

class AgeEditClickListener implements View.OnClickListener {
    final VellaniaUserInfo profile;

  AgeEditClickListener(VellaniaUserInfo profile) {
    this.profile = profile;
  }

  @Override
  public void onClick(View v) {
    profile.openEditInfo("age", profile.userInfo.birthday);
  }
}
