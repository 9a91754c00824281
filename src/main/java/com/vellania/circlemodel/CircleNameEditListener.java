package com.vellania.circlemodel;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the confirm button of CircleNameEdit only while the name is not blank.
 */
class CircleNameEditListener implements TextWatcher {

	final CircleNameEdit nameEdit;

	CircleNameEditListener(CircleNameEdit l) {
		nameEdit = l;
	}

	@Override
	public void afterTextChanged(Editable s) {
		nameEdit.SetRightVisibility(s.toString().trim().length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
