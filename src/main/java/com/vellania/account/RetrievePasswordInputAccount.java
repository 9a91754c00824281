/*
 * Screen where the user enters the account whose password should be retrieved. The "accounttype"
 * extra selects the input rules for ACCOUNT_TYPE_QQ, ACCOUNT_TYPE_EMAIL or ACCOUNT_TYPE_PHONE.
 * updateRetrieveButton enables the retrieve button only while the text passes that type's check.
 * Pressing the button shows a loading dialog and calls AccountManager2.checkAccountExists with a
 * RetrievePasswordListener; phone numbers are sent with the chosen country code in front.
 * HandleMessage reacts to three codes: confirm opens the confirmation dialog, failure shows a tip,
 * and a plain tip message only shows text.
 */
package com.vellania.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaDialogActivity;
import com.vellania.ui.VellaniaDialog;

import java.util.regex.Pattern;

public class RetrievePasswordInputAccount extends VellaniaDialogActivity{
	View accountView = null;
	/**
	 * -1 means no type was passed; onCreate then shows an error tip and exits.
	 */
	int accountType = -1;
	EditText accountEdit = null;
	
	Button countryCodeButton = null;
	Button retrieveButton = null;
	
	TextView errorTipsView = null;
	
	private String countryCode = null;
	private String countryName= null;
	
	/**
	 * Request code for the country picker, matched in DoRequestCode.
	 */
	private int countryRequestCode = 1;
	/**
	 * tipsWhat and loadFailedWhat carry their tip text as a String in obj; confirmWhat needs no
	 * payload.
	 */
	private int tipsWhat = 1;
	int confirmWhat = 2;
	int loadFailedWhat = 3;
	
	/**
	 * Toggles the retrieve button only when its state must change. ACCOUNT_TYPE_QQ needs 5 to 12
	 * characters, email must contain an address match, and phone needs only one character. Any
	 * other type leaves the button as it is.
	 */
	void updateRetrieveButton(String account){
		if(accountType == AccountManager2.ACCOUNT_TYPE_QQ){
			if(isValidQqNumber(account)){
				if(!retrieveButton.isEnabled()){
					retrieveButton.setEnabled(true);
				}
			}else{
				if(retrieveButton.isEnabled()){
					retrieveButton.setEnabled(false);
				}
			}
		}else if(accountType == AccountManager2.ACCOUNT_TYPE_EMAIL){
			if(isValidEmail(account)){
				if(!retrieveButton.isEnabled()){
					retrieveButton.setEnabled(true);
				}
			}else{
				if(retrieveButton.isEnabled()){
					retrieveButton.setEnabled(false);
				}
			}
		}else if(accountType == AccountManager2.ACCOUNT_TYPE_PHONE){
			if(account.length() > 0){
				if(!retrieveButton.isEnabled()){
					retrieveButton.setEnabled(true);
				}
			}else{
				if(retrieveButton.isEnabled()){
					retrieveButton.setEnabled(false);
				}
			}
		}
	}
	
	private void showConfirmDialog(){
		String account = getInputAccount();
		String tipsAccount = account;
		if(accountType == AccountManager2.ACCOUNT_TYPE_QQ){
			// ACCOUNT_TYPE_QQ numbers are shown in the confirmation with a mail domain suffix
			// appended.
			tipsAccount = account + "@qq.com";
		}
		
		String message = getString(RR.string.account_retrieve_commit_dialog);
		// Every '%' in the resource text is replaced by the account, so a phone account shows as
		// the country code followed by the digits.
		message = message.replace("%", tipsAccount);
		VellaniaDialog qDialog = new VellaniaDialog(this);
		qDialog.setTitleRes(RR.string.engine_confirm);
		qDialog.setMessageText(message);
		qDialog.setButtonListener(new RetrievePasswordDialogListener(this));
		qDialog.show();
	}
	
	private void openCountryPicker(){
		Intent intent = new Intent(this, SelectCountryCode.class);
		this.startActivityForResult(intent, countryRequestCode);
	}
	
	
	private boolean isValidQqNumber(String account){
		// Length check only: "1234" fails, "12345" passes, and 13 or more characters fail.
		return account.length() > 4 && account.length() < 13;
	}
	
	private String getInputAccount(){
		String account = this.accountEdit.getText().toString();
		// The code goes directly in front of the digits with no separator: code "+1" and "5550100"
		// give "+15550100".
		if(accountType == AccountManager2.ACCOUNT_TYPE_PHONE){
			account = countryCode + account;
		}
		return account;
	}
	
	private boolean isValidEmail(String account){
		String regEx="\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		Pattern pattern = Pattern.compile(regEx);
		return pattern.matcher(account).find();
	}
	
