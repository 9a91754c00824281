/*
 * When run, hides the main view's toastView with GONE, so it also gives up its layout space.
 */
package com.vellania.dynamic;

import android.view.View;

class HideViewRunnable implements Runnable
{
	final DynamicMainView mainView;                     

	HideViewRunnable(DynamicMainView dynamicmainview)
	{
		super();
		mainView = dynamicmainview;
	}

	@Override
	public void run()
	{
		mainView.toastView.setVisibility(View.GONE);
	}
}
