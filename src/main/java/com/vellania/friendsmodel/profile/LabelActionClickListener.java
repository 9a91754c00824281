/*
 * Acts on a chosen label through the shared profile; for activation it writes the pending label id
 * and the request type there before the HTTP task starts.
 */
package com.vellania.friendsmodel.profile;

import android.content.DialogInterface;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaHttpTask;
import com.vellania.engine.ServerConfig;

/**
 * Dialog handler for a label: choice 0 asks to delete it, choice 1 sends the activate request.
 * Other indices do nothing.
 */
class LabelActionClickListener implements DialogInterface.OnClickListener {
    final VellaniaUserInfo profile;
  private final String labelId;
  private final String labelName;

  LabelActionClickListener(VellaniaUserInfo profile, String id, String name) {
    this.profile = profile;
    labelId = id;
    labelName = name;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == 0) {
      profile.confirmDeleteContact(labelId, labelName);
    } else if (which == 1) {
      // Both profile fields are written before the task is created; the delete path leaves them to
      // confirmDeleteContact.
      profile.pendingLabelId = labelId;
      // Only the label id is appended, unencoded, after the base URL has its placeholders replaced
      // against the application context.
      String deactiveUrl = CommonClass.GetReplaceUrl(
          ServerConfig.sendActivateContactUrl, profile.getApplicationContext())
          + "&labelid=" + labelId;
      profile.requestType = profile.REQ_ACTIVATE_PHONE;
      // The task gets only the URL and a message resource, so the label id must already sit on the
      // profile.
      new VellaniaHttpTask(profile).executeWithResId(deactiveUrl, RR.string.xxxxxx_Waiting_login);
    }
  }
}
