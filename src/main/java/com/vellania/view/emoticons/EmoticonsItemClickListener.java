/*
 * Receives a global emoticon index on tap, or a press of the delete key.
 */
package com.vellania.view.emoticons;

public interface EmoticonsItemClickListener {
	
	public void onEmoticonClick(int index);
	
	public void onDeleteClick();

}
