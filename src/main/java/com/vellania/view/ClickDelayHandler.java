/*
 * Sets the owning row clickable again on any message; because it runs on the main looper, the flag
 * is reset on the UI thread once the row's delayed message fires.
 */
package com.vellania.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ClickDelayHandler extends Handler
{
    final SearchNetListItemView owner;

    ClickDelayHandler(SearchNetListItemView owner, Looper looper)
    {
        super(looper);
        this.owner = owner;
    }

    public void handleMessage(Message message)
    {
        owner.clickable = true;
    }
}
