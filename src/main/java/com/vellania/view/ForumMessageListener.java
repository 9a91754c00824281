/*
 * Receives forum-side notifications and only refreshes the list for public-account and plugin
 * news. For those two, another component has already written the row, so a redraw is enough. Chat,
 * group-chat and stranger-chat notices are ignored here.
 */
package com.vellania.view;

import com.vellania.forum.event.MessageListener;

class ForumMessageListener implements MessageListener{
    final MessageCenterView messageCenter;
    
    ForumMessageListener(MessageCenterView messageCenter){
        this.messageCenter = messageCenter;
    }
    
    @Override
    public void onPublicaccountInfo(int action, String id, String msg, String secondaryStr, String imageLink, long time, int unreadCount){
        // NotifyDispatcher has saved the account's row already
        if (messageCenter.messageDb!=null){
            // The messageDb null check stops refreshes once releaseMemory has nulled the store.
            // msgListRefresh only calls notifyDataSetChanged and does not requery.
            messageCenter.sendMessageId(messageCenter.msgListRefresh);
        }
    }
    
    @Override
    public void onPluginInfo(int action, String id, String msg, String secondaryStr, String imageLink, long time, int unreadCount){
        // NotifyDispatcher.onPluginNews has saved the row
        if (messageCenter.messageDb!=null){
            // Same guard and refresh as for public accounts: the list is redrawn only while the
            // view still holds its store.
            messageCenter.sendMessageId(messageCenter.msgListRefresh);
        }
    }
    
    @Override
    public void onMutilChattingInfo(int action, String id, long attributionFdId, String msg, String secondaryStr, long time, int unreadCount){
        
    }
    
    @Override
    public void onChattingInfo(int action, String id, long attributionFdId, String msg, String secondaryStr, long time, int unreadCount){
        
    }
    
    @Override
    public void onStrangeChattingInfo(int action, String id, long time, int unreadCount){
        
    }
}
