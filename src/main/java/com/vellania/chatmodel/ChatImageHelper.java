/*
 * Holds shared chat constants for message types, handler codes, send statuses and media sources.
 * It also keeps a static bitmap cache that one call can release, and helpers that open the image
 * viewer and fill an ImageView from an AsyncImageLoader. Both image setters tag the view with its
 * URL before loading, so the load callback can check that the view still shows that URL.
 */
package com.vellania.chatmodel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.engine.EngineLog;
import com.vellania.widget.image.ShowAlbumView;

import java.util.HashMap;
import java.util.Set;

public class ChatImageHelper {

	public static boolean useCache = false;
	
	
	public static int TYPE_TEXT = 1;
	public static int TYPE_IMAGE = 2;
	public static int TYPE_LOCATION = 3;
	public static int TYPE_VOICE = 4;
	public static int TYPE_FILE = 5;
	public static int TYPE_CARD = 6;
	public static int TYPE_EMOTION = 7;
	
	/**
	 * Handler codes are offset from 1000, so MSG_SEND_OK is 1001 and MSG_REFRESH_ALL is 1005.
	 */
	private static int MSG_BASE = 1000;
	public static int MSG_SEND_OK = MSG_BASE + 1; 
	public static int MSG_SEND_FAIL = MSG_BASE + 2;
	public static int MSG_UPLOAD = MSG_BASE + 3; 
	public static int MSG_DOWNLOAD = MSG_BASE + 4;
	public static int MSG_REFRESH_ALL = MSG_BASE + 5;
	
	public static int STATUS_SENDING = 1;
	public static int STATUS_SENT = 2;
	public static int STATUS_READ = 3;
	public static int STATUS_FAILED = 4;
	public static int STATUS_CANCELLED = 5;
	
	public static int SOURCE_CAMERA = 1;
	public static int SOURCE_ALBUM = 2;
	public static int SOURCE_RECORD = 3;
	
	/**
	 * The map is raw, but recycleBitmaps casts every value to Bitmap, so only Bitmaps may be
	 * stored in it.
	 */
	public static HashMap bitmapCache = new HashMap();
	
	/**
	 * Recycles each cached bitmap not yet recycled, then empties the map; a bitmap recycled here
	 * must not be drawn again.
	 */
	public static void recycleBitmaps(){
	    if(bitmapCache != null){
	        Set set = bitmapCache.keySet();
	        for(Object key:set){
	            if(key != null){
	                Bitmap bitmap = (Bitmap)bitmapCache.get(key);
	                if(bitmap != null){
	                    if(!bitmap.isRecycled())bitmap.recycle();
	                }
	            }
	        }
	        // Clearing after the loop avoids changing the map while its key set is being iterated.
	        bitmapCache.clear();
	    }
	}
	
	/**
	 * 打开图片浏览器
	 * @param context
	 * @param path
	 * @param filepath
	 */
	public static void showAlbum(Context context, String path, String filepath){
	    // Opens ShowAlbumView with delete and create-new turned off; "imagepath" carries path and
	    // "imageurl" carries filepath.
	    Intent intent = new Intent(context, ShowAlbumView.class);
        intent.putExtra("imagepath", path);
        intent.putExtra("imageurl", filepath);
        intent.putExtra("isdelete", false);
        intent.putExtra("needcreatenew", false);
        context.startActivity(intent);
	}
	
	/**
	 * 设置头像，如果没有则从网络上获取
	 * @param loader
	 * @param view
	 * @param url
	 */
	public static void setAsyncImage(AsyncImageLoader loader, ImageView view, String url){
		try{
			if(url != null && loader != null){
			    // The tag is set before loading so ImageViewLoadCallback can ignore a result for a
			    // URL the view no longer shows.
			    view.setTag(url);
		        Drawable drawable = loader.loadDrawable(
		        		view.getContext(), url, new ImageViewLoadCallback(view));
		        // Whatever loadDrawable returns is shown at once, so a null result blanks the view
		        // until the callback sets an image.
		        view.setImageDrawable(drawable);
		    }else{
		        // A null URL or loader leaves the view blank.
		        view.setImageDrawable(null);
		    }
		}catch(Exception e){
		    // Any failure also blanks the view and is logged.
		    view.setImageDrawable(null);
		    EngineLog.redLog( "setAsynImage", e.toString());
		}
	}
	
	/**
	 * 与setAsyncImage不同的是，该方法在没有获取到对应的图片的时候，本地也不显示，不会显示默认头像
	 * @param loader
	 * @param view
	 * @param url
	 */
	public static void setAsyncImageIfLoaded(AsyncImageLoader loader, ImageView view, String url){
		// A null URL or loader does nothing here, so the view keeps its current image.
		if(url != null && loader != null){
			try{
				view.setTag(url);
		        Drawable drawable = loader.loadDrawable(
		        		view.getContext(), url, new ImageViewLoadCallback2(view));
		        // Unlike setAsyncImage, a null result leaves the existing image in place.
		        if(drawable != null){
		        	view.setImageDrawable(drawable);
		        }
			}catch(Exception e){
				EngineLog.redLog( "setAsynImage", e.toString());
			}
		}
	}

}
