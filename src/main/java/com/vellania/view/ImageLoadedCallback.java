/*
 * Image loader callback that redraws the message list once an avatar download finishes, so rows
 * bound earlier pick up the new drawable.
 */
package com.vellania.view;

import android.graphics.drawable.Drawable;

import com.vellania.cache.AsyncImageLoader;

class ImageLoadedCallback implements AsyncImageLoader.ImageCallback{
    final MessageCenterView messageCenter;
    
    ImageLoadedCallback(MessageCenterView messageCenter){
        this.messageCenter = messageCenter;
    }
    
    @Override
    public void imageLoaded(String imageUrl,Drawable imageDrawable){
        // The URL and drawable are unused; the whole list is redrawn rather than just the matching
        // row.
        messageCenter.sendMessageId(messageCenter.msgListRefresh);
    } 
}
