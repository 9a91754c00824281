/*
 * Reacts when the image cache drops a path. If the chat view has a scroll to the bottom pending,
 * the path is loaded again with an AvatarLoadedCallback; otherwise the chat view only gets a list
 * refresh message.
 */
package com.vellania.chatmodel;

import com.vellania.cache.CacheRemoveObserver;

class ChatImageLoadCallback implements CacheRemoveObserver {
    
    ChatImageLoadCallback(ChatMainView chatView) { this.chatView = chatView; }
    
    final ChatMainView chatView;

    @Override
    public void onImageRemoved(String path) {
        if(chatView.pendingScrollToBottom){
            ChatMainView.mAsyncImageLoader.loadDrawable(chatView,path, new AvatarLoadedCallback(this));
        } else {
            chatView.SendEmptyMessage(chatView.MSG_REFRESH_LIST);
        }
        
    }

}
