/*
 * Dialog click handler bound to one ConnectEntry: choosing option 0 asks the owning
 * VellaniaConnectList to request permission for that entry, and any other choice does nothing.
 */
package com.vellania.core;

import android.content.DialogInterface;

class ConnectActionListener implements android.content.DialogInterface.OnClickListener
{
    final VellaniaConnectList connectList;

    private final ConnectEntry item;

    ConnectActionListener(VellaniaConnectList connectList, ConnectEntry item) {
        this.connectList = connectList;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (which == 0) {
            final ConnectEntry item = this.item;
            connectList.requestPermission(item);
        }
    }
}
