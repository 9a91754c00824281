package com.vellania.friendsmodel.profile;

import android.view.View;

/**
 * Forwards a field click with true as the first argument to showContactMenuOrActivate.
 */
class SecondFieldClickListener implements View.OnClickListener {
    final VellaniaUserInfo profile;

  private final String fieldName;
  private final String fieldValue;

  SecondFieldClickListener(VellaniaUserInfo profile, String name, String value) {
    this.profile = profile;
    this.fieldName = name;
    this.fieldValue = value;
  }

  @Override
  public void onClick(View v) {
    profile.showContactMenuOrActivate(true, fieldName, fieldValue);
  }
}
