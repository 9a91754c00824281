/*
 * Lets the user edit and send an invitation text to one friend. It reuses the add-friend verify
 * layout with its tips view hidden. The input is prefilled with an invite template naming the
 * current user and selects all its text on focus. The left (send) button sends the trimmed text
 * through VellaniaEngine.sendInviteInfo and shows a sent tip, and the right button only hides the
 * keyboard and closes.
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
import com.vellania.engine.VellaniaEngine;
import com.vellania.ui.DialogButtonListener;
import com.vellania.ui.VellaniaDialog;

public class InviteDialog extends VellaniaDialog implements DialogButtonListener {

	private EditText inviteInput = null;
	private View inviteView = null;
	private Context context = null;
	
	private String friendId = null;
	
	/**
	 * 构造器
	 * @param context
	 */
	public InviteDialog(Context context, String friendId) {
		super(context);
		this.context = context;
		
		this.friendId = friendId;
		
		LayoutInflater inflater = LayoutInflater.from(context);
		inviteView = inflater.inflate(RR.layout.profile_add_friend_need_verify, null);
		setCustomContent(inviteView);
		
		setTitleRes(RR.string.friends_input_invite_title);
		
	    inviteInput = (EditText) findViewById(RR.id.profile_add_friend_verifyinfo_et);
	    
	    View hide = findViewById(RR.id.profile_add_friend_verifytips_tv);
	    hide.setVisibility(View.GONE);
	    inviteInput.setOnEditorActionListener(this);

		setLeftButtonText(RR.string.chatting_send);
		// Each '%' in the template becomes the user's own name from CommonClass.getSelfName.
		inviteInput.setText(context.getString(RR.string.friends_input_invite_content).replace("%", CommonClass.getSelfName(context)));
		inviteInput.setSelectAllOnFocus(true);
		setButtonListener(this);
	}
	
	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
        CommonClass.HideSoftKeyBoard(inviteInput);
	}
	
	/**
	 * 隐藏键盘并关闭对话框
	 * @param dialog    对话框
	 */
	@Override
	public void onRightButtonClick(Dialog dialog) {
		
		hideKeyboard();

		cancel();
	}

	/**
	 * The dialog closes whether or not the text was empty, so an empty submit shows the error tip
	 * and discards what was typed. The sent tip appears right after the call, without waiting for
	 * any result.
	 */
	@Override
	public void onLeftButtonClick(Dialog dialog) {
		String content = inviteInput.getText().toString().trim();
		if (content.length() > 0)
		{
			VellaniaEngine.sendInviteInfo(context, friendId, content);
			Vellania.showTips(context, CommonClass.TIPS_OK, RR.string.friends_invite_sms_sended);
		}
		else 
		{
			Vellania.showTips(context, CommonClass.TIPS_ERROR, RR.string.profile_add_friend_verify_content_null);
		}
		
		hideKeyboard();
		cancel();
	}

	@Override
	public void onCancelRequested(Dialog dialog) {
		
	}
}
