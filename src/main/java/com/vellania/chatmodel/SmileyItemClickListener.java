/*
 * Turns a grid position into a smiley character by adding 592 to it, e.g. position 3 gives char
 * 595, and passes it on when a listener is set.
 */
package com.vellania.chatmodel;

import android.view.View;
import android.widget.AdapterView;

class SmileyItemClickListener implements AdapterView.OnItemClickListener{
   final ChattingSmileyView smileyView;
   
   SmileyItemClickListener(ChattingSmileyView owner){
	   this.smileyView = owner;
   }
	
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		if (smileyView.mOnSmileyClickListener != null){
			// 表情字符编码从 592 开始
			smileyView.mOnSmileyClickListener.onSmileyClick((char)(position + 592));
		}
	}
}
