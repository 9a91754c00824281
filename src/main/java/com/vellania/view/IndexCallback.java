/*
 * Single-method callback that reports a selected index as an int.
 */
package com.vellania.view;

public interface IndexCallback {
	public void onIndexSelected(int globalIndex);
}
