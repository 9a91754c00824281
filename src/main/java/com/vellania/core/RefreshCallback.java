/*
 * Load-more click handler for the history chat room that marks it loading, then requests rooms
 * from earliestTime through a new VellaniaHttpTask reporting back to the room.
 */
package com.vellania.core;

import android.view.View;

import com.vellania.common.RR;

class RefreshCallback implements View.OnClickListener
{
    final VellaniaHistoryChattingRoom room;

    RefreshCallback(VellaniaHistoryChattingRoom room) {
        
        this.room = room;
    }
    
    @Override
    public void onClick(View v)
    {
        room.isLoadingMore = true;
        VellaniaHttpTask httpTask = new VellaniaHttpTask(room);
        String url = room.buildRoomsUrl(room.earliestTime, 1);
        httpTask.executeWithResId(url, RR.string.xxxxxx_Loading_Data);
    }
}
