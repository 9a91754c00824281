/*
 * Dialog-styled activity whose text and buttons are chosen by an integer "dialogtype" extra: login
 * needed, password re-entry, ads, or upgrade. onCreate loads the layout and then calls
 * setupDialog, which reads the extras, hides buttons and sets text. For upgrades it stores the
 * download URL on the OK button's tag, and onClick reads that tag back. A forced upgrade hides
 * cancel, and that hidden cancel button also keeps OK from closing the dialog and makes Back do
 * nothing.
 */
package com.vellania.engine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.vellania.account.LoginByPassword;
import com.vellania.account.PhonenumberLogin;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;

import org.json.JSONException;
import org.json.JSONObject;

public class EngineDialog extends Activity implements View.OnClickListener {
	TextView titleTv = null;
	TextView contentTv = null;
	Button okBt = null;
	Button cancelBt = null;
	Button middleBt = null;
	/**
	 * Used when the extras have no "dialogtype" key.
	 */
	int dialogType = TYPE_NEED_LOGIN;

	public static int TYPE_NEED_LOGIN = 1;
	public static int TYPE_NEED_PASSWORD = 2;
	public static int TYPE_ADS = 3;
	public static int TYPE_UPGRADE = 4;

	private void setupDialog() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("dialogtype")) {
				dialogType = bundle.getInt("dialogtype");
			} else {
				dialogType = TYPE_NEED_LOGIN;
			}

			// Only the upgrade branch reads this value, as a JSON string with "upgradeurl" and
			// "upgrade" keys.
			String parameters = null;
			if (bundle.containsKey("parameters")) {
				parameters = bundle.getString("parameters");
			}
			titleTv = (TextView) findViewById(RR.id.engine_dialog_title_tv);
			contentTv = (TextView) findViewById(RR.id.engine_dialog_content_tv);

			okBt = (Button) findViewById(RR.id.engine_dialog_ok_bt);
			cancelBt = (Button) findViewById(RR.id.engine_dialog_cancel_bt);
			middleBt = (Button) findViewById(RR.id.engine_dialog_middle_bt);
			if (dialogType == TYPE_NEED_LOGIN) {
				// The middle button stays visible only for the upgrade type, where it records a
				// remind time.
				middleBt.setVisibility(View.GONE);
				titleTv.setText(RR.string.engine_confirm);
				contentTv.setText(RR.string.engine_imeimatch_need_login);
			} else if (dialogType == TYPE_NEED_PASSWORD) {
				middleBt.setVisibility(View.GONE);
				titleTv.setText(RR.string.engine_confirm);
				contentTv.setText(RR.string.engine_imeimatch_need_password);
			} else if (dialogType == TYPE_ADS) {
				middleBt.setVisibility(View.GONE);
				titleTv.setText(RR.string.engine_confirm);
				contentTv.setText(RR.string.chatting_top_ads_text);
			} else if (dialogType == TYPE_UPGRADE) {
				titleTv.setText(RR.string.engine_confirm);
				// If parameters are missing or not valid JSON, the content text is not set and OK
				// gets no tag, so OK only closes the dialog.
				if (parameters != null) {
					try {
						JSONObject parametersJson = new JSONObject(parameters);
						String upgradeUrl = CommonClass.getJsonString(parametersJson, "upgradeurl");
						int up = CommonClass.getJSONInt(parametersJson, "upgrade");
						if (up == 3) {// 強制升級
							middleBt.setVisibility(View.GONE);
							cancelBt.setVisibility(View.GONE);
						}

						String content = getString(RR.string.setting_find_new_version);
						contentTv.setText(content);
						// The tag carries the URL to onClick, so no extra field is needed.
						okBt.setTag(upgradeUrl);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			middleBt.setOnClickListener(this);
			okBt.setOnClickListener(this);
			cancelBt.setOnClickListener(this);
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == RR.id.engine_dialog_ok_bt) {
			if (dialogType == TYPE_NEED_LOGIN) {
				Intent intent = new Intent(this, PhonenumberLogin.class);
				startActivity(intent);
			} else if (dialogType == TYPE_NEED_PASSWORD) {
				Intent intent = new Intent(this, LoginByPassword.class);
				intent.putExtra("reinputpassword", true);
				startActivity(intent);
			} else if (dialogType == TYPE_ADS) {
				CommonClass.OpenVellaniaWebView(this, ServerConfig.appDownloadUrl, null, -1, -1);
			} else if (dialogType == TYPE_UPGRADE) {
				// The tag is null when the upgrade parameters were absent or failed to parse.
				String upgradeUrl = (String) v.getTag();
				if (upgradeUrl != null) {
					CommonClass.OpenVellaniaWebView(this, upgradeUrl, null, -1, -1);
				}
			}
			// The dialog stays open after OK only when cancel is hidden, as in a forced upgrade
			// (upgrade == 3), so the user cannot get past it.
			if (cancelBt.getVisibility() == View.VISIBLE) {
				finish();
			}
		} else if (v.getId() == RR.id.engine_dialog_middle_bt) {
			// This is the "later" choice: it stores the current time through
			// Vellania.setRemindTime, then closes.
			Vellania.setRemindTime(this, CommonClass.getCurrentTime());
			finish();
		} else if (v.getId() == RR.id.engine_dialog_cancel_bt) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires this call before setContentView; otherwise it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(RR.layout.engine_service_dialog_view);
		setupDialog();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed when cancel is gone, so a forced dialog cannot be dismissed with the
		// back key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (cancelBt.getVisibility() == View.GONE) {
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}
}
