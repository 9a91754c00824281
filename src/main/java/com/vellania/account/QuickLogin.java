/*
 * Shows a password login dialog for an account chosen elsewhere: the "account" extra is only
 * displayed and used for retrieval, while login sends the "fdid" extra with the trimmed password.
 * The static isActive flag is true from onCreate until DestroyData. Password retrieval runs only
 * when EngineStaticState.syncEnabled is set; otherwise a network-error message is posted. Back and
 * closing the dialog cancel the whole login by notifying the engine dispatcher and the API before
 * exiting. Tapping the account text switches to phone number input with fromquicklogin set.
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
import com.vellania.engine.EngineApiDispatcher;
import com.vellania.engine.EngineListenerRegistration;
import com.vellania.engine.EngineStaticState;
import com.vellania.engine.api.VellaniaApiDoNotify;
import com.vellania.ui.VellaniaDialog;

public class QuickLogin extends VellaniaDialogActivity {
	/**
	 * Static, so it reflects the most recent onCreate or DestroyData across all instances of this
	 * activity.
	 */
	public static boolean isActive = false;// 界面创建后为 true，销毁时复位
	private View contentView = null;
	private String account = null;
	/**
	 * Sent with the password by loginWithPassword; if the extra is missing, null is passed as is.
	 */
	private String fdId = null;
	private TextView accountTv = null;
	private EditText passwordInput = null;
	private Button loginButton = null;
	private TextView errorTips = null;
	/**
	 * Message codes read by HandleMessage.
	 */
	private int MSG_SHOW_TIP = 1;
	int MSG_CHECK_ACCOUNT = 2;
	int MSG_NETWORK_ERROR = 3;
	int MSG_ACCOUNT_NOT_EXIST = 4;
	int MSG_SMS_SENT = 5;
	/**
	 * Start of the 15000 ms window checked in confirmRetrieve; at 0 the first check passes.
	 */
	long lastRetrieveTime = 0l;

	@Override
	public void HandleMessage(Message msg) {
		super.HandleMessage(msg);
		if (msg.what == MSG_NETWORK_ERROR) {
			ShowTips(-1, (String) msg.obj);
			HideLoadingDialog();
		} else if (msg.what == MSG_CHECK_ACCOUNT) {
			AccountManager2.completeLogin(this, new QuickLogoutListener(this));
		} else if (msg.what == MSG_SHOW_TIP) {
			ShowTips(-1, (String) msg.obj);
		} else if (msg.what == MSG_SMS_SENT) {
			ShowTips(-1, RR.string.account_changepwd_send_sms);
			HideLoadingDialog();
		} else if (msg.what == MSG_ACCOUNT_NOT_EXIST) {
			ShowTips(CommonClass.TIPS_ERROR, RR.string.account_login_error_account_not_exsit);
			HideLoadingDialog();
		}
	}

	private TextWatcher inputWatcher = new QuickInputWatcher(this);
	EngineListenerRegistration pendingRequest = null;

	@Override
	public void DestroyData() {
		isActive = false;
		contentView = null;
		passwordInput = null;
		loginButton = null;
		errorTips = null;
		if (pendingRequest != null) {
			pendingRequest.unregisterListener();
			pendingRequest = null;
		}
		super.DestroyData();
	}

	@Override
	public void onKeyBack() {
		super.onKeyBack();
		EngineApiDispatcher.getInstance().dispatchEngineLoginCancel();
		VellaniaApiDoNotify.FD_DidCancelLogin();
		Exit();
	}

	@Override
	public void OnRightClick() {
		super.OnRightClick();
	}

	@Override
	public void onDialogClose() {
		super.onDialogClose();
		if (passwordInput != null) {
			HideKeyBoard(passwordInput);
		}
		EngineApiDispatcher.getInstance().dispatchEngineLoginCancel();
		VellaniaApiDoNotify.FD_DidCancelLogin();
		Exit();
	}

	final void retrievePassword() {
		// When sync is off, no request is made. The error goes through SendMessage, so
		// HandleMessage shows the tip and hides a loading dialog this branch never opened.
		if(EngineStaticState.syncEnabled){
			ShowLoadingDialog(getString(RR.string.account_retrieve_doing), false);
			AccountManager2.getInstance().checkAccountExists(this, account, AccountManager2.MSG_LOGIN_OK, new QuickRegisterListener(this));
		} else {
			Message m = new Message();
			m.what = MSG_NETWORK_ERROR;
			m.obj = getString(RR.string.engine_center_network_not_avaliable_tips);
			SendMessage(m);
		}
	}

	/**
	 * A null account becomes "" so the prompt never shows "null"; every "%" in the resource is
	 * replaced.
	 */
	public void confirmRetrieve() {
		if (CommonClass.getCurrentTime() - lastRetrieveTime > 15000l) {
			VellaniaDialog dialog = new VellaniaDialog(QuickLogin.this);
			dialog.setTitleRes(RR.string.account_retrieve_title);
			dialog.setMessageText(getString(RR.string.account_retrieve_commit_dialog).replace("%", account != null ? account : ""));
			dialog.setButtonListener(new QuickLoginDialogListener(this));
			dialog.show();
		} else {
			ShowTips(CommonClass.TIPS_ERROR, RR.string.account_retrieve_too_frequently);
		}
	}

	private void doLogin() {
		String password = passwordInput.getText().toString().trim();
		ShowLoadingDialog(getString(RR.string.account_login_doing), true);
		AccountManager2.getInstance().loginWithPassword(this, fdId, password, new QuickLoginListener(this));
	}

	/**
	 * Any edit hides the error tip; after the trim, a password of only spaces keeps the button
	 * disabled.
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
		// The account text always reopens phone input with fromquicklogin true, then exits this
		// dialog.
		if (v.getId() == RR.id.account_phonenumber_tv) {
			Intent intent = new Intent(this, InitVellaniaInputPhonenumber.class);
			intent.putExtra("fromquicklogin", true);
			startActivity(intent);
			Exit();
		} else if (v.getId() == RR.id.account_login_bt) {// 登陆
			doLogin();
		} else if (v.getId() == RR.id.account_login_forget_pwd_bt) {
			confirmRetrieve();
		} else if (v.getId() == RR.id.account_input_password) {
			CommonClass.SoftKeyBoardIsShow();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isActive = true;
		contentView = LayoutInflater.from(QuickLogin.this).inflate(RR.layout.account_quick_login, null);
		loginButton = (Button) contentView.findViewById(RR.id.account_login_bt);
		accountTv = (TextView) contentView.findViewById(RR.id.account_phonenumber_tv);
		passwordInput = (EditText) contentView.findViewById(RR.id.account_input_password);
		contentView.findViewById(RR.id.account_login_forget_pwd_bt).setOnClickListener(this);
		errorTips = (TextView) contentView.findViewById(RR.id.account_login_error_tips);
		passwordInput.setOnEditorActionListener(QuickLogin.this);
		setDialogContent(contentView);
		setDialogTitle(RR.string.account_login);
		loginButton.setOnClickListener(this);
		errorTips.setVisibility(View.GONE);
		loginButton.setEnabled(false);
		passwordInput.addTextChangedListener(inputWatcher);
		passwordInput.setOnClickListener(this);
		Bundle bundle = this.getIntent().getExtras();
		account = bundle != null && bundle.containsKey("account") ? bundle.getString("account") : null;
		fdId = bundle != null && bundle.containsKey("fdid") ? bundle.getString("fdid") : null;
		SetLeftResourceNobackground(RR.drawable.general_tip_vellania_icon);
		SetRightResourceNobackground(RR.drawable.prompt_box_close_button);
		accountTv.setText(account);
		accountTv.setOnClickListener(this);
	}

}
