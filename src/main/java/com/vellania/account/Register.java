/*
 * Collects a real name and password to register the phone number passed in extras, with a policy
 * checkbox that gates the register button. The button and an error tip follow the trimmed name,
 * the password length against ServerConfig.minPasswordLength, and the checkbox. Submitting rejects
 * passwords containing CJK ideographs in U+4E00 to U+9FA5. Otherwise it calls
 * AccountManager2.registerAccount with the captcha token, captcha code and real name.
 * HandleMessage drives the follow-ups: verify-code dialogs, a contact upload prompt, and contact
 * checks that upload at once or retry after 30 seconds. Back and the right button return to phone
 * input; closing the dialog cancels the login.
 */
package com.vellania.account;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.core.VellaniaDialogActivity;
import com.vellania.core.VellaniaWebViewPage;
import com.vellania.engine.EngineApiDispatcher;
import com.vellania.engine.EngineListenerRegistration;
import com.vellania.engine.ServerConfig;
import com.vellania.engine.api.VellaniaApiDoNotify;
import com.vellania.friendsmodel.FriendsListStorage;
import com.vellania.friendsmodel.SyncCallback;
import com.vellania.ui.VellaniaDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册
 * 
 */
public class Register extends VellaniaDialogActivity implements CompoundButton.OnCheckedChangeListener {
	private View contentView = null;
	private String countryCode = null;
	private String phoneNumber = null;
	private boolean fromQuickLogin = false;
	private EditText realNameEt = null;
	private EditText passwordEt = null;
	private Button registerButton = null;
	private TextView errorTips = null;
	private CheckBox agreePolicyCb = null;
	/**
	 * Message codes read by HandleMessage; 13 and 14 both lead straight to uploadContacts.
	 */
	private int MSG_SHOW_TIP = 1;
	int MSG_SHOW_CONTACT_DIALOG = 2;
	int MSG_PASSWORD_FORMAT_ERROR = 3;
	int MSG_SHOW_VERIFY_DIALOG = 4;
	int MSG_INVALID_CODE = 5;
	int MSG_SUBMIT = 6;
	int MSG_ACCOUNT_ILLEGAL = 7;
	int MSG_HIDE_LOADING = 8;
	int MSG_IGNORED = 9;
	int MSG_CHECK_CONTACTS_FIRST = 10;
	int MSG_CHECK_CONTACTS_SECOND = 11;
	int MSG_CHECK_CONTACTS_THIRD = 12;
	private int MSG_RECHECK_CONTACTS = 13;
	private int MSG_RECHECK_CONTACTS_DELAYED = 14;


	@Override
	public void HandleMessage(Message msg) {
		super.HandleMessage(msg);
		if (msg.what == MSG_PASSWORD_FORMAT_ERROR) {
			ShowTips(-1, (String) msg.obj);
			HideLoadingDialog();
		} else if (msg.what == MSG_SHOW_CONTACT_DIALOG) {
			hideAllView();
			showContactUploadDialog(this);
		} else if (msg.what == MSG_SHOW_TIP) {
			ShowTips(-1, (String) msg.obj);
		} else if (msg.what == MSG_INVALID_CODE) {
			HideLoadingDialog();
			String accountId = null;
			AccountInfo info = AccountInfoStorage.getInstance(this).loadAccount();
			if (info != null) {
				accountId = info.nAccount;
			}
			ShowTips(-1, getString(RR.string.account_verifycode_error_invalid));
			VerifyCodeDialog d = new VerifyCodeDialog(this, accountId);
			d.reloadVerifyCode();
			d.setListener(verifyListener);
			d.show();
		} else if (msg.what == MSG_SHOW_VERIFY_DIALOG) {
			HideLoadingDialog();
			String accountId = null;
			AccountInfo info = AccountInfoStorage.getInstance(this).loadAccount();
			if (info != null) {
				accountId = info.nAccount;
			}
			VerifyCodeDialog d = new VerifyCodeDialog(this, accountId);
			d.showCaptcha((String) msg.obj, captchaCode);
			d.setListener(verifyListener);
			d.show();
		} else if (msg.what == MSG_HIDE_LOADING) {
			HideLoadingDialog();
		} else if (msg.what == MSG_SUBMIT) {
			doRegister();
		} else if (msg.what == MSG_IGNORED) {
			
		} else if (msg.what == MSG_CHECK_CONTACTS_FIRST || msg.what == MSG_CHECK_CONTACTS_SECOND || msg.what == MSG_CHECK_CONTACTS_THIRD) {
			// Counts stored friends through queryAll, closing the cursor; a null cursor counts as
			// 0.
			int count = 0;
			Cursor cursor = FriendsListStorage.getInstance(this).queryAll();
			if(cursor != null){
				count = cursor.getCount();
				cursor.close();	
			}
			// 通讯录尚无好友时，30 秒后再上传
			if(count > 0){
				uploadContacts();
			} else {
				this.SendEmptyMessageDelayed(MSG_RECHECK_CONTACTS_DELAYED, 30000l);
			}
		} else if (msg.what == MSG_RECHECK_CONTACTS || msg.what == MSG_RECHECK_CONTACTS_DELAYED) {
			// Clears any queued delayed recheck so an immediate MSG_RECHECK_CONTACTS is not
			// followed by a second upload 30 seconds later.
			this.removeMessage(MSG_RECHECK_CONTACTS_DELAYED);
			uploadContacts();
		} else if (msg.what == MSG_ACCOUNT_ILLEGAL) {
			HideLoadingDialog();
			ShowTips(-1, RR.string.account_register_account_legel);
		}
	}
	
