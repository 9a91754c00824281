package com.vellania.core;

import android.os.Handler;
import android.os.Message;

/**
 * Main-thread handler for the chat-room user list that triggers refreshAdapter when a message's
 * what is 1 and ignores any other message.
 */
class UserListHandler extends Handler
{
    final VellaniaChattingRoomUserList userList;

    UserListHandler (VellaniaChattingRoomUserList userList) {
        
        this.userList = userList;
    }
    
    @Override
    public void handleMessage(Message m)
    {
        if (m.what == 1) {
            userList.refreshAdapter();
        }
    }
}
