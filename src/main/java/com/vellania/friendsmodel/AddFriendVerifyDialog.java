/*
 * Collects a verification message and sends a friend request for the friend given through
 * setFriend, with a loading dialog shown while the request runs. A left-button click trims the
 * input, sets requesting, posts msgShowProgress to the handler and calls FriendsHelper.addFriend
 * with a VerifyCallback. That callback posts msgSuccess, msgError or msgAlreadyAdded to the same
 * VerifyHandler2, which passes each message back into handleResult on the handler's thread.
 * setFriend must be called before the left button is pressed, or friendId and friendName are still
 * null when the request is sent.
 */
package com.vellania.friendsmodel;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.EngineStaticState;
import com.vellania.engine.Vellania;
import com.vellania.ui.DialogButtonListener;
import com.vellania.ui.VellaniaDialog;
import com.vellania.ui.VellaniaLoadingDialog;

/**
 * @file AddFriendVerifyDialog.java
 */
public class AddFriendVerifyDialog extends VellaniaDialog implements DialogButtonListener {

	private EditText verifyInput = null;
	private View verifyView = null;
	private String friendId = null;
    private String friendName = null;
    /**
     * Package-private so VerifyCallback can post results through it; the constructor creates it as
     * a VerifyHandler2 bound to this dialog.
     */
    Handler handler = null;
    private VellaniaLoadingDialog progressDialog = null;
    /**
     * Set when a request starts and cleared by every result message except msgShowProgress, so
     * repeated left-button clicks while a request is pending send nothing.
     */
    private boolean requesting = false;
		
	/**
	 * 构造器
	 * @param context	应用程序环境
	 */
	public AddFriendVerifyDialog(Context context) {
		super(context);
		
		progressDialog = new VellaniaLoadingDialog(context, false);
    	progressDialog.setMessageRes(RR.string.profile_add_friend_verify_content_sending);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		verifyView = inflater.inflate(RR.layout.profile_add_friend_need_verify, null);
		setCustomContent(verifyView);
		
		setTitleRes(RR.string.profile_add_friend_need_verify_title);
		
	    verifyInput = (EditText) findViewById(RR.id.profile_add_friend_verifyinfo_et);
	    verifyInput.setOnEditorActionListener(this);

		setButtonListener(this);
		
		handler = new VerifyHandler2(this);
	}
	
	/**
	 * Message codes that VerifyCallback reads from outside the class; handleResult compares
	 * msg.what against them, so the four values must stay distinct.
	 */
	int msgSuccess = 1;
	int msgError = 2;
	private int msgShowProgress = 3;
	int msgAlreadyAdded = 4;
	
	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
        CommonClass.HideSoftKeyBoard(verifyInput);
	}

	private void sendAddRequest(String verifyContent)
	{
		FriendsHelper.addFriend(getContext(), friendId, friendName, verifyContent, new VerifyCallback(this));
	}

	/**
	 * 发送验证请求
	 */
	@Override
	public void onLeftButtonClick(Dialog dialog) {
		String verifyContent = verifyInput.getText().toString().trim();

		// Whitespace-only input trims to an empty string and gets an error tip instead of a
		// request.
		if (verifyContent.length() > 0) {
			if (!requesting)
			{
				requesting = true;
				// Queued through the handler, so handleResult shows the loading dialog when the
				// handler runs, not inside this click call.
				handler.sendEmptyMessage(msgShowProgress);
			    sendAddRequest(verifyContent);
			}
		}
		else
		{
			Vellania.showTips(getContext(), CommonClass.TIPS_ERROR, RR.string.profile_add_friend_verify_content_null);
		}
	}
	
	@Override
	public void onCancelRequested(Dialog dialog) {
		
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
	 * Codes other than the four known ones are ignored. Success also closes this dialog, while
	 * error and already-added leave it open so the user can retry or cancel.
	 */
	public void handleResult(Message msg)
	{
		if (msg.what == msgSuccess)
		{
			progressDialog.cancel();
			
			Vellania.showTips(getContext(), CommonClass.TIPS_OK, RR.string.profile_add_friend_verify_content_sended);
						
			cancel();
			
			requesting = false;
		}
		else if (msg.what == msgError)
		{
			progressDialog.cancel();
			
			// EngineStaticState.syncEnabled picks the tip: a send-failure message when true,
			// otherwise a network-unavailable message.
			Vellania.showTips(getContext(), CommonClass.TIPS_ERROR, EngineStaticState.syncEnabled ? RR.string.profile_add_friend_verify_content_send_fail
					: RR.string.engine_center_network_not_avaliable_tips );
			
			requesting = false;
		}
		else if (msg.what == msgAlreadyAdded)
		{
			progressDialog.cancel();
			
			String alreadyAddContent = getContext().getString(RR.string.friends_searchfriend_add_already);
			// Every '%' in the resource text is replaced by the friend name; for a template such
			// as "% is already added" and the name Ann, the tip reads "Ann is already added".
			alreadyAddContent = alreadyAddContent.replace("%", friendName);
			
			Vellania.showTips(getContext(), CommonClass.TIPS_ERROR, alreadyAddContent);
						
			requesting = false;
		}
		else if (msg.what == msgShowProgress)
		{
			progressDialog.show();
		}
	}
    
    public void setFriend(String iFriendId, String iFriendName)
    {
    	friendId = iFriendId;
    	
    	friendName = iFriendName;
    }
}