	/**
	 * The left button reads "next" and the right "skip"; the listener gets both this activity and
	 * the one passed in.
	 */
	private void showContactUploadDialog(VellaniaActivity activity){
		VellaniaDialog dialog = new VellaniaDialog(activity);
		dialog.setMessageRes(RR.string.account_uploadcontact_dialog);
		dialog.setTitleRes(RR.string.import_contact_title);
		dialog.setLeftButtonText(RR.string.next);
		dialog.setRightButtonText(RR.string.skip);
		dialog.setButtonListener(new RegisterSearchDialogListener(this, activity));
		dialog.show();
	}
	

	@Override
	public void DestroyData() {
		if(pendingRequest != null){
			pendingRequest.unregisterListener();
			pendingRequest = null;
		}
		contentView = null;
		passwordEt = null;
		registerButton = null;
		errorTips = null;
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
		if (passwordEt != null) {
			HideKeyBoard(passwordEt);
		}
		if(realNameEt != null){
			HideKeyBoard(realNameEt);	
		}
		EngineApiDispatcher.getInstance().dispatchEngineLoginCancel();
		VellaniaApiDoNotify.FD_DidCancelLogin();
		Exit();
	}

	private void openPhoneInput() {
		Intent intent = new Intent(this, InitVellaniaInputPhonenumber.class);
		intent.putExtra("fromquicklogin", fromQuickLogin);
		startActivity(intent);
		Exit();
	}

	/**
	 * Starts PhonenumberLogin, adding "accountid" only when it is non-null, and exits.
	 */
	private void openPhoneLogin(String accountId) {
		Intent intent = new Intent(this, PhonenumberLogin.class);
		if (accountId != null) {
			intent.putExtra("accountid", accountId);
		}
		startActivity(intent);
		Exit();
	}

	/**
	 * Also reached from the contact checks, so login completion may come after a 30-second wait.
	 */
	final void uploadContacts() {
		AccountManager2.completeLogin(this, new RegisterSuccessListener(this));
	}

	/**
	 * realName is stored before validation, so it is updated even when the password is rejected.
	 * The length is not checked again here; only the button state enforces it. A rejection goes
	 * through SendMessage, whose handler shows the tip and hides loading.
	 */
	private void doRegister() {
		String password = passwordEt.getText().toString().trim();
		realName = realNameEt.getText().toString().trim();
		if (hasChineseChars(password)) {
			Message m = new Message();
			m.what = MSG_PASSWORD_FORMAT_ERROR;
			m.obj = getString(RR.string.account_register_error_password_formatter_error);
			SendMessage(m);
		} else {
			ShowLoadingDialog(getString(RR.string.account_register_doing), true);
			AccountManager2.getInstance().registerAccount(this, countryCode, phoneNumber, password, 
					AccountManager2.MSG_LOGIN_OK, captchaToken, captchaCode, realName, true, new RegisterResultListener(this));
		}
	}

	EngineListenerRegistration pendingRequest = null;
	SyncCallback friendListener = new RegisterFriendsListener(this);
	VerifyCodeListener verifyListener = new RegisterAccountListener(this);
	/**
	 * Null until assigned; doRegister sends whatever values these hold.
	 */
	String captchaCode = null;
	String captchaToken = null;
	private String realName = null;

