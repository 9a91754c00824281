package com.vellania.core;

import android.content.DialogInterface;

import java.util.HashMap;

/**
 * Opens the e-mail page for the address picked from a list dialog of several addresses.
 */
class MultiMailSelectListener implements android.content.DialogInterface.OnClickListener
{
    private final HashMap<String, Object> mail;
    private final String [] addresses;
    private final VellaniaActivity activity;

    MultiMailSelectListener(HashMap<String, Object> mail, String [] addresses, VellaniaActivity activity)
    {
        this.mail = mail;
        this.addresses = addresses;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        // The position indexes addresses, which the dialog shows in the same order.
        MailSelectListener.openMailView(activity, mail, addresses[position]);
    }
}
