package com.vellania.tools;

import android.app.Activity;
import android.view.View;

/**
 * Leaves the crop screen without a result.
 */
class DiscardClickListener implements View.OnClickListener {

	final CropImage owner;

	DiscardClickListener(CropImage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// RESULT_CANCELED with no data tells the caller nothing was cropped.
		owner.setResult(Activity.RESULT_CANCELED);
		owner.finish();
	}
}
