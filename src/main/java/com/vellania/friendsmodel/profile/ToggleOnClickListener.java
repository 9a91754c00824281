package com.vellania.friendsmodel.profile;

import android.view.View;

/**
 * Calls VellaniaUserInfo.showContactMenu with true for the field name and value given when it was
 * built.
 */
class ToggleOnClickListener implements View.OnClickListener
{
	final VellaniaUserInfo owner;
	private final  String fieldName;
	private final  String fieldValue;
	ToggleOnClickListener(VellaniaUserInfo owner, String fieldName, String fieldValue)
	{
		this.owner = owner;
		this.fieldName = fieldName;
		this.fieldValue = fieldValue;
	}

	@Override
	public void onClick(View v)
	{
		this.owner.showContactMenu(true, this.fieldName, this.fieldValue);
	}
};
