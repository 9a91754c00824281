/*
 * Clicking opens the profile's info editor for the "name" field, prefilled with the loaded user's
 * name.
 */
package com.vellania.friendsmodel.profile;

import android.view.View;

class NameEditClickListener implements View.OnClickListener {
    final VellaniaUserInfo profile;

  NameEditClickListener(VellaniaUserInfo profile) {
    this.profile = profile;
  }

  @Override
  public void onClick(View v) {
    profile.openEditInfo("name", profile.userInfo.name);

  }
}