	/**
	 * The name error wins: an empty name with a short password shows only the name tip. With the
	 * box unchecked, the button is disabled and the tip is left untouched. For a minimum length of
	 * 6, the name "Ann" and the password "abc12" give the length tip.
	 */
	final void updateRegisterButton() {
		if (agreePolicyCb.isChecked()) {
			String password = passwordEt.getText().toString().trim();
			String name = realNameEt.getText().toString().trim();
			errorTips.setVisibility(View.GONE);
			if (password.length() >= ServerConfig.minPasswordLength && name.length() > 0) {
				registerButton.setEnabled(true);
			} else {
				registerButton.setEnabled(false);
				if(name.length() <= 0){
					errorTips.setVisibility(View.VISIBLE);
					errorTips.setText(RR.string.account_register_name_error);
				} else if (password.length() < ServerConfig.minPasswordLength){
					errorTips.setVisibility(View.VISIBLE);
					errorTips.setText(RR.string.account_register_password_length_error);
				}
			}
		} else {
			registerButton.setEnabled(false);
		}
	}

	private TextWatcher realNameWatcher = new RegisterNameWatcher(this);
	
	private TextWatcher passwordWatcher = new RegisterLengthWatcher(this);

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == RR.id.account_read_policy) {
			// The policy page opens without Exit, so this dialog remains underneath it.
			Intent intent = new Intent(this, VellaniaWebViewPage.class);
			intent.putExtra("TITLE", getString(RR.string.account_privacy_policy));
			intent.putExtra("URL", ServerConfig.licenseUrl);
			startActivity(intent);
		} else if (v.getId() == RR.id.account_register_bt) {// 注册
			doRegister();
		} else if (v.getId() == RR.id.account_select_countrycode) {
		} else if (v.getId() == RR.id.account_to_login) {
			openPhoneLogin(null);
		} else if (v.getId() == RR.id.account_input_realname_et) {
			CommonClass.SoftKeyBoardIsShow();
		} else if (v.getId() == RR.id.account_input_password) {
			CommonClass.SoftKeyBoardIsShow();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = LayoutInflater.from(this).inflate(RR.layout.account_register, null);
		realNameEt = ((EditText) contentView.findViewById(RR.id.account_input_realname_et));
		registerButton = (Button) contentView.findViewById(RR.id.account_register_bt);
		passwordEt = (EditText) contentView.findViewById(RR.id.account_input_password);
		agreePolicyCb = (CheckBox) contentView.findViewById(RR.id.account_agree_policy);
		contentView.findViewById(RR.id.account_read_policy).setOnClickListener(this);
		realNameEt.setOnEditorActionListener(this);
		passwordEt.setOnEditorActionListener(this);
		agreePolicyCb.setOnCheckedChangeListener(this);
		errorTips = (TextView) contentView.findViewById(RR.id.account_register_error_tips);
		setDialogContent(contentView);
		SetMainTitle(RR.string.account_register_title_profile);
		SetLeftResource(RR.drawable.general_tip_vellania_icon);
		SetRightResource(RR.drawable.prompt_box_close_button);
		registerButton.setOnClickListener(this);
		errorTips.setVisibility(View.GONE);
		registerButton.setEnabled(false);
		passwordEt.addTextChangedListener(passwordWatcher);
		realNameEt.addTextChangedListener(realNameWatcher);
		realNameEt.setOnClickListener(this);
		passwordEt.setOnClickListener(this);
		Bundle bundle = this.getIntent().getExtras();
		countryCode = bundle != null && bundle.containsKey("ccode") ? bundle.getString("ccode") : null;
		phoneNumber = bundle != null && bundle.containsKey("phonenumber") ? bundle.getString("phonenumber") : null;
		fromQuickLogin = bundle != null && bundle.containsKey("fromquicklogin") ? bundle.getBoolean("fromquicklogin") : false;
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		updateRegisterButton();
	}

	/**
	 * The pattern has no groups, so groupCount() is 0 and each match adds 1. "abc中" returns true
	 * and "abc123" returns false; characters outside U+4E00 to U+9FA5 are not counted.
	 */
	public boolean hasChineseChars(String s) {
		String regEx = "[\\u4e00-\\u9fa5]"; // 匹配单个汉字
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(s);
		int count = 0;
		while (m.find()) {
			for (int i = 0; i <= m.groupCount(); i++) {
				count = count + 1;
			}
		}
		return count != 0;
	}
}
