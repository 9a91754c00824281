/*
 * Forwards any click to the owning import-account screen's onNextStep.
 */
package com.vellania.core;

import android.view.View;

class ImportAccountClickListener implements View.OnClickListener
{
	final VellaniaImportFriendsInputAccount account;
	
	ImportAccountClickListener(VellaniaImportFriendsInputAccount parent)
	{
		account = parent;
	}
	
	@Override
	public void onClick(View v) {
		account.onNextStep();
	}
}
