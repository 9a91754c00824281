/*
 * Clicking opens the profile's info editor for the "sex" field, prefilled with the loaded user's
 * sex value.
 */
package com.vellania.friendsmodel.profile;

import android.view.View;

class SexEditClickListener implements View.OnClickListener {
    final VellaniaUserInfo profile;

  SexEditClickListener(VellaniaUserInfo profile) {
    this.profile = profile;
  }

  @Override
  public void onClick(View v) {
    profile.openEditInfo("sex",  profile.userInfo.sex);
  }
}
