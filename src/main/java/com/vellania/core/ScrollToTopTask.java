package com.vellania.core;

import android.os.Handler;
import android.os.Message;

/**
 * Main-thread handler that calls refreshList on the history chat room for a message whose what is
 * 1 and drops all others.
 */
class ScrollToTopTask extends Handler
{
    final VellaniaHistoryChattingRoom room;

    ScrollToTopTask (VellaniaHistoryChattingRoom room) {
        
        this.room = room;
    }
    
    @Override
    public void handleMessage(Message m)
    {
        if (m.what == 1) {
            room.refreshList();
        }
    }
}
