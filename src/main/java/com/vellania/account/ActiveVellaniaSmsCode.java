/*
 * Activity that checks an SMS verification code for a phone number and activates or signs in the
 * account with it. onCreate requires the ccode, phonenumber, id and requestsms extras. It then
 * builds the view, starts the resend countdown and registers an SMS broadcast receiver that can
 * fill the code in through fillSmsCode. The confirm button sends the code, request id, name,
 * country code and phone to the server through AccountManager2. HandleMessage reacts to the result
 * codes, and a captcha challenge opens a VerifyCodeDialog before the SMS request is repeated.
 * DestroyData unregisters the receiver.
 */
package com.vellania.account;

import android.content.Intent;
import android.content.IntentFilter;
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
import com.vellania.engine.ServerConfig;
import com.vellania.ui.VellaniaCountdownButton;

import org.json.JSONObject;

/**
 * This activity is used to verify user's sms code, to active his account or to
 * login
 * 
 */
public class ActiveVellaniaSmsCode extends VellaniaActivity {
    /**
     * Receiver built in registerSmsReceiver and kept so that unregisterSmsReceiver can pass the
     * same object back to the platform.
     */
    private SmsReceiver smsReceiver = null;
    /**
     * True only between registerReceiver and unregisterReceiver; Android throws
     * IllegalArgumentException when a receiver that is not registered is unregistered.
     */
    private boolean receiverRegistered = false;
    View rootView = null;
    EditText smsCodeEdit = null;
    EditText nameEdit = null;
    TextView phoneNumberText = null;
    Button confirmButton = null;
    VellaniaCountdownButton resendButton = null;
    String countryCode = null;
    String phoneNumber = null;
    /**
     * Server id of the current SMS request, sent with the code on submit; replaced when a resend
     * succeeds so the code is matched against the newest SMS.
     */
    String requestId = null;
    /**
     * Request data handed back to AccountManager2.requestRegisterCode whenever another SMS is
     * asked for.
     */
    String requestSms = null;
    /**
     * Seconds the resend button stays locked after each SMS request, including the first one on
     * entry.
     */
    int countdownSeconds = 60;
    /**
     * Pending token and ticket are passed with the SMS request after a captcha, then cleared to
     * null on register success, register failure and after that request.
     */
    String pendingTicket = null;
    String pendingToken = null;
    /**
     * Listener given to every captcha dialog opened for MSG_NEED_REGISTER_CODE.
     */
    VerifyCodeListener callback = new ActiveSmsListener(this);

    private void registerSmsReceiver() {
        // Listens for the platform's incoming-SMS broadcast; priority 1000 puts this receiver
        // ahead of lower-priority receivers of that ordered broadcast.
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        filter.setPriority(1000);
        smsReceiver = new SmsReceiver(this);
        registerReceiver(smsReceiver, filter);
        receiverRegistered = true;
    }

    private void unregisterSmsReceiver() {
        // Both checks are needed because onCreate can exit on bad extras before the receiver
        // exists, and DestroyData still calls this.
        if (smsReceiver != null && receiverRegistered) {
            unregisterReceiver(smsReceiver);
            receiverRegistered = false;
        }
    }

    private void closeActivity() {
        Exit();
    }

    private void submitSmsCode() {
        String smsCode = smsCodeEdit.getText().toString().trim();
        // The trimmed code must be exactly four characters: " 1234 " is submitted, "123" or
        // "12345" only shows an error tip.
        if (smsCode.length() != 4) {
            ShowTips(-1,
                    RR.string.account_active_smscode_error);
        } else {
            ShowLoadingDialog(
                    getString(RR.string.account_retrieve_doing), false);
            // The base URL has its placeholders replaced, then the query is appended; name and
            // country code are URL-encoded, while id, code and phone number are appended as they
            // are.
            String submitUrl = CommonClass.GetReplaceUrl(
                    ServerConfig.checkLoginSmsUrl, this);
            submitUrl += "&id=" + requestId;
            submitUrl += "&code=" + smsCode;
            submitUrl += "&name=" + CommonClass.URLEncoder(nameEdit.getText().toString().trim());
            submitUrl += "&ccode=" + CommonClass.URLEncoder(countryCode);
            submitUrl += "&account=" + phoneNumber;
            AccountManager2.submitVerifyCode(submitUrl, this);
        }
    }

