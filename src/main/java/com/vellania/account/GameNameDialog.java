/*
 * Dialog for renaming a game entry, with an edit field prefilled with the given name. The left
 * button sends the old and new names to AccountManager2.updateGroupName, along with the callback
 * set through setCallback. A loading dialog covers the request. On success the caller closes
 * everything with dismissDialog, or it calls submitFailed to allow another attempt. The right
 * button hides the keyboard and cancels without sending.
 */
package com.vellania.account;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.Vellania;
import com.vellania.ui.DialogButtonListener;
import com.vellania.ui.VellaniaDialog;
import com.vellania.ui.VellaniaLoadingDialog;

public class GameNameDialog extends VellaniaDialog implements DialogButtonListener{
	private EditText nameEdit = null;
	private View contentView = null;
	private VellaniaLoadingDialog progressDialog = null;
	/**
	 * Set while a rename request is out, so a second submit is not sent; cleared by submitFailed.
	 */
	private boolean submitting = false;
	private String gameId = null;
	/**
	 * The name before editing, sent along with the new one; the constructor's name argument only
	 * prefills the field.
	 */
	private String currentName = null;
	ObjectCallback callback = null;

	public GameNameDialog(Context context, String gameId,String currentName, String name) {
		super(context);
		this.gameId = gameId;
		this.currentName = currentName;
		progressDialog = new VellaniaLoadingDialog(context, false);
		progressDialog.setMessageRes(RR.string.account_gameid_name_edit);
		contentView = LayoutInflater.from(context).inflate(RR.layout.account_new_name_view, null);
		this.setCustomContent(contentView);
		setTitleRes(RR.string.account_gameid_menu_edit);
		nameEdit = (EditText) this.findViewById(RR.id.profile_add_friend_verifyinfo_et);
		nameEdit.setOnEditorActionListener(this);
		nameEdit.setText(name);
		// Focusing the field selects the whole prefilled name, so typing replaces it.
		nameEdit.setSelectAllOnFocus(true);
		this.setButtonListener((DialogButtonListener) GameNameDialog.this);
	}
	
	private void hideKeyboard(){
		try{
			InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void dismissDialog(){
		if(progressDialog != null){
			progressDialog.cancel();
			// progressDialog is null from here on, so neither submitFailed nor another submit may
			// follow this call.
			progressDialog = null;
		}
		GameNameDialog.this.cancel();
	}

	/**
	 * The rename was refused: the loading dialog closes and the name can be submitted again.
	 */
	void submitFailed(){
		submitting = false;
		progressDialog.dismiss();
	}

	@Override
	public void onRightButtonClick(Dialog dialog) {
		hideKeyboard();
		GameNameDialog.this.cancel();
	}

	/**
	 * Read when the left button is pressed, so it must be set before the first submit.
	 */
	public void setCallback(ObjectCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onLeftButtonClick(Dialog dialog) {
		String newName = nameEdit.getText().toString();
		// An empty name shows an error tip and leaves submitting false, so the user can correct it
		// and try again.
		if(newName.length() > 0){
			if(!submitting){
				submitting = true;
				progressDialog.show();
				// The loading dialog stays open until dismissDialog or submitFailed is called.
				AccountManager2.updateGroupName(getContext(), gameId, currentName,  newName, callback);
			}
		}else{
			Vellania.showTips(this.getContext(), CommonClass.TIPS_ERROR, RR.string.account_gameid_name_not_null);
		}
	}

	@Override
	public void onCancelRequested(Dialog dialog) {
	}

}
