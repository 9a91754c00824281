/*
 * On each tap, closes the footer's mood panel first and then opens its options panel.
 */
package com.vellania.chatmodel;

import android.view.View;

class OptionsButtonClickListener implements View.OnClickListener {
    OptionsButtonClickListener(ChatFooter footer) { this.footer = footer; }
    
    final ChatFooter footer;

    @Override
	public void onClick(View v) {
		footer.HideMoodView();
		footer.showOptionsView();
	}

}
