/*
 * Relays push acknowledgements to the message-center view as msgFriendAvatarUpdate messages.
 * onMessage treats the acknowledged id as a chat session id and refreshes that group-chat avatar.
 * The connection callbacks are empty.
 */
package com.vellania.view;

import android.os.Message;

import com.vellania.pushmodel.PushEventListener2;

class PushEventListener implements PushEventListener2 {
    final MessageCenterView messageCenter;
    
    PushEventListener(MessageCenterView messageCenter){
        this.messageCenter = messageCenter;
    }
    
    @Override
    public void onConnected(){
        
    }
    
    @Override
    public void onMessageAck(long id){
        Message newMessage = messageCenter.obtainHandlerMessage();
        newMessage.what = messageCenter.msgFriendAvatarUpdate;
        // Autoboxed to Long, matching the (Long) cast in onMessage; another type in obj would fail
        // that cast.
        newMessage.obj = id;
        
        messageCenter.postMessage(newMessage);
    }
    
    @Override
    public void onServerAddress(String host, int port){
        
    }
    
    @Override
    public void onDisconnected(){
        
    }
    
}
