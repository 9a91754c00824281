/*
 * Runs a three-step account import inside one text field: account, then password, then an optional
 * verification code. step records the current stage. onNextStep reads the field and either
 * advances or sends a request, goBackStep undoes one stage, and ParseData applies the server
 * reply. A reply either finishes with RESULT_OK, switches to step 2 and shows a code image, or
 * returns from step 2 to the password. The channel id and name come from the launching intent and
 * pick the title, icon and keyboard type; ids outside 1 to 4 close the screen at once, and for
 * channel 4 the password step opens a web page instead of the import request.
 */
package com.vellania.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.engine.ServerConfig;

import org.json.JSONObject;

/**
 * QQ,Gmail,Msn导入帐号输入界面
 */
public class VellaniaImportFriendsInputAccount extends VellaniaActivity {
	String TAG = "VellaniaImportFriendsInputAccount";
	/** 0：输入帐号，1：输入密码，2：输入验证码 */
	private int step     = 0;
	/**
	 * Kept between steps so the password and code requests can resend it; goBackStep restores it
	 * into the field.
	 */
	private String account  = null;
	/**
	 * Read at step 1, and restored into the field when going back from step 2 or after a rejected
	 * code.
	 */
	private String password = null;
	private String validCode= null;

	/** 输入框 */
	private EditText inputField = null;
	/** 确定 */
	private Button nextButton = null;
	/** 提示 */
	private TextView hintText = null;
	/** 验证图片 */
	ImageView validationImage = null;
	/** 频道Name */
	private String channelName = null;
	/** 频道Id */
	private int channelId = 0;

	/**
	 * Optional account passed by the caller; when present it replaces any default text in the
	 * field.
	 */
	private String channelAccount = null;
	
	/**
	 * Account, password and code are URL-encoded, and type carries channelId. The first request
	 * from step 1 passes an empty code.
	 */
	private String buildImportUrl(String account,
			String psw, int type, String code) {
		
		StringBuilder urlBuilder = new StringBuilder()
				.append(ServerConfig.apiBaseUrl)
				.append(CommonClass.GetCommonUrl(this))
				.append("&c=FdUser")
				.append("&m=accountImport")
				.append("&label=").append(CommonClass.URLEncoder(account))
				.append("&type=").append(type)
				.append("&password=").append(CommonClass.URLEncoder(psw))
				.append("&code=").append(CommonClass.URLEncoder(code));

		return urlBuilder.toString();
	}

	private void initView() {

		LayoutInflater factory = LayoutInflater.from(this);
		View content = factory.inflate(
				RR.layout.import_friend_process, null);

		/** 导入频道图标 **/
		ImageView icon = (ImageView) content
				.findViewById(RR.id.IV_Import_Friend_Process_Type_Img);
		/** 提示 **/
		hintText = (TextView) content
				.findViewById(RR.id.TV_Import_Friend_Process_Text);
		/** 确定 **/
		nextButton = (Button) content
				.findViewById(RR.id.BT_Import_Friend_Process_Next);
		/** 验证图片**/
		validationImage = (ImageView) content.
				findViewById(RR.id.IV_Import_Friend_Process_Validation_Img);
		// The code image stays hidden until a needverifycode reply.
		validationImage.setVisibility(View.GONE);
		
		inputField = (EditText) content
				.findViewById(RR.id.ET_Import_Friend_Process);
		inputField.setOnEditorActionListener(this);
		
		View channelNameTV = content.
				findViewById(RR.id.TV_Import_Friend_Process_Title);
		channelNameTV.setVisibility(View.GONE);
		
		View etext = content.
				findViewById(RR.id.IV_Import_Friend_Process_Validation_Img);
		etext.setVisibility(View.GONE);
		
		// A passed account wins; otherwise channel name "gmail" prefills the field with
		// "@gmail.com" so only the user part needs typing.
		if (channelAccount != null) {
			inputField.setText(this.channelAccount);
		} else if (channelName.equals("gmail")) {
			StringBuilder builder = new StringBuilder();
			builder.append("@").append(channelName).append(".com");
			inputField.setText(builder.toString());
		}
		
		// Channels 1 and 4 get a numeric keyboard and channels 2 and 3 an email keyboard; each
		// channel has its own icon.
		if (channelId == 1) {
			inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
			icon.setImageResource(RR.drawable.import_qqmail_main_icon);
		} else if (this.channelId == 4) {
			inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
			icon.setImageResource(RR.drawable.import_qq_main_icon);
		} else if (this.channelId == 3) {
			icon.setImageResource(RR.drawable.import_msn_main_icon);
			inputField.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		} else if (this.channelId == 2) {
			icon.setImageResource(RR.drawable.import_gmail_main_icon);
			inputField.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		}
		
		hintText.setText(RR.string.import_input_account);
		nextButton.setOnClickListener(new ImportAccountClickListener(this));
		
		this.SetMainView(content);
	}
	
