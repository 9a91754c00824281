/*
 * Two-option dialog handler holding one name string: option 0 passes it to dialPhone and option 1
 * to sendSms on the VellaniaConnectList, and any other index is ignored.
 */
package com.vellania.core;

import android.content.DialogInterface;

class ConnectOptionListener implements android.content.DialogInterface.OnClickListener
{
    final VellaniaConnectList connectList;

    private final String name;

    ConnectOptionListener(VellaniaConnectList connectList, String name)
    {
        this.connectList = connectList;
        this.name = name;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (which == 0) {
            connectList.dialPhone(name);
        } else if (which == 1) {
            connectList.sendSms(name);
        }
    }
}
