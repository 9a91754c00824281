/*
 * Click handler that sends the footer's typed content, then hides the footer's options view.
 */
package com.vellania.chatmodel;

import android.view.View;

class SendClickListener implements android.view.View.OnClickListener {
	final ChatFooter footer;

	SendClickListener(ChatFooter chatfooter) {
		this.footer = chatfooter;
	}

	@Override
	public void onClick(View v) {
		this.footer.sendContent();
		this.footer.hideOptionsView();
	}
}
