package com.vellania.core;

import android.view.View;

import com.vellania.common.RR;

/**
 * Load-more click handler for the chat-room user list that sets loadOlder, then fetches members of
 * circleFdid from nextOffset with a new VellaniaHttpTask that reports back to the list.
 */
class UserListRefreshListener implements View.OnClickListener
{
    final VellaniaChattingRoomUserList userList;

    UserListRefreshListener(VellaniaChattingRoomUserList userList) {
        
        this.userList = userList;
    }
    
    @Override
    public void onClick(View v)
    {
        userList.loadOlder = true;
        VellaniaHttpTask httpTask = new VellaniaHttpTask(userList);
        final String reqUrl = userList.buildMembersUrl(userList.circleFdid, userList.nextOffset);
        httpTask.executeWithResId(reqUrl, RR.string.xxxxxx_Loading_Data);
    }
}
