/*
 * Loads one album image off the UI thread. doInBackground delegates to doLoad, which resolves the
 * URL for the stored position, tries the adapter's cache, and otherwise downloads, caches and
 * decodes the bytes. onPostExecute delegates to onLoaded, which puts the bitmap, or a failure
 * drawable, into that position's view. Codes 1, 3 and 5 go to the adapter's handler to show the
 * loading dialog, report failure, and dismiss the dialog.
 */
package com.vellania.widget.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.dynamic.RichTextUtil;

import org.apache.http.util.ByteArrayBuffer;

class ImageLoadTask extends AsyncTask<Integer, Void, Void> {

	final AlbumAdapter owner;
	private Bitmap result;
	private int position;

	ImageLoadTask(AlbumAdapter owner) {
		super();
		this.owner = owner;
	}

	protected Void doLoad(Integer... params) {
		position = params[0];
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inSampleSize = 2;
		try {
			String url = RichTextUtil.replaceSizePlaceholders(owner.imageList
					.getString(position), 0);
			result = owner.imageCache.getCachedBitmap(owner.context, url, false);
			if (result == null) {
				owner.handler.sendEmptyMessage(1);
				// A fresh buffer with an initial capacity of 10240 bytes is made per download,
				// since downloadToCache appends to whatever buffer the adapter holds.
				owner.downloadBuffer = new ByteArrayBuffer(0x2800);
				owner.downloadToCache(url);
				byte[] temp = owner.downloadBuffer.toByteArray();
				owner.imageCache.saveCacheBytes(url, temp);
				result = CommonClass.Bytes2Bitmap(temp);
				Log.e("doInBackground", "doInBackground");
			}
		} catch (Exception e) {
			owner.handler.sendEmptyMessage(3);
			e.printStackTrace();
		}
		return null;
	}

	protected void onLoaded(Void result) {
		super.onPostExecute(result);
		Log.e("onPostExecute", "onPostExecute");
		owner.handler.sendEmptyMessage(5);
		if (this.result != null) {
			owner.imageViews[position].setImageBitmapResetBase(this.result, true);
			owner.bitmapMap.put(position, this.result);
		} else {
			owner.imageViews[position].setImageResource(
					RR.drawable.tools_pic_loading_failure);
		}
	}

	@Override
	protected Void doInBackground(Integer... params) {
		return doLoad(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onLoaded(result);
	}

}
