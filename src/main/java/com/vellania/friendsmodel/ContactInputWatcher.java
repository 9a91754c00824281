package com.vellania.friendsmodel;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the confirm button of AddContact only while the typed contact is valid for its type.
 */
class ContactInputWatcher implements TextWatcher {

	final AddContact owner;

	ContactInputWatcher(AddContact owner)
	{
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
		owner.SetRightVisibility(owner.validateInput(editable.toString().trim()) ? View.VISIBLE : View.INVISIBLE);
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
