/*
 * Forwards friends-share notifications into the message store through RichTextUtil, then asks the
 * view to rebuild its cursor so the updated rows show.
 */
package com.vellania.view;

import com.vellania.dynamic.DynamicListener;
import com.vellania.dynamic.RichTextUtil;

class DynamicEventListener implements DynamicListener {
    final MessageCenterView messageCenter;
    
    DynamicEventListener(MessageCenterView messageCenter){
        this.messageCenter = messageCenter;
    }
    
    @Override
    public void onNotify(String type, Object extra){
        RichTextUtil.handleFriendsShare(messageCenter.context, type, extra, messageCenter.messageDb);
        // Runs after the store write, so the reloaded cursor includes the new data.
        messageCenter.sendMessageId(messageCenter.msgReloadCursor);
    }
    
}
