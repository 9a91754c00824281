/*
 * Builds a dialog that lets a user either log in or register an account, and switches between the
 * two by rebuilding its whole content view. buildContentView reads the mode and codeOptional
 * fields to choose which rows and button handlers to create. The button handlers change those
 * fields and call buildContentView again, so the view always follows the current state. Login and
 * register requests go through BillingSdk's init listener, with a loading view shown while they
 * run. On a successful login the account and password are either encrypted into preferences or
 * removed from them, depending on the remember checkbox, and loadCredentials reads them back to
 * prefill the form.
 */
package cn.cmgame.ol.billing.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.cmgame.ol.billing.core.BillingSdk;
import cn.cmgame.ol.billing.data.LoginResponse;
import cn.cmgame.ol.billing.model2.UserInfo;
import cn.cmgame.ol.billing.util.CaptchaManager;
import cn.cmgame.ol.sdk.callback.Callback;
import cn.cmgame.ol.sdk.util.CryptoUtil;
import cn.cmgame.ol.sdk.util.PrefsStore;
import cn.cmgame.ol.sdk.util.ResourceLookup;
import cn.cmgame.ol.sdk.util.Utils;

import java.util.Random;

public class LoginDialog extends BaseDialog {
	private static final int MODE_LOGIN = 0;
	private static final int MODE_REGISTER = 1;
	private EditText accountInput;
	private EditText passwordInput;
	private EditText codeInput;
	/**
	 * Width in pixels of the captcha input. init scales it by the splash scale, so init must run
	 * before the captcha row is first built; for example, a scale of 1.5 turns 180 into 270. The
	 * compound assignment narrows the product back to int, so a fractional result is truncated.
	 */
	private int codeWidth = 180;
	/**
	 * Chooses the layout and button handlers on each rebuild. It starts in login mode and only the
	 * secondary buttons flip it.
	 */
	private int mode = LoginDialog.MODE_LOGIN;
	private CheckBox rememberCheck;
	private Button primaryButton;
	private Button secondaryButton;
	private PrefsStore prefsStore;
	/**
	 * Set only by loadCredentials, and read only when it reports success.
	 */
	private String savedAccount;
	private String savedPassword;
	/**
	 * Stays true until a login attempt fails. Once it is false, the captcha row is built and
	 * checked on every login click, and nothing here sets it back to true.
	 */
	private boolean codeOptional = true;

	public LoginDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Builds a fresh view on each call, so the form reflects the mode, captcha state and stored
	 * credentials at that moment.
	 */
	public void showDialog() {
		LinearLayout view = buildContentView();
		setContentView(view);
		show();
	}

	public void init() {
		codeWidth *= BillingSdk.getSplashScale();
	}

