/*
 * Screen for adding a contact by phone number, email or a numeric id, chosen by the addtype extra
 * (1, 2 or 3). The confirm button starts LabelSearchThread under a loading dialog, and
 * HandleMessage reacts to the result. A phone number goes on to ActivatePhoneNumber, while the
 * other types return responsetype and responsedata to the caller at once. Results from the
 * activation and country-code screens arrive in DoRequestCode.
 */
package com.vellania.friendsmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vellania.account.SelectCountryCode;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddContact extends VellaniaActivity
{
	View rootView = null;
	EditText contactInput = null;
	TextView hintView = null;
	int addType = 0;
	String responseData = null;
	String msgId = null;

	int MSG_NEXT = 1;
	int MSG_ERROR = 2;

	/**
	 * Request codes share values with the message codes, but the two sets are compared in separate
	 * methods.
	 */
	int REQUEST_ACTIVATE = 1;
	int REQUEST_COUNTRY_CODE = 2;

	String countryCode = null;
	private String countryName=null;
	private Button countryCodeButton = null;

	TextWatcher textWatcher = new ContactInputWatcher(this);

	String errorMessage = null;

	private void submitContact()
	{
		ShowLoadingDialog(this.getString(RR.string.xxxxxx_upload_data), false);
		LabelSearchThread thread = new LabelSearchThread(this);
		thread.start();
	}

	public void DoRequestCode(int reqCode, int resultCode, Intent intent)
	{
		boolean active = false;
		super.DoRequestCode(reqCode, resultCode, intent);
		// The activation result is passed through. active is the response extra, or false when
		// that screen closed without data, and the caller always gets RESULT_OK plus the type and
		// data.
		if (reqCode == REQUEST_ACTIVATE)
		{
			if (intent != null)
			{
				active = intent.getBooleanExtra("response", false);
			} else
			{
				active = false;
			}

			Intent rel = new Intent();
			rel.putExtra("activate", active);
			rel.putExtra("responsetype", this.addType);
			rel.putExtra("responsedata", responseData);
			this.setResult(Activity.RESULT_OK, rel);
			this.Exit();
		} else if (reqCode == REQUEST_COUNTRY_CODE)
		{
			if (intent != null)
			{
				String result = intent.getStringExtra("selectedcode");
				// The selected entry is split on spaces into code and name, e.g. "+44 Britain"
				// gives code +44 and name Britain.
				String[] sss = result.split(" ");
				countryCode = sss[0];
				countryName=sss[1];
				countryCodeButton.setText(countryCode+" "+countryName);

			}
		}
	}

	/**
	 * Type 1 needs at least 6 characters, type 2 a non-empty string with an email match, and type
	 * 3 between 5 and 12 characters; any other type is rejected.
	 */
	final boolean validateInput(String input)
	{
		if (addType == 1)
		{
			if (input.length() > 5)
			{
				return true;
			}
		} else if (addType == 2)
		{
			if (input.length() > 0)
			{
				return matchesEmail(input);
			}
		} else if (addType == 3)
		{
			if (input.length() > 4 && input.length() < 13)
			{
				return true;
			}
		}

		return false;
	}

	private boolean matchesEmail(String input)
	{
		Pattern p = Pattern
				.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
		Matcher match = p.matcher(input);
		// find accepts a match anywhere in the input, so text around an address still passes.
		return match.find();
	}

	public void HandleMessage(Message msg)
	{
		if (msg.what == MSG_NEXT)
		{
			HideLoadingDialog();
			if (addType == 1)
			{
				// ensure the phone number to activate
				String phoneNumber = contactInput.getText().toString();

				Intent activate = new Intent(getApplicationContext(),
						ActivatePhoneNumber.class);
				activate.putExtra("phonenumber", phoneNumber);
				activate.putExtra("msgid", msgId);

				startActivityForResult(activate, REQUEST_ACTIVATE);
			} else if (addType == 2)
			{
				// Types 2 and 3 finish the same way, with responseData as the result data.
				Intent rel = new Intent();
				rel.putExtra("responsetype", this.addType);
				rel.putExtra("responsedata", responseData);
				this.setResult(Activity.RESULT_OK, rel);
				this.Exit();
			} else if (addType == 3)
			{
				Intent rel = new Intent();
				rel.putExtra("responsetype", this.addType);
				rel.putExtra("responsedata", responseData);
				this.setResult(Activity.RESULT_OK, rel);
				this.Exit();

			}

		} else if (msg.what == MSG_ERROR)
		{
			// A non-null errorMessage replaces the default failure text.
			if (errorMessage == null)
			{
				ShowTips(CommonClass.TIPS_ERROR, RR.string.contact_add_fail);
			} else
			{
				ShowTips(CommonClass.TIPS_ERROR, errorMessage);
			}

			HideLoadingDialog();
		}
	}

	public void OnLeftClick()
	{
		// cancel the operation
		if (contactInput != null)
		{
			CommonClass.HideSoftKeyBoard(contactInput);
		}
		Exit();
	}

	public void OnRightClick()
	{
		super.OnRightClick();

		if (contactInput != null)
		{
			CommonClass.HideSoftKeyBoard(contactInput);
		}
		submitContact();
	}

	public void onClick(View button)
	{
		super.onClick(button);
		// Only the country-code button is handled here; super.onClick runs first for every click.
		if (button.getId() == RR.id.friends_select_countrycode)
		{
			Intent intent = new Intent(AddContact.this, SelectCountryCode.class);
			startActivityForResult(intent, this.REQUEST_COUNTRY_CODE);
		}
	}

	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);

		rootView = LayoutInflater.from(this).inflate(
				RR.layout.friends_add_contact, null);
		
		// These defaults fill the button until a selection in DoRequestCode replaces them.
		countryCode = this.getString(RR.string.account_register_default_countrycode);
		countryName= this.getString(RR.string.account_register_default_countryname);
		
		contactInput = (EditText) rootView.findViewById(RR.id.friends_add_et);
		contactInput.addTextChangedListener(textWatcher);
		hintView = (TextView) rootView.findViewById(RR.id.friends_add_tv);
		countryCodeButton = (Button) rootView
				.findViewById(RR.id.friends_select_countrycode);
		countryCodeButton.setOnClickListener(this);
		countryCodeButton.setText(countryCode+" "+countryName);

		contactInput.setOnEditorActionListener(this);

		SetMainView(rootView);

		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		SetRightResource(RR.drawable.write_share_confirm_button);

		// get the type of contact add
		addType = this.getIntent().getExtras().getInt("addtype");

		SetLeftVisibility(View.VISIBLE);
		SetRightVisibility(View.INVISIBLE);

		if (addType == 1)
		{
			// The country-code button is shown only for phone numbers.
			countryCodeButton.setVisibility(View.VISIBLE);
			hintView.setText(RR.string.contact_add_phonenumber);
			SetMainTitle(RR.string.contact_add_phonenumber_title);
			contactInput.setInputType(195);
		} else if (addType == 2)
		{
			countryCodeButton.setVisibility(View.GONE);
			hintView.setText(RR.string.contact_add_email);
			SetMainTitle(RR.string.contact_add_email_title);
			contactInput.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		} else if (addType == 3)
		{
			countryCodeButton.setVisibility(View.GONE);
			hintView.setText(RR.string.contact_add_qq);
			SetMainTitle(RR.string.contact_add_qq_title);
			contactInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		}

	}

	public void onKeyBack()
	{
		if (contactInput != null)
		{
			CommonClass.HideSoftKeyBoard(contactInput);
		}
		Exit();
	}

}