    @Override
    public void DestroyData() {
        // Teardown hook for the activity; it releases the SMS receiver.
        unregisterSmsReceiver();
    }

    @Override
    public void HandleMessage(Message msg) {
        super.HandleMessage(msg);
        // needname is true when the name field is empty after trimming, so a name of "  " reports
        // needname true.
        if (msg.what == AccountManager2.MSG_REGISTER_OK) {
            pendingToken = null;
            pendingTicket = null;
            String userName = nameEdit.getText().toString().trim();
            HideLoadingDialog();
            Intent data = new Intent();
            data.putExtra("success", true);
            data.putExtra("needname", userName.length() > 0 ? false : true);
            setResult(RESULT_OK, data);
            Exit();
        } else if (msg.what == AccountManager2.MSG_REGISTER_FAILED) {
            pendingToken = null;
            pendingTicket = null;
            HideLoadingDialog();
            ShowTips(-1,
                    RR.string.account_login_error_unknow);
        } else if (msg.what == AccountManager2.MSG_SMS_CODE_ERROR) {
            HideLoadingDialog();
            ShowTips(-1,
                    RR.string.account_active_input_smscode_error);
        } else if (msg.what == AccountManager2.MSG_SUCCESS) {
            // send sms code request done
            JSONObject jsonObject = (JSONObject) msg.obj;
            // A resend reply without a JSON body keeps the previous requestId.
            if (jsonObject != null) {
                requestId = CommonClass.getJsonString(jsonObject, "id");
            }
            ShowTips(-1, RR.string.account_resend_sms);
        } else if (msg.what == AccountManager2.MSG_ERROR) {
            // A failed resend stops the countdown so the button can be pressed again at once.
            resendButton.stopCountDown();
            ShowTips(-1,
                    RR.string.account_active_commit_fail);
        } else if (msg.what == AccountManager2.MSG_NEED_REGISTER_CODE) {
            // The captcha dialog is prefilled with the stored account number, or null when no
            // account is stored.
            HideLoadingDialog();
            JSONObject data = (JSONObject) msg.obj;
            String url = CommonClass.getJsonString(data, "url");
            String key = CommonClass.getJsonString(data, "key");
            AccountInfo info = AccountInfoStorage.getInstance(this)
                    .loadAccount();
            String phone = null;
            if (info != null) {
                phone = info.nAccount;
            }
            VerifyCodeDialog dialog = new VerifyCodeDialog(this, phone);
            dialog.showCaptcha(url, key);
            dialog.setListener(callback);
            dialog.show();
        } else if (msg.what == AccountManager2.MSG_REGISTER_CODE_ERROR) {
            ShowTips(-1,
                    RR.string.account_retrieve_doing);
            HideLoadingDialog();
        } else if (msg.what == AccountManager2.MSG_CAPTCHA_SUBMITTED) {
            // The SMS request is repeated with the pending token and ticket; clearing them
            // afterwards makes later plain resends send null again.
            AccountManager2.requestRegisterCode(requestSms, this,
                    pendingToken, pendingTicket);
            pendingToken = null;
            pendingTicket = null;
        }
    }

    @Override
    public void OnLeftClick() {
        super.OnLeftClick();
        closeActivity();
    }

    @Override
    public void OnRightClick() {
        super.OnRightClick();
        closeActivity();
    }

