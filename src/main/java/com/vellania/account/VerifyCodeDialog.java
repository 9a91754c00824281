/*
 * Shows a captcha image, takes the typed code, and hands it with its key to a VerifyCodeListener.
 * A reload starts VerifyCodeRequestThread, which stores a new key and captchaUrl on the dialog and
 * posts loadImageWhat or errorWhat to VerifyCodeHandler. The handler then loads the image on its
 * own thread. showCaptcha sets the key and loads the given URL directly, without storing it in
 * captchaUrl. The constructor only shows the spinner, so the first image appears when the caller
 * calls showCaptcha or reloadVerifyCode. Loads need the dialog still open, because closeDialog
 * sets the image loader to null.
 */
package com.vellania.account;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.Vellania;

public class VerifyCodeDialog extends Dialog implements View.OnClickListener, TextView.OnEditorActionListener
{
		// 用来显示验证码的图片
		ImageView captchaImage = null;

		// 用来刷新图片的提示文字
		TextView reloadText = null;

		// 用来输入验证码的EditText
		EditText codeInput = null;

		// 提交按钮
		Button submitButton = null;

		// 页面载入时使用的滚动条
		ProgressBar progressBar = null;

		// 图片加载器
		AsyncImageLoader imageLoader = null;

		// 验证码对应的key
		String verifyKey = null;

		// 验证码图片的URL
		String captchaUrl = null;

		// 重新请求验证码图片使用的参数
		String requestParams = null;

		// 用来接受回调消息的监听器
		VerifyCodeListener listener = null;

		// 载入验证码图片的消息
		int loadImageWhat = 1;

		// 错误消息
		int errorWhat = 2;

		// 接受异步消息的handler
		Handler handler = new VerifyCodeHandler(this);

		public VerifyCodeDialog(Context c, String params)
		{
			super(c, RR.style.friendoudialog);
			setContentView(RR.layout.account_input_verifycode);

			// 初始化图片加载器
			imageLoader = new AsyncImageLoader();
			imageLoader.setTag("InputVerifyCodeDialog");

			// Appended unchanged to the captcha request URL on every reload.
			requestParams = params;

			View btnClose = findViewById(RR.id.vellania_dialog_close);

			captchaImage = (ImageView)findViewById(RR.id.account_input_verifycode_iv);
			reloadText = (TextView)findViewById(RR.id.account_input_reloadimage_tv);
			codeInput = (EditText)findViewById(RR.id.account_input_verifycode_et);
			submitButton = (Button)findViewById(RR.id.account_input_verifycode_bt);
			progressBar = (ProgressBar)findViewById(RR.id.account_input_verifycode_pb);

			progressBar.setVisibility(View.VISIBLE);
			captchaImage.setImageDrawable(null);

			codeInput.setOnEditorActionListener(this);
			submitButton.setOnClickListener(this);
			reloadText.setOnClickListener(this);

			btnClose.setOnClickListener(this);
		}

		/**
		 * Shared by submit, the close button and back. The null check releases the loader only
		 * once even if this runs repeatedly.
		 */
		private void closeDialog()
		{
			if (imageLoader != null)
			{
				imageLoader.close();
				imageLoader = null;
			}

			this.dismiss();
		}

		private void requestVerifyCode()
		{
			new VerifyCodeRequestThread(this).start();
		}

		/**
		 * 重新加载验证码
		 */
		public void reloadVerifyCode()
		{
			progressBar.setVisibility(View.VISIBLE);
			captchaImage.setImageDrawable(null);

			requestVerifyCode();
		}

		/**
		 * 设置验证码监听器
		 * 
		 * @param listener
		 */
		public void setListener(VerifyCodeListener listener)
		{
			this.listener = listener;
		}

		/**
		 * 设置并且显示验证码图片
		 * 
		 * @param url
		 * @param key
		 */
		public void showCaptcha(String url, String key)
		{
			this.verifyKey = key;

			imageLoader.loadDrawable(this.getContext(), url, new VerifyImageCallback(this));
		}

		@Override
		public void onBackPressed()
		{
			// The base back handling cancels a cancelable dialog; closeDialog then frees the
			// loader before cancel is called again.
			super.onBackPressed();

			closeDialog();
			this.cancel();
		}

		@Override
		public void onClick(View v)
		{
			if (v.getId() == RR.id.account_input_verifycode_bt)
			{
				String verifyCode = codeInput.getText().toString();
				// An empty code shows a tip and keeps the dialog open.
				if (verifyCode != null && verifyCode.length() > 0)
				{
					if (listener != null)
					{
						listener.onVerifyCodeInput(verifyCode, verifyKey);
					}

					// Clearing the listener before closing means a repeated tap cannot deliver the
					// code a second time.
					listener = null;
					closeDialog();
				}
				else
				{
					Vellania.showTips(getContext(), CommonClass.TIPS_ERROR, RR.string.account_verifycode_pls_input);
				}
			}
			else if (v.getId() == RR.id.vellania_dialog_close)
			{
				closeDialog();
			}
			else if (v.getId() == RR.id.account_input_reloadimage_tv)
			{
				// Same steps as reloadVerifyCode: clear the image, show the spinner, then request
				// a new captcha.
				progressBar.setVisibility(View.VISIBLE);
				captchaImage.setImageDrawable(null);

				requestVerifyCode();
			}
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
		{
			// Returning false leaves the action to default handling; the keyboard action only
			// hides the keyboard and does not submit.
			CommonClass.HideSoftKeyBoard(v);

			return false;
		}

	}
