/*
 * Maps the first two dialog choices to sex codes "1" and "2" on the edit screen and refreshes its
 * display; any other index changes nothing.
 */
package com.vellania.friendsmodel.profile;

import android.content.DialogInterface;

class GenderClickListener implements DialogInterface.OnClickListener {
	final VellaniaEditPersonalInfo owner;
	GenderClickListener(VellaniaEditPersonalInfo owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			owner.editData = "1";
			owner.updateSexDisplay();
		} else if (which == 1) {
			owner.editData = "2";
			owner.updateSexDisplay();
		}
	}
}
