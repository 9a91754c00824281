/*
 * Activity base that refuses search requests by returning false.
 */
package com.vellania.core;

import android.app.Activity;

public class NoSearchActivity extends Activity
{
	@Override
	public boolean onSearchRequested() 
	{
		return false;
	}
}
