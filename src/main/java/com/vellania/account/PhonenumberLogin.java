/*
 * Shows a password login dialog for a phone number that arrives in the launching intent's extras
 * "ccode", "phonenumber", "name" and "fromquicklogin". A text watcher keeps the login button
 * enabled only while the trimmed password is non-empty. Pressing the button shows a loading dialog
 * and hands the country code, number and password to AccountManager2 together with a listener that
 * holds this activity. HandleMessage turns message codes into tips, hides the loading dialog, or
 * completes login. Back and the right button return to the phone number input screen; closing the
 * dialog only exits.
 */
package com.vellania.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaDialogActivity;
import com.vellania.engine.EngineListenerRegistration;
import com.vellania.ui.VellaniaDialog;

/**
 * 手机号登录
 * 
 */
public class PhonenumberLogin extends VellaniaDialogActivity {
	private View contentView = null;
	private String countryCode = null;
	private String phoneNumber = null;
	private String userName = null;
	private TextView phoneNumberTv = null;
	private EditText passwordInput = null;
	private Button loginButton = null;
	private TextView errorTips = null;
	/**
	 * Message codes read by HandleMessage; MSG_HIDE_LOADING and MSG_DISMISS_LOADING both do
	 * nothing except hide the loading dialog.
	 */
	private int MSG_SHOW_TIP = 1;
	int MSG_OPEN_ACCOUNT_CHECK = 2;
	int MSG_SHOW_TIP_OK = 3;
	int MSG_HIDE_LOADING = 4;
	int MSG_DISMISS_LOADING = 5;
	/**
	 * Start of the 15000 ms retrieval window checked in confirmRetrieve; at 0 the first check
	 * passes whenever the current time exceeds 15000.
	 */
	long lastRetrieveTime = 0l;
	private boolean fromQuickLogin = false;

	/**
	 * MSG_SHOW_TIP_OK shows obj as an OK tip and hides loading, while MSG_SHOW_TIP shows obj with
	 * tip type -1 and leaves any loading dialog up; MSG_OPEN_ACCOUNT_CHECK finishes login through
	 * completeLogin with a PhoneLogoutListener.
	 */
	@Override
	public void HandleMessage(Message msg) {
		super.HandleMessage(msg);
		if (msg.what == MSG_SHOW_TIP_OK) {
			ShowTips(CommonClass.TIPS_OK, (String) msg.obj);
			HideLoadingDialog();
		} else if (msg.what == MSG_OPEN_ACCOUNT_CHECK) {
			AccountManager2.completeLogin(this, new PhoneLogoutListener(this));
		} else if (msg.what == MSG_SHOW_TIP) {
			ShowTips(-1, (String) msg.obj);
		} else if (msg.what == MSG_HIDE_LOADING) {
			HideLoadingDialog();
		} else if (msg.what == MSG_DISMISS_LOADING) {
			HideLoadingDialog();
		}
	}

	/**
	 * Built with this activity when the field initializer runs; onCreate attaches it to the
	 * password field.
	 */
	private TextWatcher inputWatcher = new PhoneInputWatcher(this);
	
	@Override
	public void DestroyData() {
		contentView = null;
		passwordInput = null;
		loginButton = null;
		errorTips = null;
		if(pendingRequest != null){
			pendingRequest.unregisterListener();
			pendingRequest = null;	
		}
		super.DestroyData();
	}

	@Override
	public void onKeyBack() {
		super.onKeyBack();
		openPhoneInput();
	}

	@Override
	public void OnRightClick() {
		super.OnRightClick();
		openPhoneInput();
	}

	@Override
	public void onDialogClose() {
		super.onDialogClose();
		Exit();
	}

	/**
	 * The "accountid" extra is added only for a non-null id; onClick passes null, so the intent
	 * carries no extras.
	 */
	private void openRegister(String accountId) {
		Intent intent = new Intent(this, Register.class);
		if (accountId != null) {
			intent.putExtra("accountid", accountId);
		}
		startActivity(intent);
		Exit();
	}

	/**
	 * Package-private registration of an outstanding engine request; DestroyData unregisters and
	 * clears it when set.
	 */
	EngineListenerRegistration pendingRequest = null;

	/**
	 * Checks that the full number exists: ccode "1" and number "5550100" become "15550100". The
	 * loading dialog here gets false, whereas doLogin passes true.
	 */
	final void retrievePassword() {
		ShowLoadingDialog(getString(RR.string.account_retrieve_doing), false);
		AccountManager2.getInstance().checkAccountExists(this, countryCode+phoneNumber,
        		AccountManager2.MSG_LOGIN_OK, new PhoneRegisterListener(this));
	}