	/**
	 * Each call creates new input widgets and reassigns the fields to them. Text typed before a
	 * rebuild is therefore lost, except what the prefill steps below put back.
	 */
	private LinearLayout buildContentView() {
		LinearLayout root = createRootLayout();
		root.addView(createHeader(null));

		ScrollView sv = new ScrollView(mContext);
		LayoutParams svParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Weight 1 lets the scroll view take the height left below the header.
		svParams.weight = 1;
		sv.setLayoutParams(svParams);

		LinearLayout content = new LinearLayout(mContext);
		LayoutParams contentParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		contentParams.gravity = Gravity.CENTER;
		content.setLayoutParams(contentParams);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(largeGap, padding, largeGap, largeGap);

		LayoutParams rowParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		LinearLayout row1 = new LinearLayout(mContext);
		row1.setOrientation(LinearLayout.HORIZONTAL);
		row1.setGravity(Gravity.CENTER_HORIZONTAL);
		TextView accountLabel = createText(ResourceLookup.getString("gc_billing_account"), 18, 0, 0, true, Color.BLACK);
		accountInput = new EditText(mContext);
		LayoutParams accountInputParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		accountInputParams.gravity = Gravity.CENTER_VERTICAL;
		accountInputParams.setMargins(gap, 0, 0, 0);
		// MATCH_PARENT with weight 1 makes the input fill whatever width remains after its label.
		accountInputParams.weight = 1;
		accountInput.setLayoutParams(accountInputParams);
		accountInput.setSingleLine();
		accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
		accountInput.setGravity(Gravity.CENTER_VERTICAL);
		
		TextView accountDesc = createText(ResourceLookup.getString("gc_billing_account_prompt"), 14, largeGap, 0, false, Color.RED);

		LinearLayout row2 = new LinearLayout(mContext);
		row2.setOrientation(LinearLayout.HORIZONTAL);
		row2.setGravity(Gravity.CENTER);

		TextView pwdLabel = createText(ResourceLookup.getString("gc_billing_password"), 18, 0, 0, true, Color.BLACK);

		passwordInput = new EditText(mContext);
		// Shares the account input's LayoutParams object, so both inputs get the same left margin
		// and weight, and changing one changes the other.
		passwordInput.setLayoutParams(accountInputParams);
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.setSingleLine();
		passwordInput.setGravity(Gravity.CENTER_VERTICAL);
		passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		LinearLayout row3 = new LinearLayout(mContext);
		LayoutParams row3Params = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		row3.setLayoutParams(row3Params);
		row3.setOrientation(LinearLayout.HORIZONTAL);
		row3.setGravity(Gravity.CENTER_VERTICAL);

		rememberCheck = new CheckBox(mContext);
		rememberCheck.setText(ResourceLookup.getStringId("gc_billing_remember_password"));
		rememberCheck.setTextColor(Color.BLACK);
		rememberCheck.setTextSize(16);

		TextView forgetPwdBtn = createText(ResourceLookup.getString("gc_billing_forget_password"), 14, largeGap * 2, 0, true, Color.RED);
		forgetPwdBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		forgetPwdBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BillingSdk.openBrowser(mContext, "http://account.example/eguc/findPwd/showNameInput");
			}
		});
		// Register mode starts with a generated account name, cursor placed at the end.
		if (mode == LoginDialog.MODE_REGISTER) {
			String account = randomAccount();
			accountInput.setText(account);
			accountInput.setSelection(account.length());
		}
		// loadCredentials is the left operand, so it reads the preferences on every build in both
		// modes. The stored values are only filled in for login mode, which also ticks the
		// remember box.
		if (loadCredentials() && (mode == LoginDialog.MODE_LOGIN)) {
			accountInput.setText(savedAccount);
			accountInput.setSelection(savedAccount.length());
			passwordInput.setText(savedPassword);
			passwordInput.setSelection(savedPassword.length());
			rememberCheck.setChecked(true);
		}

		LinearLayout row4 = new LinearLayout(mContext);
		LayoutParams row4Params = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		row4Params.setMargins(largeGap, padding, largeGap, 0);
		row4.setLayoutParams(row4Params);
		row4.setOrientation(LinearLayout.HORIZONTAL);
		row4.setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutParams btnParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Applied only to the secondary button, giving the gap between the two buttons.
		btnParams.leftMargin = largeGap;

		if (mode == LoginDialog.MODE_LOGIN) {
			primaryButton = createButton(ResourceLookup.getDrawableId("gc_billing_blue_selector"), ResourceLookup.getStringId("gc_billing_login"));
			primaryButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final String account = accountInput.getText().toString();
					final String password = passwordInput.getText().toString();
					// codeInput exists only if buildCodeRow ran, which happens when codeOptional
					// was false during the build. The typed code is compared case-insensitively
					// with CaptchaManager's current code, and a mismatch stops before any request
					// is made.
					if (!codeOptional) {
						String code = codeInput.getText().toString();
						if (!CaptchaManager.getInstance().getCode().equalsIgnoreCase(code)) {
							Utils.showToast(mContext, ResourceLookup.getStringId("gc_billing_code_fail"));
							return;
						}
					}
					// login on server
					if (UserInfo.validateCredentials(mContext, account, password)) {
						// Shows the loading view through the base class. The callbacks dismiss
						// contentDialog when it is set.
						showDialog(createLoadingView(ResourceLookup.getString("gc_billing_loginning")));

						BillingSdk.getInstance().getInitListener().loginAccount(account, password, rememberCheck.isChecked(), new Callback() {
							@Override
							public void onSuccess(Object returnValue) {
								if (contentDialog != null) {
									contentDialog.dismiss();
								}
								// The checkbox is read when the callback runs, not when the button
								// was pressed.
								if (rememberCheck.isChecked()) {
									saveCredentials(account, password);
								} else {
									clearCredentials();
								}
								dismiss();
							}

							@Override
							public void onFailure(String info) {
								if (contentDialog != null) {
									contentDialog.dismiss();
								}
								Utils.showToast(mContext, info);
								// A failed login turns on the captcha and rebuilds the form. The
								// inputs come back holding the stored credentials if any exist,
								// otherwise empty.
								codeOptional = false;
								LinearLayout view = buildContentView();
								setContentView(view);
							}
						});
					}
				}
			});
			secondaryButton = createButton(ResourceLookup.getDrawableId("gc_billing_blue_selector"), ResourceLookup.getStringId("gc_billing_register"));
			secondaryButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Switches to register mode in place; the dialog stays open.
					mode = LoginDialog.MODE_REGISTER;
					LinearLayout view = buildContentView();
					setContentView(view);
				}
			});
		} else {
			primaryButton = createButton(ResourceLookup.getDrawableId("gc_billing_blue_selector"), ResourceLookup.getStringId("gc_billing_register"));
			primaryButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final String account = accountInput.getText().toString();
					final String password = passwordInput.getText().toString();
					// Registration skips the captcha check.
					if (UserInfo.validateCredentials(mContext, account, password)) {
						showDialog(createLoadingView(ResourceLookup.getString("gc_billing_loginning")));

						BillingSdk.getInstance().getInitListener().registerAccount(account, password, new Callback() {
							@Override
							public void onSuccess(Object returnValue) {
								if (contentDialog != null) {
									contentDialog.dismiss();
								}
								// Expects a LoginResponse; any other type here throws
								// ClassCastException. Credentials are not stored after a
								// registration.
								LoginResponse lr = (LoginResponse) returnValue;
								Utils.showToast(mContext, lr.getMessage());
								dismiss();
							}

							@Override
							public void onFailure(String info) {
								if (contentDialog != null) {
									contentDialog.dismiss();
								}
								Utils.showToast(mContext, info);
							}
						});
					}
				}
			});
			secondaryButton = createButton(ResourceLookup.getDrawableId("gc_billing_blue_selector"), ResourceLookup.getStringId("gc_billing_dialog_cancel"));
			secondaryButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Returns to login mode instead of closing the dialog.
					mode = LoginDialog.MODE_LOGIN;
					LinearLayout view = buildContentView();
					setContentView(view);
				}
			});
		}

		row1.addView(accountLabel);
		row1.addView(accountInput);

		row2.addView(pwdLabel);
		row2.addView(passwordInput);

		row3.addView(rememberCheck);
		row3.addView(forgetPwdBtn);

		row4.addView(primaryButton);
		row4.addView(secondaryButton, btnParams);

		content.addView(row1, rowParams);
		// The account hint is shown only while registering.
		if (mode == LoginDialog.MODE_REGISTER) {
			content.addView(accountDesc);
		}

		content.addView(row2, rowParams);
		// The captcha row goes between the password row and the remember row, and both appear only
		// in login mode.
		if (mode == LoginDialog.MODE_LOGIN) {
			if (!codeOptional) {
				content.addView(buildCodeRow());
			}
			content.addView(row3);
		}
		content.addView(row4);

		sv.addView(content);
		root.addView(sv);

		return root;
	}

	/**
	 * Reassigns codeInput and asks CaptchaManager for a new image on every build, so each rebuild
	 * after a failed login shows a new image. The link on the row redraws the image without
	 * rebuilding the form.
	 */
	private LinearLayout buildCodeRow() {
		LinearLayout row = new LinearLayout(mContext);
		LayoutParams rowParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setLayoutParams(rowParams);

		TextView codeLabel = createText(ResourceLookup.getString("gc_billing_code"), 18, 0, 0, true, Color.BLACK);

		codeInput = new EditText(mContext);
		LayoutParams codeParams = new LinearLayout.LayoutParams(
				codeWidth,
				LayoutParams.WRAP_CONTENT);
		codeInput.setLayoutParams(codeParams);
		codeInput.setHint(ResourceLookup.getStringId("gc_billing_input_code"));
		codeInput.setGravity(Gravity.CENTER_VERTICAL);
		codeInput.setTextSize(16);

		final ImageView codeImage = new ImageView(mContext);
		LayoutParams codeImageParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		codeImage.setLayoutParams(codeImageParams);
		Bitmap bm = CaptchaManager.getInstance().createCodeImage();
		codeImage.setImageBitmap(bm);
		TextView changeCode = createText(ResourceLookup.getString("gc_billing_change_code"), 14, 0, 0, true, Color.RED);
		changeCode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		changeCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap bm = CaptchaManager.getInstance().createCodeImage();
				codeImage.setImageBitmap(bm);
			}
		});

		row.addView(codeLabel);
		row.addView(codeInput);
		row.addView(codeImage);
		row.addView(changeCode);

		return row;
	}

	/* 获得num位的随机数 */
	protected String randomDigits(int num) {
		// Each digit is drawn on its own from 0 to 9, so leading zeros can occur and the result
		// always has exactly num characters; num of zero or less gives an empty string.
		Random random = new Random();
		StringBuffer hex = new StringBuffer();
		for (int i = 0; i < num; i++) {
			hex.append(String.valueOf(random.nextInt(10)));
		}
		return hex.toString();
	}

	@Override
	protected LinearLayout createRootLayout() {
		LinearLayout root = new LinearLayout(mContext);
		LayoutParams rootParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		root.removeAllViews();
		root.setLayoutParams(rootParams);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundDrawable(ResourceLookup.getDrawable("gc_bg_small"));
		root.setPadding(0, 0, 0, 0);
		return root;
	}

	/**
	 * Produces one lowercase letter followed by 5 to 15 letters or digits, so the length is 6 to
	 * 16. For example, index 3 picks length[3] = 8 body characters, giving 9 in total.
	 */
	private String randomAccount() {
		Random random = new Random();
		StringBuffer account = new StringBuffer();
		String start_ac = "abcdefghijklmnopqrstuvwxyz";
		String body_ac = "abcdefghijklmnopqrstuvwxyz0123456789";
		account.append(start_ac.charAt(random.nextInt(start_ac.length())));
		// Each length from 5 to 15 is equally likely, because the index is drawn uniformly over
		// the array.
		int[] length = {5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
		int len = random.nextInt(length.length);
		for (int i = 0; i < length[len]; i++) {
			account.append(body_ac.charAt(random.nextInt(body_ac.length())));
		}
		return account.toString();
	}

	/**
	 * Each value is encoded as UTF-8, encrypted and stored as a hex string under its own key.
	 */
	private void saveCredentials(String account, String password) {
		PrefsStore.PrefsEditor pe = getPrefsStore().openEditor();
		try {
			account = CryptoUtil.encryptToHexOrNull(account.getBytes("UTF-8"));
			password = CryptoUtil.encryptToHexOrNull(password.getBytes("UTF-8"));
			pe.putString("last_loged_account", account);
			pe.putString("last_loged_password", password);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The commit runs in finally, so a put made before an exception is still written.
			pe.commit();
		}
	}

	/**
	 * Returns false when either key is missing or decoding throws, and true otherwise. If the
	 * account decodes but the password throws, savedAccount is already overwritten even though the
	 * result is false.
	 */
	public boolean loadCredentials() {
		boolean exist = true;
		PrefsStore.PrefsReader pr = getPrefsStore().openReader();
		try {
			String a = pr.getString("last_loged_account", null);
			String p = pr.getString("last_loged_password", null);
			if (a == null || p == null) {
				return false;
			}
			savedAccount = CryptoUtil.decryptToString(CryptoUtil.hexToBytes(a));
			savedPassword = CryptoUtil.decryptToString(CryptoUtil.hexToBytes(p));
		} catch (Exception e) {
			e.printStackTrace();
			exist = false;
		} finally {
			// Also runs on the early return, so the reader is completed on every path.
			pr.complete();
		}
		return exist;
	}

	/**
	 * Removes both keys and commits even if a removal throws; the form is then no longer prefilled
	 * on later builds.
	 */
	private void clearCredentials() {
		PrefsStore.PrefsEditor pe = getPrefsStore().openEditor();
		try {
			pe.remove("last_loged_account");
			pe.remove("last_loged_password");
		} finally {
			pe.commit();
		}
	}

	/**
	 * Created on first use and then reused by the save, load and clear methods.
	 */
	public PrefsStore getPrefsStore() {
		if (prefsStore == null) {
			prefsStore = new PrefsStore(mContext);
		}
		return prefsStore;
	}
}
