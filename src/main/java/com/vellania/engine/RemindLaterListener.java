/*
 * Dialog button handler that stores the current time from CommonClass.getCurrentTime as the
 * remind-update time in ConfigStore. The dialog and the button pressed are ignored.
 */
package com.vellania.engine;

import android.content.Context;
import android.content.DialogInterface;

import com.vellania.core.CommonClass;

class RemindLaterListener implements DialogInterface.OnClickListener 
{
	private final Context context;
	
	RemindLaterListener(Context context)
	{
		this.context = context;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		ConfigStore.getInstance(context).setRemindUpdateTime(CommonClass.getCurrentTime());
	}

}
