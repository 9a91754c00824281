package com.vellania.tools;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

	final CropImage owner;

	SaveClickListener(CropImage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The save button only forwards; the work is its owner's onSaveClicked.
		owner.onSaveClicked();
	}
}
