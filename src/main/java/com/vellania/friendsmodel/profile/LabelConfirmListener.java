/*
 * Confirms removing a contact label: the left button stores the label id as pending, marks the
 * request as a contact removal and sends the delete request; the other buttons only close the
 * dialog.
 */
package com.vellania.friendsmodel.profile;

import android.app.Dialog;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaHttpTask;
import com.vellania.engine.ServerConfig;
import com.vellania.ui.DialogButtonListener;

class LabelConfirmListener implements DialogButtonListener {
    final VellaniaUserInfo profile;
  private final String labelId;

  LabelConfirmListener(VellaniaUserInfo profile, String id) {
    this.profile = profile;
    labelId = id;
  }

  @Override
  public void onRightButtonClick(Dialog dialog) {
    dialog.cancel();
  }

  @Override
  public void onLeftButtonClick(Dialog dialog) {
    // The id is kept on the shared profile because the task itself receives only the URL.
    profile.pendingLabelId = labelId;
    String deleteUrl = CommonClass.GetReplaceUrl(ServerConfig.delContactUrl,
        profile.getApplicationContext())
        + "&labelid=" + labelId;
    profile.requestType = profile.REQ_REMOVE_CONTACT;
    new VellaniaHttpTask(profile).executeWithResId(deleteUrl,
        RR.string.xxxxxx_Waiting_login);
    // The dialog closes right after the request starts, not when it completes.
    dialog.cancel();
  }

  @Override
  public void onCancelRequested(Dialog dialog) {
    dialog.cancel();
  }
}
