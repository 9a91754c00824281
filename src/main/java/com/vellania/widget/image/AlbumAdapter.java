/*
 * Supplies the gallery with one zoomable image view per URL in a JSON array. Each view is built
 * the first time its position is requested, and an ImageLoadTask is started to fill it. The task
 * uses the adapter's cache, buffer and handler fields and calls downloadToCache, which streams the
 * response into downloadBuffer and posts byte counts to the handler. Finished bitmaps are stored
 * per position, so saveImage can write one out with its view's current matrix.
 */
package com.vellania.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.vellania.cache.CacheEngine;
import com.vellania.image.ImageSaver;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;

public class AlbumAdapter extends BaseAdapter {

	/**
	 * One view per list position, created on demand by getView. The array length is fixed from the
	 * list size at construction.
	 */
	MyImageView[] imageViews;
	Context context;
	JSONArray imageList = null;
	CacheEngine imageCache = null; // 图片缓存引擎
	ByteArrayBuffer downloadBuffer = null; // 下载缓冲区
	private float totalSize = 0;
	private float downloadedSize = 0;
	private final int msgShowLoading = 0x01;
	private final int msgProgress = 0x02;
	private final int msgLoadFailed = 0x03;
	private final int msgDismissLoading = 0x05;
	Handler handler = null;
	/**
	 * Maps a boxed Integer position to its decoded bitmap, filled when a load task finishes.
	 * Positions that failed or are still loading have no entry.
	 */
	Map bitmapMap = new HashMap();

	public void setHandler(Handler handler) {
		// Must be set before the first getView, because the load task and downloadToCache send
		// every status message through this handler.
		this.handler = handler;
	}

	/**
	 * 下载网络图片的方法
	 */
	void downloadToCache(String url) throws IOException {
		URL u = new URL(url);
		HttpURLConnection conn = null;
		conn = (HttpURLConnection) u.openConnection();
		conn.connect();
		InputStream inputStream = conn.getInputStream();
		totalSize = conn.getContentLength(); // 获取目标文件的大小(byte)
		if ((totalSize <= 0) && (inputStream == null)) {
			throw new RuntimeException("stream is null");
		} else {
			byte[] temp = new byte[512];
			int count = 0;
			downloadedSize = 0;
			while ((count = inputStream.read(temp)) != -1) {
				// Appends into downloadBuffer, so the caller must assign a fresh buffer before
				// each call.
				downloadBuffer.append(temp, 0, count);
				downloadedSize += count;

				Message message = new Message();
				message.what = msgProgress;
				Bundle data = new Bundle();
				data.putFloat("mFileSize", totalSize);
				data.putFloat("mHaveDownLoadSize", downloadedSize);
				message.obj = data;
				handler.sendMessage(message);
			}
			inputStream.close();
		}
	}

	public AlbumAdapter(Context context, JSONArray imageList) {
		super();
		this.context = context;
		imageViews = new MyImageView[imageList.length()];
		imageCache = CacheEngine.getInstance(this.context);
		this.imageList = imageList;
	}

	@Override
	public int getCount() {
		return imageList.length();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// Each position builds its view and starts its load only once. Later calls return the
			// stored view and ignore convertView.
			if (imageViews[position] == null) {
				MyImageView imageView = new MyImageView(context);
				imageViews[position] = imageView;
				imageView.setLayoutParams(new Gallery.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				new ImageLoadTask(this).execute(position);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageViews[position];
	}

	public void resetItem(int position) {
		imageViews[position].resetImageBitmap();
	}

	public boolean saveImage(int index) {
		boolean result = false;
		try {
			Matrix matrix = imageViews[index].getImageMatrix();
			// Yields null when the image at this index has not finished loading. Any exception
			// from the save is caught and reported as false.
			Bitmap bitmap = (Bitmap) bitmapMap.get(index);
			ImageSaver.saveToGallery(context, bitmap, matrix);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