	/**
	 * Each branch reads the field for the current step; an empty field shows an error tip and
	 * leaves step unchanged.
	 */
	final void onNextStep() {
		if (step == 0) {
			account = inputField.getText().toString();
			if (account.length() > 0) {
				// The account is kept in account, and the field is cleared and switched to a
				// password keyboard for the next entry.
				step = 1;
				String fillAccount = null;
				password = fillAccount;
				inputField.setText(fillAccount);
				inputField.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				hintText.setText(RR.string.import_input_password);
			} else {
				this.ShowTips(CommonClass.TIPS_ERROR,
 RR.string.xxxxxx_ImportFriend_Tips_Error);
			}
		} else if (step == 1) {
			password = inputField.getText().toString();
			if (password.length() > 0) {
				// QQ
				if (channelId == 4) {
					// The login URL template gets the raw account in place of "[qq]" and the
					// URL-encoded password in place of "[passwd]". The web page is then started
					// and this screen closes, so no import reply reaches ParseData.
					String url = CommonClass.GetReplaceUrl(
							ServerConfig.wapQqLoginUrl,
							VellaniaImportFriendsInputAccount.this);
					url = url.replace("[qq]", account);
					url = url.replace("[passwd]",
							CommonClass.URLEncoder(password));
					Intent i = new Intent(VellaniaImportFriendsInputAccount.this,
							VellaniaWebViewPage.class);
					i.putExtra("TITLE",
							getString(RR.string.import_tencentim_title));
					i.putExtra("URL", url);
					startActivity(i);
					Exit();
				} else {
					// step stays 1 here; ParseData moves it to 2 only if the server asks for a
					// code.
					new VellaniaHttpTask(this)
							.executeWithResId(
									buildImportUrl(account, password, channelId, ""),
									RR.string.xxxxxx_Verificate_Import_Account);
				}
			} else {
				this.ShowTips(CommonClass.TIPS_ERROR,
 RR.string.xxxxxx_ImportFriend_Tips_Error);
			}

		} else if (step == 2) {

			validCode = inputField.getText().toString();
			if (validCode.length() > 0) {
				// Resends the account and password together with the typed code.
				new VellaniaHttpTask(this)
						.executeWithResId(
								buildImportUrl(account, password, channelId, validCode),
								RR.string.xxxxxx_Verificate_Import_Account);
			} else {
				this.ShowTips(CommonClass.TIPS_ERROR,
 RR.string.xxxxxx_ImportFriend_Tips_Error);
			}
		}
	}

	/**
	 * Step 0 leaves the screen; the other steps restore the previous field text, keyboard and
	 * hint. Only channels 1 and 3 get their account keyboard set back when returning from step 1.
	 */
	private void goBackStep() {
		if (step == 0) {
			Exit();
		} else if (step == 1) {
			if (channelId == 1) {
				inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
			} else if (channelId == 3) {
				inputField.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			}
			step = 0;
			inputField.setText(account);
			hintText.setText(RR.string.import_input_account);
		} else if (step == 2) {
			inputField.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			step = 1;
			inputField.setText(password);
			validationImage.setVisibility(View.GONE);
			hintText.setText(RR.string.import_input_password);
		}
	}

	private void handleBack() {
		// Hides the keyboard before the field contents and input type change.
		hideKeyboard();
		goBackStep();
	}
	
