/*
 * Screen where the user types the SMS code sent for a phone number, which AddContact passes in
 * along with the message id. The confirm button starts VerifyCodeThread under a loading dialog,
 * and the outcome comes back through HandleMessage. On success it returns response true to the
 * caller and closes; on failure it shows a tip and stays open.
 */
package com.vellania.friendsmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;

public class ActivatePhoneNumber extends VellaniaActivity
{

	EditText smsCodeEdit = null;

	String msgId = null;

	int MSG_VERIFY_SUCCESS = 1;
	int MSG_VERIFY_FAIL = 2;

	TextWatcher textWatcher = new SmsCodeWatcher(this);
	
	String resultMessage = null;

	private void submitCode()
	{
		this.ShowLoadingDialog(this.getString(RR.string.xxxxxx_upload_data),
				false);
		VerifyCodeThread thread = new VerifyCodeThread(this);
		thread.start();
	}
	
	/**
	 * Accepts any code longer than three characters, e.g. 1234 passes and 123 does not.
	 */
	final boolean isValidCode(String smsCode)
	{
		if(smsCode.length() > 3)
		{
			return true;
		}
		
		return false;
	}

	public void HandleMessage(Message msg)
	{
		if (msg.what == MSG_VERIFY_SUCCESS)
		{
			// verify success
			HideLoadingDialog();
			Intent intent = new Intent();
			intent.putExtra("response", true);
			this.setResult(Activity.RESULT_OK, intent);
			this.Exit();
		} else if (msg.what == MSG_VERIFY_FAIL)
		{
			// verify fail
			if(resultMessage==null)
			{
				ShowTips(CommonClass.TIPS_ERROR,
						RR.string.contact_input_activate_code_fail);
			}else
			{
				ShowTips(CommonClass.TIPS_OK,
						resultMessage);
			}
			
			HideLoadingDialog();
		}
	}

	public void OnLeftClick()
	{
		// cancel the verify
		CommonClass.HideSoftKeyBoard(smsCodeEdit);
		Exit();
	}

	public void OnRightClick()
	{
		super.OnRightClick();

		submitCode();
	}

	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);

		this.SetMainTitle(RR.string.contact_input_activate_code_title);
		View leave = LayoutInflater.from(this).inflate(
				RR.layout.friends_activate_phonenumber, null);
		this.SetMainView(leave);

		this.SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		this.SetRightResource(RR.drawable.write_share_confirm_button);
		this.SetLeftVisibility(View.VISIBLE);
		this.SetRightVisibility(View.INVISIBLE);

		// getExtras must be non-null, so the screen needs the phonenumber and msgid extras that
		// AddContact sets.
		String phoneNumber = this.getIntent().getExtras().getString(
				"phonenumber");
		msgId = this.getIntent().getExtras().getString("msgid");

		TextView number = (TextView) this
				.findViewById(RR.id.friends_activate_number_tv);
		number.setText(this.getString(RR.string.contact_phonenumber)
				+ phoneNumber);

		smsCodeEdit = (EditText) this
				.findViewById(RR.id.friends_activate_smscode);

		smsCodeEdit.addTextChangedListener(textWatcher);
		smsCodeEdit.setOnEditorActionListener(this);
	}

	public void onKeyBack()
	{
		this.Exit();
	}

}
