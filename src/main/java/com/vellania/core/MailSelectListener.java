package com.vellania.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.HashMap;

/**
 * Opens the e-mail page for the address the user picked from a list dialog, with the subject and
 * content of the action; the address is read from the dialog's own list.
 */
class MailSelectListener implements android.content.DialogInterface.OnClickListener
{
    private final HashMap<String, Object> mail;
    private final VellaniaActivity activity;

    MailSelectListener(HashMap<String, Object> mail, VellaniaActivity activity)
    {
        this.mail = mail;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        String address = (String) ((AlertDialog) dialog).getListView().getItemAtPosition(position);
        openMailView(activity, mail, address);
    }

    static void openMailView(VellaniaActivity activity, HashMap<String, Object> mail, String address) {
        Intent intent = new Intent(activity, VellaniaSendEmailView.class);
        intent.putExtra("emailaddress", address);
        intent.putExtra("emailtitle", (String) mail.get("subject"));
        intent.putExtra("emailcontent", (String) mail.get("content"));
        activity.startActivity(intent);
    }
}
