/*
 * Text watcher for the remark-name field that shortens input whose measured length is over the
 * configured maximum.
 */
package com.vellania.friendsmodel;

import android.text.Editable;
import android.text.TextWatcher;

import com.vellania.engine.Vellania;
import com.vellania.engine.ServerConfig;

class RemarkNameWatcher implements TextWatcher {

	final EditUserRemarkName owner;
	
	RemarkNameWatcher(EditUserRemarkName editUserRemarkName)
	{
		owner = editUserRemarkName;
	}
	
	@Override
	public void afterTextChanged(Editable editable)
	{
		String nameStr = editable.toString().trim();

    	// The length from getNameLength is compared with ServerConfig.maxNameLength.
    	if (Vellania.getNameLength(nameStr) > ServerConfig.maxNameLength)
    	{
    		nameStr = Vellania.getValidName(nameStr);
    		// Replacing the whole text fires afterTextChanged again, and that pass sees the
    		// shortened name. The trimmed form is what gets written back, so leading and trailing
    		// spaces are dropped only when shortening happens.
    		editable.replace(0, editable.toString().length(), nameStr);
    	}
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
