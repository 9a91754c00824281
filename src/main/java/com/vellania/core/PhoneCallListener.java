/*
 * List-dialog handler over an array of phone numbers that passes the number at the clicked
 * position to CommonClass.DoTelephone with the activity.
 */
package com.vellania.core;

import android.content.DialogInterface;

class PhoneCallListener implements android.content.DialogInterface.OnClickListener
{
    private final VellaniaActivity activity;
    private final String [] phoneNumbers;

    PhoneCallListener(VellaniaActivity activity, String [] phoneNumbers)
    {
        this.activity = activity;
        this.phoneNumbers = phoneNumbers;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int position) {
        // position must lie inside the array's bounds.
        String mURL = phoneNumbers[position];
        CommonClass.DoTelephone(activity, mURL);
    }
}
