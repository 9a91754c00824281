/*
 * Keeps the edited name within the server's length limit as the user types, and only the
 * after-change callback acts.
 */
package com.vellania.friendsmodel.profile;

import android.text.Editable;
import android.text.TextWatcher;

import com.vellania.engine.Vellania;
import com.vellania.engine.ServerConfig;

/**
 * Cuts the name field back once Vellania.getNameLength reports it over
 * ServerConfig.maxNameLength.
 */
class NameLengthWatcher implements TextWatcher {
	final VellaniaEditPersonalInfo owner;
	NameLengthWatcher(VellaniaEditPersonalInfo owner) {
		this.owner = owner;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String reContent = s.toString();

		int lc = Vellania.getNameLength(reContent);
		if (lc > ServerConfig.maxNameLength) {
			String tempSignName = Vellania.getValidName(reContent);
			// Replacing the whole text fires afterTextChanged again with the shortened name, which
			// is then checked against the limit once more.
			s.replace(0, s.toString().length(), tempSignName);
		}
	}
}
