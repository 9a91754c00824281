/*
 * Dialog activity where the user picks a country code and enters a phone number. The login button
 * sends both to AccountManager2.sendRegisterSms with a PhoneInputCallbackImpl. HandleMessage opens
 * PhonenumberLogin when msgCheckPhone carries arg1 1 and Register otherwise, then closes the
 * dialog. Closing, the right button and back all go through leaveLoginFlow, which reopens
 * QuickLogin or reports the cancel to the engine. The country is chosen on SelectCountryCode
 * started for a result.
 */
package com.vellania.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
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
import com.vellania.engine.EngineStaticState;
import com.vellania.engine.api.VellaniaApiDoNotify;

import org.json.JSONObject;

/**
 * Dialog that asks for a phone number and then leads either to login or to
 * register.
 */
public class InitVellaniaInputPhonenumber extends VellaniaDialogActivity {
    /**
     * the root view of this activity
     */
    private View rootView = null;

    /**
     * Defaults come from string resources in onCreate and are replaced by the SelectCountryCode
     * result.
     */
    private String countryCode = null;
    private String countryName = null;

    /**
     * to show/select the country name and code
     */
    private Button countrySelectButton = null;

    /**
     * to input the phone number
     */
    private EditText phoneEdit = null;
    private Button loginButton = null;
    private TextView errorTips = null;
    /**
     * Request code for SelectCountryCode, matched in DoRequestCode.
     */
    private int countryRequestCode = 1;
    /**
     * Message codes handled in HandleMessage; msgCheckPhone uses arg1 for the outcome and obj for
     * a name.
     */
    int msgCheckPhone = 1;
    int msgCheckError = 2;

    /**
     * whether this dialog was opened from quick login; if so, cancelling it
     * brings the QuickLogin back up
     */
    private boolean fromQuickLogin = false;
    /**
     * Attached to phoneEdit in onCreate.
     */
    private TextWatcher phoneTextWatcher = new PhoneTextWatcher(this);

    /**
     * The trimmed number is sent; the loading dialog stays until HandleMessage hides it.
     */
    private void submitLogin() {
        String phone = phoneEdit.getText().toString().trim();
        // show loading
        ShowLoadingDialog(getString(RR.string.account_login_doing), true);
        AccountManager2.getInstance().sendRegisterSms(this, countryCode, phone,
                new PhoneInputCallbackImpl(this));
    }

    private void leaveLoginFlow() {
        // Coming from quick login with a stored quick-login account, QuickLogin is relaunched with
        // its account and fdid. With none stored, nothing is launched. Otherwise the engine and
        // API are told the login was cancelled. The dialog exits in every case.
        if (fromQuickLogin) {
            // need bring the quick login up
            JSONObject accountInfo = AccountInfoStorage.getInstance(this)
                    .getQuickLoginAccount();
            if (accountInfo != null) {
                Intent quickLoginIntent = new Intent(this, QuickLogin.class);
                quickLoginIntent.putExtra(
                        "account",
                        CommonClass.getJsonString(accountInfo, "account"));
                quickLoginIntent.putExtra(
                        "fdid",
                        CommonClass.getJsonString(accountInfo, "fdid"));
                quickLoginIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(quickLoginIntent);
            }
        } else {
            EngineApiDispatcher.getInstance().dispatchEngineLoginCancel();
            VellaniaApiDoNotify.FD_DidCancelLogin();
        }
        Exit();
    }

    private void openCountrySelector() {
        Intent intent = new Intent(this, SelectCountryCode.class);
        startActivityForResult(intent, countryRequestCode);
    }

