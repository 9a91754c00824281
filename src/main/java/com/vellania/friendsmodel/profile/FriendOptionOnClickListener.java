/*
 * On each click, passes a fixed field name and value to the profile's contact menu handler with a
 * true flag.
 */
package com.vellania.friendsmodel.profile;

import android.view.View;

/**
 * Forwards the field to showContactMenuOrActivate with true, the "on" variant.
 */
class FriendOptionOnClickListener implements View.OnClickListener {
  
    /**
     * Name and value are captured at construction, so each field row needs its own listener
     * instance.
     */
    final VellaniaUserInfo profile;
  private final String fieldName;
  private final String fieldValue;

  FriendOptionOnClickListener(VellaniaUserInfo profile, String name,
      String value) {
    this.profile = profile;
    this.fieldName = name;
    this.fieldValue = value;
  }

  @Override
  public void onClick(View v) {
    profile.showContactMenuOrActivate(true, fieldName, fieldValue);
  }
}
