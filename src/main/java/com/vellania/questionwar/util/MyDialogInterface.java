/*
 * Single callback reporting a dialog click, with its kind given as an integer.
 */
package com.vellania.questionwar.util;

public interface MyDialogInterface {
	void onClick(int aType);
}
