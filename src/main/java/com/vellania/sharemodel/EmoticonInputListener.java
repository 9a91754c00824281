/*
 * Connects the emoticon keyboard to the share editor: delete sends a backspace key press to the
 * editor, and choosing an emoticon inserts its image span at the cursor.
 */
package com.vellania.sharemodel;

import android.text.Editable;
import android.text.SpannableString;
import android.view.KeyEvent;

import com.vellania.view.emoticons.EmoticonsItemClickListener;

class EmoticonInputListener implements EmoticonsItemClickListener{
	
	final VellaniaShareActivity activity;
	
	EmoticonInputListener(VellaniaShareActivity activity){
		this.activity=activity;
	}

	@Override
	public void onDeleteClick() {
		// Only a key-down event is dispatched, and the editor handles it as a single delete press.
		this.activity.contentEdit.dispatchKeyEvent(
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
	}

	@Override
	public void onEmoticonClick(int idx) {
		Editable eInsert = this.activity.contentEdit.getEditableText();
		int iPos = this.activity.contentEdit.getSelectionStart();
		// Each emoticon index becomes one character whose code is a fixed base plus the index;
		// MoodText2Image then turns that character into a spannable image.
		String moodText = String.valueOf((char)(0x250+idx));
		SpannableString text = this.activity.moodWord2Image.MoodText2Image(moodText);
		eInsert.insert(iPos, text);
	}

}
