package com.vellania.friendsmodel.profile;

import android.content.DialogInterface;
import android.content.Intent;

import com.vellania.friendsmodel.AddContact;

/**
 * Opens AddContact with addtype 1, 2 or 3 for menu items 0 to 2. Item 0 uses REQ_CODE_ADD_CONTACT;
 * items 1 and 2 share REQ_CODE_ADD_NET_CONTACT, so the result handler cannot tell them apart by request
 * code.
 */
class AddContactDialogListener implements DialogInterface.OnClickListener {
    final VellaniaUserInfo profile;

  AddContactDialogListener(VellaniaUserInfo profile) {
    this.profile = profile;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == 0) {
      Intent intent = new Intent(profile,AddContact.class);
      intent.putExtra("addtype", 1);
      profile.startActivityForResult(intent, profile.REQ_CODE_ADD_CONTACT);
    } else if (which == 1) {
      Intent intent = new Intent(profile,AddContact.class);
      intent.putExtra("addtype", 2);
      profile.startActivityForResult(intent, profile.REQ_CODE_ADD_NET_CONTACT);
    } else if (which == 2) {
      Intent intent = new Intent(profile,AddContact.class);
      intent.putExtra("addtype", 3);
      profile.startActivityForResult(intent, profile.REQ_CODE_ADD_NET_CONTACT);
    }
  }
}