    /**
     * The login button is enabled only when the trimmed number is non-empty, so "   " keeps it
     * disabled; any error tip is hidden on each check.
     */
    final void refreshLoginButton() {
        String phone = phoneEdit.getText().toString().trim();
        errorTips.setVisibility(View.GONE);
        if (phone.length() > 0) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    @Override
    public void DestroyData() {
        // Views are dropped here, which is why onDialogClose checks phoneEdit for null.
        rootView = null;
        phoneEdit = null;
        loginButton = null;
        countrySelectButton = null;
        errorTips = null;
        super.DestroyData();
    }

    @Override
    public void DoRequestCode(int requestCode, int resultCode, Intent data) {
        super.DoRequestCode(requestCode, resultCode, data);
        if (countryRequestCode == requestCode && data != null) {
            // The selection is read as space-separated parts: the first is the code and the second
            // the name, so "+33 France" gives "+33" and "France".
            String[] datas = data.getStringExtra("selectedcode").split(" ");
            countryCode = datas[0];
            countryName = datas[1];
            countrySelectButton.setText(countryCode + " " + countryName);
        }
    }

    @Override
    public void HandleMessage(Message msg) {
        super.HandleMessage(msg);
        if (msg.what == msgCheckPhone) {
            String name = (String) msg.obj;
            // arg1 1 leads to the login page with the name from msg.obj; any other value leads to
            // registration. Both pass the country code, trimmed number and fromquicklogin.
            if (msg.arg1 == 1) {
                // show login page
                String phone = phoneEdit.getText().toString().trim();
                Intent phoneNumberLoginIntent = new Intent(this,
                        PhonenumberLogin.class);
                phoneNumberLoginIntent.putExtra("ccode",
                        countryCode);
                phoneNumberLoginIntent.putExtra(
                        "phonenumber", phone);
                phoneNumberLoginIntent.putExtra("name", name);
                phoneNumberLoginIntent.putExtra("fromquicklogin",
                        fromQuickLogin);
                phoneNumberLoginIntent
                        .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(phoneNumberLoginIntent);
            } else {
                // show register page
                String phone = phoneEdit.getText().toString().trim();
                Intent registerIntent = new Intent(this, Register.class);
                registerIntent.putExtra("ccode", countryCode);
                registerIntent.putExtra("phonenumber", phone);
                registerIntent.putExtra("fromquicklogin", fromQuickLogin);
                registerIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(registerIntent);
            }
            // Both branches close this dialog after starting the next page.
            HideLoadingDialog();
            // finish this activity
            Exit();
        } else if (msg.what == msgCheckError) {
            HideLoadingDialog();
            // A server message is shown when present; otherwise the tip depends on
            // EngineStaticState.syncEnabled.
            if (msg.obj != null) {
                String returnMessage = (String) msg.obj;
                ShowTips(CommonClass.TIPS_ERROR, returnMessage);
            } else {
                ShowTips(
                        CommonClass.TIPS_ERROR,
                        EngineStaticState.syncEnabled ? RR.string.account_register_error_unknow
                                : RR.string.engine_center_network_not_avaliable_tips);
            }
        }
    }

    @Override
    public void OnRightClick() {
        super.OnRightClick();
        leaveLoginFlow();
    }

    @Override
    public void onDialogClose() {
        super.onDialogClose();
        // phoneEdit may already be null after DestroyData.
        if (phoneEdit != null) {
            HideKeyBoard(phoneEdit);
        }
        leaveLoginFlow();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == RR.id.account_login_bt) {
            submitLogin();
        } else if (v.getId() == RR.id.account_select_countrycode) {
            openCountrySelector();
        } else if (v.getId() == RR.id.account_input_phonenumber) {
            CommonClass.SoftKeyBoardIsShow();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set country default value
        countryCode = getString(RR.string.account_register_default_countrycode);
        countryName = getString(RR.string.account_register_default_countryname);

        // add the phone number input layout
        rootView = LayoutInflater.from(this).inflate(
                RR.layout.account_init_input_phonenumber, null);
        loginButton = rootView.findViewById(RR.id.account_login_bt);
        countrySelectButton = rootView
                .findViewById(RR.id.account_select_countrycode);
        phoneEdit = rootView.findViewById(RR.id.account_input_phonenumber);
        // Input is capped at 64 characters.
        phoneEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                64) });
        phoneEdit.setOnClickListener(this);
        errorTips = rootView.findViewById(RR.id.account_login_error_tips);

        // set country info
        countrySelectButton.setText(countryCode + " " + countryName);
        phoneEdit.setOnEditorActionListener(this);

        setDialogContent(rootView);

        // set the banner title
        SetMainTitle(RR.string.account_login);
        // bind events
        loginButton.setOnClickListener(this);
        countrySelectButton.setOnClickListener(this);

        // hide the error tips
        errorTips.setVisibility(View.GONE);
        // The button starts disabled until text is entered.
        loginButton.setEnabled(false);
        phoneEdit.addTextChangedListener(phoneTextWatcher);
        String accountId = null;
        Bundle inputData = getIntent().getExtras();
        if (inputData != null) {
            if (inputData.containsKey("accountid")) {
                accountId = inputData.getString("accountid");
            }
            if (inputData.containsKey("fromquicklogin")) {
                fromQuickLogin = inputData.getBoolean("fromquicklogin");
            }
        }
        // Set after the watcher is added, so the watcher also sees the prefilled accountid;
        // without that extra, null is passed.
        phoneEdit.setText(accountId);

        // set the dialog's two icons
        SetLeftResource(RR.drawable.general_tip_vellania_icon);
        SetRightResource(RR.drawable.prompt_box_close_button);
    }

    @Override
    public void onKeyBack() {
        super.onKeyBack();
        leaveLoginFlow();
    }
}
