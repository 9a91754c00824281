/*
 * On each tap, closes both the footer's mood panel and its options panel.
 */
package com.vellania.chatmodel;

import android.view.View;

class HideAllClickListener implements View.OnClickListener {
    HideAllClickListener(ChatFooter footer) { this.footer = footer; }
    
    final ChatFooter footer;

    @Override
	public void onClick(View v) {
		footer.HideMoodView();
		footer.hideOptionsView();
	}

}
