/*
 * On click, opens the in-app web view at the server's app download URL, using the clicked view's
 * context.
 */
package com.vellania.chatmodel;

import android.view.View;

import com.vellania.core.CommonClass;
import com.vellania.engine.ServerConfig;

class WebViewOpenListener implements View.OnClickListener {

	final ChatMainView chat;

	WebViewOpenListener(ChatMainView obj) {
		chat = obj;
	}

	public void onClick(View v) {
		CommonClass.OpenVellaniaWebView(v.getContext(),
				ServerConfig.appDownloadUrl, null, -1, -1);
	}
}
