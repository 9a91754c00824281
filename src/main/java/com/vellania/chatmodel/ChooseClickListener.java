/*
 * On each tap, fires the footer's choose listener if one is set, then hides the options panel
 * whether or not a listener exists.
 */
package com.vellania.chatmodel;

import android.view.View;

class ChooseClickListener implements View.OnClickListener {
    ChooseClickListener(ChatFooter footer) { this.footer = footer; }
    
    final ChatFooter footer;

    @Override
	public void onClick(View v) {
		if(footer.mOnChooseListener != null){
			footer.mOnChooseListener.onChoose();
		}
		footer.hideOptionsView();
	}

}
