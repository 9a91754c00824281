/*
 * Confirms unbinding a label: the left button sends an unbind request for the label's id and type,
 * and the right button and a cancel request only close the dialog.
 */
package com.vellania.friendsmodel.profile;

import android.app.Dialog;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaHttpTask;
import com.vellania.engine.ServerConfig;
import com.vellania.ui.DialogButtonListener;

import org.json.JSONObject;

class EditLabelDialogListener implements DialogButtonListener {
    final VellaniaUserInfo profile;
  private final JSONObject labelObject;

  EditLabelDialogListener(VellaniaUserInfo profile, JSONObject obj) {
    this.profile = profile;
    labelObject = obj;
  }

  @Override
  public void onRightButtonClick(Dialog dialog) {
    dialog.cancel();
  }

  @Override
  public void onLeftButtonClick(Dialog dialog) {
    // Both values come from the JSON object given at construction and are appended unencoded after
    // the placeholder-replaced base URL.
    String labelId = CommonClass.getJsonString(labelObject, "labelid");
    int labelType = CommonClass.getJSONInt(labelObject, "type");
    String deleteUrl = CommonClass.GetReplaceUrl(ServerConfig.unbindLabelUrl,
        profile)
        + "&labelid=" + labelId + "&labeltype=" + labelType;
    // Records on the shared profile which kind of request is in flight; it is written before the
    // task is created.
    profile.requestType = profile.REQ_REMOVE_BIND;
    new VellaniaHttpTask(profile).executeWithResId(deleteUrl,
        RR.string.xxxxxx_EditBaseInfo_Sending);
    dialog.cancel();
  }

  @Override
  public void onCancelRequested(Dialog dialog) {
    dialog.cancel();
  }
}
