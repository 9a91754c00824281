/*
 * Turns a URL into image data, backed by files on external storage and by rows that CacheManager
 * keeps. A lookup first checks for a row. If one exists, its file is decoded or read, and a
 * missing or undecodable file is downloaded again into the same path. If none exists, a new row
 * with a random path is saved, and the bytes are downloaded and written there. The engine and its
 * CacheManager are static and created by getInstance, which most methods need to have been called
 * first.
 */
package com.vellania.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vellania.core.CommonClass;
import com.vellania.engine.EngineLog;
import com.vellania.engine.Vellania;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public class CacheEngine {

	/**文件缓存引擎实例*/
	private static CacheEngine instance = null;
	
	/**
	 * Built with the first Context given to getInstance; later contexts are ignored until release
	 * clears it.
	 */
	private static CacheManager cacheManager = null;
	
	/**取得文件缓存引擎实例*/
	public static CacheEngine getInstance(Context context){
		if ( instance == null ){
			instance = new CacheEngine();
		}
		if(cacheManager == null) {
			cacheManager = new CacheManager(context);
		}
		return instance;
	}
	
	/**把数据存入文件*/
	private void saveToCacheFile(byte[] data,String path){
		// Without an SD card nothing is written and no error is reported, so the next read of this
		// path finds no file.
		if(CommonClass.existSDcard()){
			try{
				Vellania.initRandomFilePath(cacheManager.getContext());
				File file = new File(path);
				FileOutputStream fos = new FileOutputStream(file);
				fos.write(data);
				fos.close();
			}catch(Exception e){
				EngineLog.redLog("SaveData2CacheFiles error", e.toString());
			}
		}
	}
	
	/**从服务器申请数据*/
	private byte[] downloadBytes(String url){
		if(url == null) return null;
		byte[] bytes = null;
		try {
			// The URL is passed through GetReplaceUrl before the request is made.
			bytes = CommonClass.GetDataFromUrl(CommonClass.GetReplaceUrl(url, cacheManager.getContext()));
		} catch (Exception e) {
			// A failed download gives null, which the callers treat as no data.
			EngineLog.redLog("downloadBytes error", e.toString());
		}
		return bytes;
	}

	/** 把路径下的Bitmap解码 */
	private Drawable decodeDrawable(String path) {
		Drawable result = null;
		try{
			Bitmap bitmap = CommonClass.File2Bitmap(path);
			if(bitmap != null) {
				result = CommonClass.Bitmap2Drawable(this.cacheManager.getContext(), bitmap);
			}
		}
		catch(Exception e){
		} 
		return result;
	}
	
	/**
	 * Reads only what is already cached. No row or an unreadable file gives null, nothing is
	 * downloaded, and the context and force flag do not affect the result.
	 */
	public Bitmap getCachedBitmap(Context context,String url,boolean isForceUpdate){
		
		Bitmap result = null;
		if ( url != null ){
			try {
				EngineLog.redLog("GetCacheBytes", url);
				CacheEntry entry = cacheManager.getEntry(url);
				if ( entry != null ){
					byte[] bytes = CommonClass.File2Bytes(entry.cachePath);
					if( bytes != null ){
						result = CommonClass.Bytes2Bitmap(bytes);
					}
				}
			}
			catch(Exception e){
				EngineLog.redLog("SaveData2CacheFiles error", e.toString());
			}
		}
		return result;
	}
	
	/**
	 * 取得Drawable数据
	 */
	public Drawable getDrawable(Context context, String url,boolean useCacheOnly,ImageLoadedListener listener) {
		
		Drawable drawableImage = null;
		if( url != null ){
			// 本地文件
			if ( url.startsWith("res") == true ){
				EngineLog.redLog("VellaniaCacheEngine", "get local image:" + url);
				return CommonClass.GetDrawableByResName(context, url);
			} else if( url.startsWith("http") == false ){
				return decodeDrawable(url);
			} else {
				CacheEntry entry = cacheManager.getEntry(url);
				if ( entry != null ){
					drawableImage = decodeDrawable(entry.cachePath);
					
					if( drawableImage == null){
						byte[] bytes = null;
						if (url.startsWith("http://") == true || url.startsWith("https://") == true){
							bytes = downloadBytes(url);
						} else {
							bytes = CommonClass.File2Bytes(url);
						}
						if( bytes != null ){
							saveToCacheFile(bytes,entry.cachePath);
							drawableImage = decodeDrawable(entry.cachePath);
						}
					}
					
				} else {
					//没有缓存
					byte[] bytes = useCacheOnly ? null : getCacheBytes(url, false, null);
					// With useCacheOnly set, bytes stay null, so a URL with no row gives null and
					// nothing is downloaded. Otherwise getCacheBytes creates the row and
					// downloads.
					if( bytes != null ){
						Bitmap bitmap = CommonClass.Bytes2Bitmap(bytes);
						if ( bitmap != null ){
							if(bitmap.isRecycled() == true) {
								EngineLog.redLog("VellaniaCacheEngine", "Recycled");
							}
							drawableImage =	CommonClass.Bitmap2Drawable(cacheManager.getContext(), bitmap);
							// The listener fires only on this first-download path, never for
							// cached or local images.
							if(listener != null) {
								listener.onImageLoaded(url, drawableImage);
							}
						} else {
							EngineLog.redLog("VellaniaCacheEngine", "fail:" + url);
						}
					}
				}
			}
		}
		return drawableImage;
	}
	
	/**
	 * 保存数据
	 */
	public String saveCacheBytes(String url,byte[] bytes){
		// Existing rows for the URL are dropped first, so a later lookup finds only the new row
		// and its fresh random path.
		cacheManager.deleteEntry(url);
		CacheEntry entry = new CacheEntry();
		entry.createTime = Calendar.getInstance().getTimeInMillis();
		// 取得文件路径
		entry.cachePath = Vellania.GetRandomFilePath(cacheManager.getContext(), url);
		// 最后访问时间为0，清理时以创建时间为准
		entry.lastVisitTime = 0;
		entry.cacheUrl = url;
		// 保存缓存信息到数据库
		entry.cacheId = cacheManager.saveEntry(entry);
		// 保存缓存数据到文件
		saveToCacheFile(bytes, entry.cachePath);
		// The path is returned even when no card was present and nothing was written.
		return entry.cachePath;
	}
	
	/** 停止缓存清理并释放缓存管理器 */
	public void release(){
		// The engine instance stays; the next getInstance call builds a new CacheManager and
		// timer.
		if(cacheManager != null){
			cacheManager.stopCleaning();
			cacheManager = null;
		}
	}
	
	/** 删除缓存*/
	public void removeCache(String url) {
		// Deletes the URL's rows through CacheManager; the file at the row's path is not deleted
		// here.
		if ( cacheManager != null ) {
			cacheManager.deleteEntry(url);
		}
	}

	/** 获取ByteArray
	 * @param url 链接地址 */
	public byte[] getCacheBytes(String url, boolean forceUpdate, CacheMarker marker) {
		EngineLog.redLog("GetCacheBytes", url);
		//判断是否有缓存。
		CacheEntry entry = cacheManager.getEntry(url);
		
		byte[] result = null;
		if ( entry == null ){
			entry = new CacheEntry();
			// The row is saved before the download, so it exists even when the download returns
			// null.
			entry.createTime = Calendar.getInstance().getTimeInMillis();
			// 取得文件路径
			entry.cachePath = Vellania.GetRandomFilePath(cacheManager.getContext(), url);
			entry.lastVisitTime = 0;
			entry.cacheUrl = url;
			// 保存缓存信息到数据库
			entry.cacheId = cacheManager.saveEntry(entry);
			// 没缓存就从服务器下载下来		
			result = downloadBytes(url);
			//保存缓存数据到文件
			saveToCacheFile(result, entry.cachePath);
		} else {//有缓存文件，读取缓存文件
			result = CommonClass.File2Bytes(entry.cachePath);
			
			//文件删除或其它原因导致文件丢失，重新加载到文件中。
			if( result == null ){
				// A cached row whose file cannot be read is downloaded again into the same path
				// rather than given a new row.
				result = downloadBytes(url);
				saveToCacheFile(result, entry.cachePath);
			}
		}
		return result;
	}

	/** 取得URL指向的文件路径 */
	public String getCachePath(String url) {
		// Returns the recorded path, or null when there is no row. The lookup also stamps the
		// row's visit time.
		CacheEntry entry = cacheManager.getEntry(url);
		if ( entry != null ){
			return entry.cachePath;
		} else {
			return null;
		}
	}
}
