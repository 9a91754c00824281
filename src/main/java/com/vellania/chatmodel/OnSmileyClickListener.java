/*
 * Callback receiving the character chosen for a tapped smiley.
 */
package com.vellania.chatmodel;

public interface OnSmileyClickListener {
	public void onSmileyClick(char c);
}
