package com.vellania.friendsmodel.profile;

import android.view.View;

/**
 * Forwards a field click with false as the first argument to showContactMenuOrActivate.
 */
class FirstFieldClickListener implements View.OnClickListener {
    final VellaniaUserInfo profile;

  private final String fieldName;
  private final String fieldValue;

  FirstFieldClickListener(VellaniaUserInfo profile, String name, String value) {
    this.profile = profile;
    this.fieldName = name;
    this.fieldValue = value;

  }

  @Override
  public void onClick(View v) {
    profile.showContactMenuOrActivate(false, fieldName, fieldValue);
  }
}
