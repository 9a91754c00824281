/*
 * On a long press, asks to remove the tagged item when viewing one's own profile, or else runs its
 * JSON action with the view's context.
 */
package com.vellania.friendsmodel.profile;

import android.view.View;

import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaAction;

import org.json.JSONObject;

class JsonActionLongClickListener implements View.OnLongClickListener {
    final VellaniaUserInfo profile;

  JsonActionLongClickListener(VellaniaUserInfo profile) {
    this.profile = profile;
  }

  @Override
  public boolean onLongClick(View v) {
    JSONObject objTag = (JSONObject) v.getTag();
    if (profile.isSelf) {
      profile.confirmRemoveWeibo(objTag);
    } else {
      JSONObject objAction = CommonClass.getJSONObject(objTag, "action");
      if (objAction != null) {
        VellaniaAction.JSONAction(v.getContext(), objAction);
      }
    }
    // Returning false leaves the long press unconsumed, so the view's normal click may still
    // follow.
    return false;
  }
}
