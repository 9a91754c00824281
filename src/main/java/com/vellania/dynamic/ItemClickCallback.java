/*
 * Callback invoked with the clicked row view when a list row is tapped.
 */
package com.vellania.dynamic;

import android.view.View;

public interface ItemClickCallback
{
	public void onItemClick(View v);
}