	/**
	 * Shows the prompt only when more than 15000 ms have passed since lastRetrieveTime.
	 * String.replace swaps every "%" in the resource text for the full number.
	 * PhoneLoginDialogListener receives the dialog's buttons.
	 */
	public void confirmRetrieve() {
		if (CommonClass.getCurrentTime() - lastRetrieveTime > 15000l) {
			VellaniaDialog dialog = new VellaniaDialog(PhonenumberLogin.this);
			dialog.setTitleRes(RR.string.account_retrieve_title);
			dialog.setMessageText(getString(RR.string.account_retrieve_commit_dialog).replace("%", countryCode + phoneNumber));
			dialog.setButtonListener(new PhoneLoginDialogListener(this));
			dialog.show();
		} else {
			ShowTips(CommonClass.TIPS_ERROR, RR.string.account_retrieve_too_frequently);
		}
	}

	/**
	 * Forwards the fromQuickLogin flag read in onCreate to the input screen, then exits this
	 * dialog.
	 */
	private void openPhoneInput() {
		Intent intent = new Intent(this, InitVellaniaInputPhonenumber.class);
		intent.putExtra("fromquicklogin", fromQuickLogin);
		startActivity(intent);
		Exit();
	}

	/**
	 * The password is trimmed before sending, so surrounding spaces are never submitted.
	 */
	private void doLogin() {
		String password = passwordInput.getText().toString().trim();
		ShowLoadingDialog(getString(RR.string.account_login_doing), true);
		AccountManager2.getInstance().signInWithCredentials(this, countryCode, phoneNumber, password, AccountManager2.MSG_LOGIN_OK, true,
				new PhoneLoginListener(this));
	}

	/**
	 * Any edit hides the error tip. Because of the trim, a password of only spaces such as "   "
	 * keeps the button disabled.
	 */
	final void updateLoginButton() {
		String password = passwordInput.getText().toString().trim();
		errorTips.setVisibility(View.GONE);
		if (password.length() > 0) {
			loginButton.setEnabled(true);
		} else {
			loginButton.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The forget-password button goes through confirmRetrieve's 15-second check rather than
		// straight to retrievePassword.
		if (v.getId() == RR.id.account_login_bt) {// 登陆
			doLogin();
		} else if (v.getId() == RR.id.account_login_forget_pwd_bt) {
			confirmRetrieve();
		} else if (v.getId() == RR.id.account_select_countrycode) {

		} else if (v.getId() == RR.id.account_to_register) {
			openRegister(null);
		} else if (v.getId() == RR.id.account_input_password) {
			CommonClass.SoftKeyBoardIsShow();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The button starts disabled and the tip hidden until the watcher reacts. The extras are
		// read only after the views are wired.
		super.onCreate(savedInstanceState);
		contentView = LayoutInflater.from(PhonenumberLogin.this).inflate(RR.layout.account_login, null);
		loginButton = (Button) contentView.findViewById(RR.id.account_login_bt);
		phoneNumberTv = (TextView) contentView.findViewById(RR.id.account_phonenumber_tv);
		passwordInput = (EditText) contentView.findViewById(RR.id.account_input_password);
		passwordInput.setOnClickListener(this);
		contentView.findViewById(RR.id.account_login_forget_pwd_bt).setOnClickListener(this);
		errorTips = (TextView) contentView.findViewById(RR.id.account_login_error_tips);
		setDialogContent(contentView);
		passwordInput.setOnEditorActionListener(PhonenumberLogin.this);
		SetMainTitle(RR.string.account_login);
		loginButton.setOnClickListener(this);
		errorTips.setVisibility(View.GONE);
		loginButton.setEnabled(false);
		passwordInput.addTextChangedListener(inputWatcher);
		Bundle bundle = this.getIntent().getExtras();
		countryCode = bundle != null && bundle.containsKey("ccode") ? bundle.getString("ccode") : null;
		phoneNumber = bundle != null && bundle.containsKey("phonenumber") ? bundle.getString("phonenumber") : null;
		userName = bundle != null && bundle.containsKey("name") ? bundle.getString("name") : null;
		SetLeftResource(RR.drawable.general_tip_vellania_icon);
		SetRightResource(RR.drawable.prompt_box_close_button);
		// A name adds "(name)", so "1", "5550100" and "Ann" show "15550100(Ann)". A missing code
		// or number is rendered as "null" by string concatenation.
		String phone = countryCode + phoneNumber + (userName != null ? "(" + userName + ")" : "");
		phoneNumberTv.setText(phone);
		fromQuickLogin = bundle != null && bundle.containsKey("fromquicklogin") ? bundle.getBoolean("fromquicklogin") : false;
	}

}
