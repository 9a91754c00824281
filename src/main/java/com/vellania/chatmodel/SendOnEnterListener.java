/*
 * When the keyboard reports the send action, sends the footer's content and hides its input view.
 * Other editor actions do nothing here.
 */
package com.vellania.chatmodel;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SendOnEnterListener implements TextView.OnEditorActionListener {
    SendOnEnterListener(ChatFooter footer) { this.footer = footer; }
    
    final ChatFooter footer;

    @Override
	public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
		if (arg1 == EditorInfo.IME_ACTION_SEND) {  
			footer.sendContent();
			footer.HideInputView();
		}
		// False marks the action as not consumed, so the editor's default handling still runs.
		return false;
	}

}
