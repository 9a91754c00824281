/*
 * Dialog that lets the user edit an invitation text and send it by SMS to one number. The left
 * button sends the edited text with the fixed tail appended and closes the dialog. An empty text
 * shows an error tip and keeps the dialog open, and the right button cancels it.
 */
package com.vellania.friendsmodel;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.Vellania;
import com.vellania.ui.DialogButtonListener;
import com.vellania.ui.VellaniaDialog;

public class InviteSmsDialog extends VellaniaDialog implements DialogButtonListener {
	private EditText contentEditText = null;
	private View contentView = null;
	private String suffix = null;
	private String phoneNumber = null;
	
	public InviteSmsDialog(Context context, String phoneName, String smsContent, String tail, String phoneNumber) {
		super(context);
		
		// The layout is installed first so that findViewById below can reach the edit field.
		contentView = LayoutInflater.from(context).inflate(RR.layout.invite_friends_sms_view, null);
		setCustomContent(contentView);
		
		contentEditText = (EditText)findViewById(RR.id.invite_friends_content_et);
		contentEditText.setText(smsContent);
		contentEditText.setOnEditorActionListener(this);
		
		suffix = tail;
		this.phoneNumber = phoneNumber;
		setButtonListener(this);
		setLeftButtonText(RR.string.friends_detail_info_invite);
		// The title is the invite label, a colon, then the number with the name in brackets, e.g.
		// label:5551234(name).
		setTitleText(context.getString(RR.string.friends_detail_info_invite) + ":" + phoneNumber + "(" + phoneName + ")");
	}

	@Override
	public void onRightButtonClick(Dialog dialog) {
		cancel();
	}

	@Override
	public void onLeftButtonClick(Dialog dialog) {
		String content = contentEditText.getText().toString();
		if ( content.length() > 0) {
			// The tail is added only at send time, so the user never sees or edits it.
			CommonClass.SendSms(getContext(), phoneNumber, content + suffix);
			dialog.cancel();
		}
		else {
			Vellania.showTips(getContext(), CommonClass.TIPS_ERROR, RR.string.friends_pls_input_sms);
		}
	}

	/**
	 * Left empty, so this listener adds nothing when a cancel is requested.
	 */
	@Override
	public void onCancelRequested(Dialog dialog) {
		
	}
	
}
