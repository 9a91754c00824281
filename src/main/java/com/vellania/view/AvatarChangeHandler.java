/*
 * Bridges store change callbacks to the message-center view by turning them into handler message
 * codes. A whole-data change asks for a cursor reload, and a single-item change carries the
 * changed image URL so onMessage can drop and reload that image.
 */
package com.vellania.view;

import android.os.Message;

import com.vellania.engine.MainListListener;

class AvatarChangeHandler implements MainListListener{
    final MessageCenterView messageCenter;
    
    AvatarChangeHandler(MessageCenterView messageCenter){
        this.messageCenter = messageCenter;
    }
    
    @Override
    public void onDataChanged(){                
        // Any data change rebuilds the list cursor rather than just redrawing, so added or removed
        // rows appear.
        messageCenter.sendMessageId(messageCenter.msgReloadCursor);
    }
    
    @Override
    public void onItemChanged(String imageUrl){
        Message newMessage = messageCenter.obtainHandlerMessage();
        
        // onMessage reads obj as a String URL for this code, deletes it from the image loader's
        // cache and loads it again.
        newMessage.what = messageCenter.msgAvatarChanged;
        newMessage.obj = imageUrl;
        
        messageCenter.postMessage(newMessage);
    } 
}
