/*
 * Activity that signs in the stored account with a password. onCreate loads the account from
 * AccountInfoStorage, shows its number, and keeps the login button disabled until
 * updateLoginButton finds a non-empty trimmed password. attemptLogin calls
 * AccountManager2.signInWithCredentials with a LoginByPasswordListener. On msgLoginSuccess the
 * engine is started unless the reinputpassword extra was set, and the screen exits. Other links
 * open Register, PhonenumberLogin or RetrievePassword.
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
import com.vellania.core.VellaniaActivity;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.Vellania;
import com.vellania.image.NetworkUtil;

public class LoginByPassword extends VellaniaActivity {
    /**
     * Points to the live instance: set in onCreate and cleared in onDestroy.
     */
    private static LoginByPassword currentInstance = null;

    /**
     * the root view of the activity
     */
    private View rootView = null;

    /**
     * to let the user to input the password
     */
    private EditText passwordEdit = null;

    /**
     * the account display, dont allow to modify
     */
    private TextView accountText = null;

    /**
     * to go to retrieving a forgotten password
     */
    private TextView forgetPasswordText = null;

    /**
     * to go to register another account
     */
    private TextView registerText = null;
    private TextView errorTips = null;

    /**
     * to go to login by another phone number
     */
    private TextView otherLoginText = null;

    /**
     * to commit the account password and login account
     */
    private Button loginButton = null;

    /**
     * the current accountInfo
     */
    AccountInfo accountInfo = null;
    /**
     * Message codes compared against msg.what in HandleMessage; values must stay distinct.
     */
    private int msgTip = 1;
    int msgLoginSuccess = 2;
    int msgLoginError = 3;

    /**
     * flag if the activity is for reinput login password
     */
    boolean reinputPassword = false;
    private Button registerButton = null;

    private TextWatcher passwordTextWatcher = new PasswordTextWatcher(this);

    /**
     * Without a network nothing is sent and no tip or loading dialog is shown.
     */
    private void attemptLogin() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            String password = passwordEdit.getText().toString().trim();
            ShowLoadingDialog(getString(RR.string.account_login_doing), true);
            // Uses the stored account's country code, number and type together with the trimmed
            // password.
            AccountManager2.getInstance().signInWithCredentials(this,
                    accountInfo.countryCode, accountInfo.nAccount, password,
                    accountInfo.accountType, false,
                    new LoginByPasswordListener(this));
        }
    }

    final void updateLoginButton() {
        // Leading and trailing spaces are ignored, so a password of only spaces keeps the button
        // disabled.
        String password = passwordEdit.getText().toString().trim();
        errorTips.setVisibility(View.GONE);
        if (password.length() > 0) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    @Override
    public void HandleMessage(Message msg) {
        super.HandleMessage(msg);
        if (msg.what == msgLoginError) {
            String error = (String) msg.obj;
            ShowTips(-1, error);
            HideLoadingDialog();
        } else if (msg.what == msgLoginSuccess) {
            HideLoadingDialog();
            // When only re-entering the password, the login-needed flag and engine start are
            // skipped and the screen just closes.
            if (!reinputPassword) {
                ConfigStore.getInstance(this).setNeedLogin(false);
                Vellania.StartVellaniaEngine(this, true);
            }
            // finish the activity
            Exit();
        } else if (msg.what == msgTip) {
            String tip = (String) msg.obj;
            ShowTips(-1, tip);
        }
    }

    /**
     * Only the base handling runs; this screen is not closed here.
     */
    @Override
    public void OnRightClick() {
        super.OnRightClick();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == RR.id.account_login_by_register_tv) {
            Intent registerIntent = new Intent(this, Register.class);
            startActivity(registerIntent);
        } else if (v.getId() == RR.id.account_login_by_other_bt) {
            Intent mLoginIntent = new Intent(this,
                    PhonenumberLogin.class);
            startActivity(mLoginIntent);
        } else if (v.getId() == RR.id.account_login_bt) {
            attemptLogin();
        } else if (v.getId() == RR.id.account_login_forget_pwd_bt) {
            Intent retrieveIntent = new Intent(this,
                    RetrievePassword.class);
            startActivity(retrieveIntent);
        } else if (v.getId() == RR.id.account_to_register) {
            // Unlike the register text link, this button also closes this screen after opening
            // Register.
            Intent intent = new Intent(this, Register.class);
            startActivity(intent);
            Exit();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentInstance = this;

        accountInfo = AccountInfoStorage.getInstance(this).loadAccount();

        rootView = LayoutInflater.from(this).inflate(
                RR.layout.account_login_by_password, null);
        accountText = rootView.findViewById(RR.id.account_set_account);
        loginButton = rootView.findViewById(RR.id.account_login_bt);
        loginButton.setOnClickListener(this);
        loginButton.setEnabled(false);
        errorTips = rootView.findViewById(RR.id.account_login_error_tips);
        passwordEdit = rootView.findViewById(RR.id.account_input_password);
        forgetPasswordText = rootView
                .findViewById(RR.id.account_login_forget_pwd_bt);
        forgetPasswordText.setOnClickListener(this);
        registerText = rootView.findViewById(RR.id.account_login_by_register_tv);
        registerText.setOnClickListener(this);
        otherLoginText = rootView.findViewById(RR.id.account_login_by_other_bt);
        otherLoginText.setOnClickListener(this);
        registerButton = rootView.findViewById(RR.id.account_to_register);
        registerButton.setOnClickListener(this);
        passwordEdit.setOnEditorActionListener(this);
        // Same layout as elsewhere: label, optional country code, then the number; accountInfo
        // must not be null here.
        accountText.setText(getString(RR.string.setting_modify_password_error_account)
                        + ((accountInfo.countryCode != null) ? accountInfo.countryCode : "")
                        + accountInfo.nAccount);
        SetMainView(rootView);
        // set the tips to invisible
        errorTips.setVisibility(View.GONE);
        passwordEdit.addTextChangedListener(passwordTextWatcher);

        // check if this is the request to reinput password
        Bundle inputData = getIntent().getExtras();
        if (inputData != null) {
            // Bundle.getBoolean returns false when the key is absent, so the normal login path is
            // the default.
            reinputPassword = inputData.getBoolean("reinputpassword");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // View references and the static instance are cleared so they do not outlive the activity.
        rootView = null;
        accountText = null;
        passwordEdit = null;
        loginButton = null;
        forgetPasswordText = null;
        otherLoginText = null;
        errorTips = null;
        currentInstance = null;
    }

    @Override
    public void onKeyBack() {
        super.onKeyBack();
        Exit();
    }
}
