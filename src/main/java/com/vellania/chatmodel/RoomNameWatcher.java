package com.vellania.chatmodel;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the confirm button only while the trimmed name is not empty and differs from the name the
 * screen opened with.
 */
class RoomNameWatcher implements TextWatcher {
	final ChattingRoomNameEdit edit;

	RoomNameWatcher(ChattingRoomNameEdit edit) {
		this.edit = edit;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String name = editable.toString().trim();
		boolean changed = name.length() > 0 && !name.equals(edit.originalName);
		edit.SetRightVisibility(changed ? View.VISIBLE : View.INVISIBLE);
	}
}
