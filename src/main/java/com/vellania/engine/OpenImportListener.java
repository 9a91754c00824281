/*
 * Dialog button handler that opens ImportContactView. FLAG_ACTIVITY_NEW_TASK lets the stored
 * context start the activity even when that context is not an Activity.
 */
package com.vellania.engine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.vellania.importmodel.ImportContactView;

class OpenImportListener implements DialogInterface.OnClickListener 
{
	private final Context context;
	
	OpenImportListener(Context context)
	{
		this.context = context;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		Intent intent = new Intent(context, ImportContactView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

}