    /**
     * this method is called by {@link SmsReceiver} to fill sms code in
     * this activity automatically if a valid sms code is retrieved
     * 
     * @param smsCode
     *            the sms code, found in sms text
     */
    public void fillSmsCode(String smsCode) {
        // Only an empty field is filled, so a code the user already typed is kept; the code is not
        // submitted automatically.
        if (smsCodeEdit != null
                && smsCodeEdit.getText().toString().length() == 0) {
            smsCodeEdit.setText(smsCode);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == RR.id.bt_active_comfirm) {
            // commit sms code to server
            submitSmsCode();
        } else if (v.getId() == RR.id.bt_active_resend_sms) {
            // the resend sms button clicked
            // request new sms code
            AccountManager2.requestRegisterCode(requestSms, this,
                    null, null);
            // Each manual resend relocks the button for countdownSeconds.
            resendButton.SetCountdownSecondTime(countdownSeconds);
            resendButton.StartCountDown();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetRightResourceNobackground(RR.drawable.prompt_box_close_button);
        SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
        SetMainTitle(RR.string.account_verifycode_pls_input);
        setUnity3dNeedPause();
        Bundle data = getIntent().getExtras();
        String truename = null;
        // Each of the four required extras is checked in turn; the first missing one shows a tip,
        // exits and returns before any view is inflated.
        if (data != null) {
            if (data.containsKey("ccode")) {
                countryCode = data.getString("ccode");
            } else {
                ShowTips(-1, "data is not valid");
                Exit();
                return;
            }
            if (data.containsKey("phonenumber")) {
                phoneNumber = data.getString("phonenumber");
            } else {
                ShowTips(-1, "data is not valid");
                Exit();
                return;
            }
            if (data.containsKey("id")) {
                requestId = data.getString("id");
            } else {
                ShowTips(-1, "data is not valid");
                Exit();
                return;
            }
            if (data.containsKey("requestsms")) {
                requestSms = data.getString("requestsms");
            } else {
                ShowTips(-1, "data is not valid");
                Exit();
                return;
            }
            // truename is optional; when present and non-empty it is later shown read-only in the
            // name field.
            if (data.containsKey("truename")) {
                truename = data.getString("truename");
            }
        } else {
            ShowTips(-1, "data is not valid");
            Exit();
            return;
        }
        rootView = LayoutInflater.from(this).inflate(
                RR.layout.account_active_vellania_smscode, null);
        smsCodeEdit = rootView.findViewById(RR.id.et_active_smcode);
        nameEdit = rootView.findViewById(RR.id.et_active_name);
        phoneNumberText = rootView.findViewById(RR.id.tv_active_phonenumber);
        confirmButton = rootView.findViewById(RR.id.bt_active_comfirm);
        resendButton = rootView.findViewById(RR.id.bt_active_resend_sms);
        smsCodeEdit.setOnEditorActionListener(this);
        nameEdit.setOnEditorActionListener(this);
        resendButton.setText(RR.string.account_active_get_sms_code_retry);
        resendButton.SetCountdownSecondTime(countdownSeconds);
        // The countdown starts as soon as the screen opens, so the resend button is locked for the
        // first countdownSeconds.
        resendButton.StartCountDown();
        confirmButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        String messageHint = getString(RR.string.account_active_message_for_auth_phone_number);
        String replaceString = "" + countryCode + phoneNumber;
        // Every "%" in the hint is replaced with the country code followed directly by the number,
        // for example "+1" and "5550100" become "+15550100".
        messageHint = messageHint.replace("%", replaceString);
        phoneNumberText.setText(messageHint);
        if (truename != null && truename.length() > 0) {
            nameEdit.setText(truename);
            nameEdit.setEnabled(false);
        }
        // Registered after the views exist, so an SMS arriving now finds smsCodeEdit set.
        registerSmsReceiver();
        SetMainView(rootView);
    }

    @Override
    public void onKeyBack() {
        super.onKeyBack();
        closeActivity();
    }
}
