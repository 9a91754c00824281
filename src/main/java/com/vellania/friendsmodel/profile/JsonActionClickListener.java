/*
 * Runs the "action" object from a clicked view's JSON tag through the shared action dispatcher,
 * using the profile as context.
 */
package com.vellania.friendsmodel.profile;

import android.view.View;

import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaAction;

import org.json.JSONObject;

class JsonActionClickListener implements View.OnClickListener {
    final VellaniaUserInfo profile;

  JsonActionClickListener(VellaniaUserInfo profile) {
    this.profile = profile;
  }

  @Override
  public void onClick(View v) {
    // Views without a tag, or whose tag has no action entry, are ignored.
    JSONObject objTag = (JSONObject) v.getTag();
    if (objTag != null) {
      JSONObject objAction = CommonClass.getJSONObject(objTag, "action");
      if (objAction != null) {
        VellaniaAction.JSONAction(profile, objAction);
      }
    }
  }
}
