/*
 * Activity that lets the stored account change its password. onCreate loads the account from
 * AccountInfoStorage and shows its number. The submit button validates the three fields, shows a
 * loading dialog and calls AccountManager2.changePassword with a ChangePasswordListener.
 * HandleMessage then reacts to the msg* codes: on success it saves the new password locally,
 * returns RESULT_OK with changedok and exits.
 */
package com.vellania.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;

public class ChangedPassword extends VellaniaActivity {
    View rootView = null;
    TextView accountText = null;
    TextView errorTips = null;
    EditText oldPasswordEdit = null;
    EditText newPasswordEdit = null;
    EditText confirmPasswordEdit = null;
    Button submitButton = null;
    AccountInfo accountInfo = null;
    /**
     * Message codes compared against msg.what in HandleMessage; the four values must stay
     * distinct.
     */
    private int msgShowTip = 1;
    int msgPasswordChanged = 2;
    int msgTipMessage = 3;
    int msgOldPasswordError = 4;

    /**
     * Checks in order: old, new and confirm are non-empty, new differs from old, and confirm
     * equals new. The first failure shows its tip and returns false; for example old "abc" and new
     * "abc" fails on the match rule. Fields are not trimmed.
     */
    private boolean validateInput() {
        boolean ret = false;
        String oldPassword = oldPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        String confirmPassword = confirmPasswordEdit.getText().toString();
        if (oldPassword.length() == 0) {
            ShowTips(CommonClass.TIPS_ERROR,
                    RR.string.setting_modify_password_input_old_password);
        } else if (newPassword.length() == 0) {
            ShowTips(CommonClass.TIPS_ERROR,
                    RR.string.setting_modify_password_input_new_password);
        } else if (confirmPassword.length() == 0) {
            ShowTips(CommonClass.TIPS_ERROR,
                    RR.string.setting_modify_password_input_confirm_password);
        } else if (oldPassword.length() > 0 && newPassword.length() > 0) {
            if (oldPassword.equals(newPassword)) {
                ShowTips(CommonClass.TIPS_ERROR,
                        RR.string.setting_modify_password_error_oldpassword_match);
            } else if (newPassword.length() == confirmPassword.length()
                    && newPassword.equals(confirmPassword)) {
                ret = true;
            } else {
                ShowTips(CommonClass.TIPS_ERROR,
                        RR.string.setting_modify_password_error_password_not_mattcher);
            }
        } else if (newPassword.length() > 0
                && newPassword.length() == confirmPassword.length()
                && newPassword.equals(confirmPassword)) {
            ret = true;
        }
        return ret;
    }

    /**
     * All three fields are covered because any one of them may hold focus.
     */
    private void hideKeyboards() {
        CommonClass.HideSoftKeyBoard(confirmPasswordEdit);
        CommonClass.HideSoftKeyBoard(newPasswordEdit);
        CommonClass.HideSoftKeyBoard(oldPasswordEdit);
    }

    @Override
    public void HandleMessage(Message msg) {
        super.HandleMessage(msg);
        if (msg.what == msgPasswordChanged) {
            // update local password
            String password = newPasswordEdit.getText().toString();
            AccountInfoStorage.getInstance(getApplicationContext())
                    .updatePassword(password);
            HideLoadingDialog();
            ShowTips(CommonClass.TIPS_OK,
                    RR.string.setting_modify_password_success);
            Intent data = new Intent();
            data.putExtra("changedok", true);
            setResult(RESULT_OK, data);
            Exit();
        } else if (msg.what == msgTipMessage) {
            String text = (String) msg.obj;
            ShowTips(CommonClass.TIPS_OK, text);
            HideLoadingDialog();

        } else if (msg.what == msgOldPasswordError) {
            ShowTips(CommonClass.TIPS_ERROR,
                    RR.string.setting_modify_password_oldpassword_error);
            HideLoadingDialog();
        } else if (msg.what == msgShowTip) {
            String text = (String) msg.obj;
            ShowTips(CommonClass.TIPS_OK, text);
        }

    }

    @Override
    public void OnLeftClick() {
        super.OnLeftClick();
        hideKeyboards();
        Exit();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The keyboard is hidden on every click, before the button id is checked.
        hideKeyboards();
        if (v.getId() == RR.id.account_modify_bt) {
            // check all input
            if (validateInput()) {
                ShowLoadingDialog(
                        getString(RR.string.setting_modify_password_doing), true);
                String oldPassword = oldPasswordEdit.getText().toString();
                String newPassword = newPasswordEdit.getText().toString();
                AccountManager2.getInstance().changePassword(this, oldPassword,
                        newPassword, new ChangePasswordListener(this));
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
        SetRightVisibility(View.INVISIBLE);
        SetLeftVisibility(View.VISIBLE);

        rootView = LayoutInflater.from(this).inflate(
                RR.layout.account_modify_password, null);
        accountText = rootView
                .findViewById(RR.id.account_change_password_account_iv);
        errorTips = rootView.findViewById(RR.id.account_modify_error_tips);
        oldPasswordEdit = rootView.findViewById(RR.id.account_input_old_password);
        newPasswordEdit = rootView.findViewById(RR.id.account_input_new_password);
        confirmPasswordEdit = rootView
                .findViewById(RR.id.account_input_confirm_password);
        submitButton = rootView.findViewById(RR.id.account_modify_bt);
        oldPasswordEdit.setOnEditorActionListener(this);
        newPasswordEdit.setOnEditorActionListener(this);
        confirmPasswordEdit.setOnEditorActionListener(this);
        // load account info from device local
        accountInfo = AccountInfoStorage.getInstance(this).loadAccount();
        // Shows the label, then the country code if one is stored, then the number, for example
        // label + "+1" + "5550100".
        accountText.setText(getString(RR.string.setting_modify_password_error_account)
                        + ((accountInfo.countryCode != null) ? accountInfo.countryCode : "")
                        + accountInfo.nAccount);
        errorTips.setVisibility(View.GONE);

        submitButton.setOnClickListener(this);

        SetMainView(rootView);

        SetMainTitle(RR.string.setting_modify_password);

    }

    @Override
    public void onKeyBack() {
        super.onKeyBack();
        Exit();
    }
}
