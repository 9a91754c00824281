/*
 * Image-load callback for list rows that applies a loaded drawable to its ImageView only while
 * that view still wants the same image.
 */
package com.vellania.forum.plugin;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader.ImageCallback;

class ItemImageCallback implements ImageCallback {
    
    final PluginDataList list;
    private final ImageView imageView;
    
    ItemImageCallback(PluginDataList pluginDataList, ImageView mImageView){
        list = pluginDataList;
        imageView = mImageView;
    }
    
    public void imageLoaded(String imageUrl, Drawable imageDrawable) {
        String tag = (String)imageView.getTag();
        // loadItemImage sets the URL as the tag before loading, so a row rebound to another URL in
        // the meantime drops the stale image.
        if(tag != null && tag.equals(imageUrl)){
            imageView.setImageDrawable(imageDrawable);
        }
    }
}
