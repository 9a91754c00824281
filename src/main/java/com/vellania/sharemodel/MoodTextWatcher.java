package com.vellania.sharemodel;

import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;

import com.vellania.core.CommonClass;

class MoodTextWatcher implements TextWatcher{
	
	final VellaniaShareActivity activity;
	
	MoodTextWatcher(VellaniaShareActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
		if(null!=this.activity.moodWord2Image){
			String sText = s.toString();
			int sLength = sText.length();
			String clipText = CommonClass.getClipboard(this.activity);
			// A paste is detected when the text grew by exactly the clipboard length since
			// beforeTextChanged and now contains that clip; e.g. 10 chars plus a 4-char clip gives
			// 14.
			if(clipText!=null && sLength-this.activity.pendingCount == clipText.length() && clipText.length()>0 && sText.contains(clipText)){
				// 粘贴的内容，进行表情替换
				SpannableString text 
					= this.activity.moodWord2Image.MoodText2Image(String.valueOf(clipText));
				// Replaces the pasted range, starting at the cursor saved before the change, with
				// the converted clip, so any text after the cursor is kept.
				s.replace(this.activity.uploadedCount, this.activity.uploadedCount + clipText.length(), text);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// 获取当前光标位置
		this.activity.uploadedCount = this.activity.contentEdit.getSelectionStart();
		//获取当前输入框的长度，用于计算新插入内容
		this.activity.pendingCount = s.toString().length();
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	
	}

}
