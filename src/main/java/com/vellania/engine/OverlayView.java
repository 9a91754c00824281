/*
 * A LinearLayout shown through the application WindowManager, with a static slot for the current
 * one. dismiss removes the view from the window manager and clears that slot, and finalize calls
 * dismiss.
 */
package com.vellania.engine;

import android.content.Context;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class OverlayView extends LinearLayout
{
	private static OverlayView current = null;
	private Context context;

	public static OverlayView getCurrent()
	{
		return current;
	}

	public void dismiss()
	{
		((WindowManager)context.getApplicationContext().getSystemService("window")).removeView(this);
		current = null;
	}

	@Override
	protected void finalize()
		throws Throwable
	{
		super.finalize();
		dismiss();
	}

	protected OverlayView()
	{
		super(null);
	}
}
