package com.vellania.friendsmodel;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the confirm button of ActivatePhoneNumber only while the typed code is valid.
 */
class SmsCodeWatcher implements TextWatcher {

	final ActivatePhoneNumber owner;

	SmsCodeWatcher(ActivatePhoneNumber owner)
	{
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
		// INVISIBLE keeps the button's space, so the title bar does not shift; spaces around the
		// code are ignored.
		owner.SetRightVisibility(owner.isValidCode(editable.toString().trim()) ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
}
