/*
 * Listens for circle (group) events and reacts only to a successful update. That update sends
 * msgGroupShareChanged, which makes the view copy the total mail count into the "group_share" row.
 * Every other callback is deliberately left empty.
 */
package com.vellania.view;

import com.vellania.circlemodel.CircleListener;

class CircleEventListener implements CircleListener {
    final MessageCenterView messageCenter;
    
    CircleEventListener(MessageCenterView messageCenter){
        this.messageCenter = messageCenter;
    }
    
    @Override
    public void onLoading(String groupid){
        
    }
    
    @Override
    public void onUpdate(String groupid, String message){
        
    }
    
    @Override
    public void onSuccess(String groupid){
        // The group id is ignored: any successful circle update recomputes the one shared
        // "group_share" count.
        messageCenter.sendMessageId(messageCenter.msgGroupShareChanged);
    }
    
    @Override
    public void onError(String groupid){
        
    }
    
    @Override
    public void onWarning(String groupid){
        
    }
    
    @Override
    public void onStatus(String groupid, int status){
        
    }
    
    @Override
    public void onChanged(String groupid, String message){
        
    }
}