	/**
	 * Configures the edit field for the account type, with length caps of 12, 128 and 64. The
	 * country button is shown only for phone, which also starts with the default code and name
	 * from resources.
	 */
	private void initInputByType(){
		if(accountType == AccountManager2.ACCOUNT_TYPE_QQ ){
			this.countryCodeButton.setVisibility(View.GONE);
			accountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			accountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
			accountEdit.setHint(RR.string.account_register_input_qqnumber);
		}else if(accountType == AccountManager2.ACCOUNT_TYPE_EMAIL){
			this.countryCodeButton.setVisibility(View.GONE);
			accountEdit.setHint(RR.string.account_register_input_email);
			accountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(128)});
			accountEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		}else if(accountType == AccountManager2.ACCOUNT_TYPE_PHONE){
			accountEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PHONETIC | InputType.TYPE_CLASS_PHONE);
			accountEdit.setHint(RR.string.account_register_input_phonenumber);
			accountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(64)});
			this.countryCodeButton.setVisibility(View.VISIBLE);
			countryCode = getString(RR.string.account_register_default_countrycode);
			countryName = getString(RR.string.account_register_default_countryname);
			countryCodeButton.setText(countryCode + " " + countryName);
		}
		
		this.accountEdit.addTextChangedListener(textWatcher);
	}
	
	@Override
	public void DoRequestCode(int requestCode, int resultCode, Intent data) {
		super.DoRequestCode(requestCode, resultCode, data);
		// Only the country picker's result is handled, and only when data came back, whatever the
		// result code.
		if(this.countryRequestCode == requestCode){
			if(data != null){
				String selectCode = data.getStringExtra("selectedcode");
				// The picker returns "code name" separated by a space; for example, "+1 Canada"
				// gives code "+1" and name "Canada". Only the first two parts are kept.
				String[] splitCode = selectCode.split(" ");
				this.countryCode = splitCode[0];
				this.countryName = splitCode[1];
				countryCodeButton.setText(countryCode + " " + countryName);
			}
		}
	}
	
	@Override
	public void HandleMessage(Message msg) {
		super.HandleMessage(msg);
		// A failure also hides the loading dialog opened by the retrieve button; a plain tip
		// message leaves it showing.
		if(msg.what == loadFailedWhat){
			ShowTips(-1,(String )msg.obj);
			HideLoadingDialog();
		}else if(msg.what == this.confirmWhat){
			HideLoadingDialog();
			showConfirmDialog();
		}else if(msg.what == tipsWhat){
			ShowTips(-1,(String )msg.obj);
		}
	}
	
	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		CommonClass.HideSoftKeyBoard(accountEdit);
		Exit();
	}
	
	@Override
	public void onDialogClose() {
		super.onDialogClose();
		Exit();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		CommonClass.HideSoftKeyBoard(accountEdit);
		if(v.getId() == RR.id.account_select_countrycode ){
			openCountryPicker();
		}else if(v.getId() == RR.id.account_retrieve_bt){
			ShowLoadingDialog(getString(RR.string.account_retrieve_doing), true);
			
			String account = this.getInputAccount();
			AccountManager2.getInstance().checkAccountExists(this, 
					account, accountType, new RetrievePasswordListener(this));
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		SetRightVisibility(View.INVISIBLE);
		SetLeftVisibility(View.VISIBLE);
		accountView = LayoutInflater.from(this).inflate(RR.layout.account_retrieve_input_account, null);
		countryCodeButton = (Button) accountView.findViewById(RR.id.account_select_countrycode);
		accountEdit = (EditText) accountView.findViewById(RR.id.account_retrieve_account);
		retrieveButton = (Button) accountView.findViewById(RR.id.account_retrieve_bt);
		errorTipsView = (TextView) accountView.findViewById(RR.id.account_retrieve_error_tips);
		errorTipsView.setVisibility(View.GONE);
		retrieveButton.setOnClickListener(this);
		retrieveButton.setEnabled(false);
		countryCodeButton.setOnClickListener(this);
		this.setDialogContent(accountView);
		this.SetMainTitle(RR.string.account_retrieve_title);
		accountEdit.setOnEditorActionListener(this);
		
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			accountType = bundle.containsKey("accounttype") ? bundle.getInt("accounttype") : -1;
		}

		// Any value other than -1 is passed on. A value matching none of the three types leaves
		// the field unconfigured, and updateRetrieveButton never enables the button.
		if(accountType != -1){
			initInputByType();
		}else{
			ShowTips(-1, RR.string.account_retrieve_account_type_error);
			Exit();
		}
	}
	

	@Override
	public void onKeyBack() {
		super.onKeyBack();
		Exit();
	}
	
	/**
	 * Initialised with the field declarations, before onCreate runs, so initInputByType can attach
	 * it.
	 */
	TextWatcher textWatcher = new InputTextWatcher(this);
}