	private void hideKeyboard() {
	       try {
	            InputMethodManager imm = (InputMethodManager) this
	                    .getSystemService(Context.INPUT_METHOD_SERVICE);
	            // Failures from the input service are only logged.
	            if (imm.isActive()) {
	                imm.hideSoftInputFromWindow(inputField.getWindowToken(),
	                        InputMethodManager.HIDE_NOT_ALWAYS);
	            }
	            
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }

	@Override
	public void DestroyData() {
		super.DestroyData();
	}

	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		handleBack();
	}

	@Override
	public void ParseData(byte[] aData) {
		super.ParseData(aData);
		try {
			// Any exception, such as unparsable JSON or a missing flag or info key, is logged and
			// leaves the current step as it is.
			String jsonStr = CommonClass.bytes2String(aData);

			JSONObject obj = new JSONObject(jsonStr);
			if (obj.getString("flag").equals("success")) {
				
				// The data object's message is returned to the caller in the result extras under
				// "message".
				JSONObject jsonObj = CommonClass.getJSONObject(obj, "data");
				this.ShowTips(CommonClass.TIPS_OK, obj.getString("info"));
				String message = CommonClass.getJsonString(jsonObj, "message");
				Bundle bd = new Bundle();
				bd.putString("message", message);
				Intent i = new Intent();
				i.putExtras(bd);
				setResult(RESULT_OK, i);
				this.Exit();
			} else if (obj.getString("flag").equals("needverifycode")) {
				// A code is required, so the field is cleared for it and the hint is built by
				// putting channelName in place of each "%" in the template.
				step = 2;
				
				this.ShowTips(CommonClass.TIPS_OK, obj.getString("info"));
				String verifyCodeUrl = obj.getJSONObject("data").getString("codeurl");
				
				validCode = null;
				inputField.setText(null);
				String fmt = this.getResources().getString(RR.string.xxxxxx_Validation_Text);
				String validationtext = fmt.replace("%", this.channelName);
				
				hintText.setText(validationtext);
				validationImage.setVisibility(View.VISIBLE);
				// A non-null drawable from the loader is shown at once; otherwise the image is
				// left unset here, with ImportAccountImageCallback passed to the loader.
				if (verifyCodeUrl != null) {
					validationImage.setTag(verifyCodeUrl);
					Drawable drawable = mAsyncImageLoader.loadDrawable(
							VellaniaImportFriendsInputAccount.this,
							verifyCodeUrl,
							new ImportAccountImageCallback(this));
					if (drawable != null) {
						validationImage.setImageDrawable(drawable);
					}
				} 
			} else {

				this.ShowTips(CommonClass.TIPS_ERROR, obj.getString("info"));
				// A rejected code sends the user back to the password step with the password
				// refilled and the image hidden.
				if (step == 2) {
					step = 1;
					inputField.setText(password);
					validationImage.setVisibility(View.GONE);
					String fmt = getResources().getString(RR.string.xxxxxx_Import_Friend_Password_Text);
					String passwordhint = fmt.replace("%",channelName);
					hintText.setText(passwordhint);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Tags this screen's image loads with TAG.
		mAsyncImageLoader.setTag(TAG);
		
		this.SetLeftVisibility(View.VISIBLE);
		this.SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		this.SetRightResource(RR.drawable.xxxxxx_imagebutton_7_bg);

		this.SetRightVisibility(View.INVISIBLE);

		Bundle bd = this.getIntent().getExtras();
		channelName = (bd != null) ? bd.getString("channelname") : null;
		// Missing extras give -1, and a missing channelid key reads as 0; both fall to the else
		// branch and close the screen.
		channelId = (bd != null) ? bd.getInt("channelid") : -1;
		channelAccount = (bd != null) ? bd.getString("channelaccount") : null;
		
		if (channelId == 1 || channelId == 4) {
			SetMainTitle(getString(RR.string.import_sync_qq_title));
			initView();
		} else if (channelId == 2) {
			SetMainTitle(getString(RR.string.import_sync_google_title));
			initView();
		} else if (channelId == 3) {
			SetMainTitle(getString(RR.string.import_sync_msn_title));
			initView();
		} else {
			this.Exit();
		}
	}

	@Override
	public void onKeyBack() {
		super.onKeyBack();
		handleBack();
	}
}
