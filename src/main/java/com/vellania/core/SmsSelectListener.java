package com.vellania.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * List-dialog handler that opens the SMS composer for the number at the clicked position by
 * starting an ACTION_SENDTO intent from the activity.
 */
class SmsSelectListener implements android.content.DialogInterface.OnClickListener
{
    private final String [] phoneNumbers;
    private final VellaniaActivity activity;

    SmsSelectListener(final String [] phoneNumbers, VellaniaActivity activity)
    {
        this.phoneNumbers = phoneNumbers;
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int position) {
        Uri sendToUri = Uri.parse("smsto://" + phoneNumbers[position]);
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, sendToUri);
        activity.startActivity(sendIntent);
    }
}
