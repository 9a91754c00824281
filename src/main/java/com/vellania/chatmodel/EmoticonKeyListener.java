/*
 * Feeds emoticon-panel clicks into the footer's message field, either inserting an emoticon or
 * sending a delete keystroke.
 */
package com.vellania.chatmodel;

import android.view.KeyEvent;

import com.vellania.view.emoticons.EmoticonsItemClickListener;

class EmoticonKeyListener implements EmoticonsItemClickListener {
	final ChatFooter footer;

	EmoticonKeyListener(ChatFooter chatfooter) {
		this.footer = chatfooter;
	}

	// Emoticon characters start at code point 592.
	@Override
	public void onEmoticonClick(int position) {
		// Position 3 becomes code point 595. MoodText2Image turns that character into displayable
		// text, which is inserted at the selection start.
		this.footer.mSendContent.getEditableText().insert(
				this.footer.mSendContent.getSelectionStart(),
				this.footer.mMoodWord2Image.MoodText2Image(String
						.valueOf((char) (592 + position))));
	}

	@Override
	public void onDeleteClick() {
		// Action 0 with key code 67 is Android's ACTION_DOWN for KEYCODE_DEL, so the field deletes
		// as if backspace were pressed.
		KeyEvent event = new KeyEvent(0, 67);
		this.footer.mSendContent.dispatchKeyEvent(event);
	}
}
