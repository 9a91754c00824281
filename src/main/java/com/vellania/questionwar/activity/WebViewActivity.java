package com.vellania.questionwar.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vellania.questionwar.R;

/**
 * 网页页面: 在本页打开 intent 的 "url" (帮助、反馈、关于、活动、充值、出题), 返回键关闭
 */
public class WebViewActivity extends QWBaseActivity {

	private WebView mWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; requesting a window feature after the content is added
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.web_view);
		findViewById(R.id.web_back).setOnClickListener(this);
		mWebView = (WebView) findViewById(R.id.webView1);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps taps on links inside this WebView instead of opening a
		// browser.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.web_back) {
			finish();
		}
	}
}
