package com.vellania.questionwar.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads bitmaps keyed by userkey in three tiers: the shared in-memory map, then a file on external
 * or internal storage, then the network on a background thread.
 */
public class AsyncImageLoader
{
	// Cache memory, which records all loaded pictures
	public static Map<String, Bitmap> imageCache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());
	private static AsyncImageLoader mInstance = null;

	// Call this callback interface function after the end of picture loading,
	// providing an interface for external calls
	public interface ImageCallback
	{
		public void imageLoaded(String userkey, Bitmap imageBitmap);
	}

	// Passed parameters include: aContext is the context of the application,
	// imageUrl is the URL of the picture from the network, userkey is the
	// unique identifier used as cache key and local file name, callback is
	// called once a picture loaded from the network is available
	public Bitmap loadDrawable(final Context aContext, final String imageUrl, final String userkey,
			final ImageCallback callback)
	{
		Bitmap retbit = null;

		// First check whether there is in the cache memory, if there are
		// already obtain data from the cache, if not from the SD card
		if (imageCache.containsKey(userkey))
		{
			retbit = imageCache.get(userkey);
		}
		else
		{
			// Created on the calling thread, so that thread needs a Looper; the callback then runs
			// there rather than on the download thread.
			final Handler handler = new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					if (msg.obj != null)
					{
						// Return saved pictures from the cache memory
						Bitmap bitmap = imageCache.get(userkey);
						// The callback receives userkey, which rides in msg.obj, not the URL. The
						// bitmap is null when the download failed, because nothing was cached.
						callback.imageLoaded(msg.obj.toString(), bitmap);
					}
				}
			};

			// SD card directory path
			StringBuffer stringBuffer = new StringBuffer();
			if (hasSDcard())
			{
				stringBuffer.append(Environment.getExternalStorageDirectory()).append(File.separator)
						.append("tizhandaodi").append(File.separator).append(getFilename(userkey));
			}
			else
			{
				// Fallback path used when external storage is not mounted; the file name comes
				// from getFilename, so a URL-shaped key gets flattened.
				stringBuffer.append("/data/data/com.questionwar/tizhandaodi/")
						.append(getFilename(userkey));
			}

			final File aFile = new File(stringBuffer.toString());
			if (aFile.exists())
			{
				// If the SD card have this picture, read it out and generate
				// the Bitmap
				retbit = getLoacalBitmap(aFile, aContext);
				if (retbit != null)
				{
					// Increase in cache memory
					imageCache.put(userkey, retbit);
				}
				else
				{
					// An undecodable cache file is removed so the next call downloads it again;
					// this call still returns null and no callback fires.
					aFile.delete();
					Log.e("cache file error", stringBuffer.toString());
				}
			}
			else
			{
				// When didn't have the picture, use the other thread to load
				// picture, and then call the callback method
				LoadBitmap(aContext, imageUrl, userkey, aFile, handler);
			}
		}

		// Null means the bitmap is not available yet; when a download was started, the callback
		// delivers it later.
		return retbit;

	}

	private void LoadBitmap(final Context aContext, final String imageUrl, final String userkey,
			final File aFile, final Handler handler)
	{
		// Use another thread to load the picture, then called the handler,
		// handler send it back to handleMessage function
		new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					// Get picture from internet
					Bitmap bit = getImage(imageUrl, aFile, aContext);
					if (bit != null)
						imageCache.put(userkey, bit);
					// The message is sent on success and failure alike, so the callback always
					// runs once per download; obj is userkey and is never null here.
					handler.sendMessage(handler.obtainMessage(0, userkey));
				}
				catch (Exception e)
				{
					handler.sendMessage(handler.obtainMessage(0, userkey));
					e.printStackTrace();
				}
			}
		}.start();
	}

	public AsyncImageLoader()
	{

	}

	/**
	 * Lazy singleton without synchronization, so concurrent first calls can create two instances.
	 * The cache is static, so they still share it.
	 */
	public static AsyncImageLoader getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new AsyncImageLoader();
		}
		return mInstance;
	}

	/**
	 * Decodes the stream once, writes it to aFile as PNG, and returns a rounded-corner copy. PNG
	 * is lossless, so the quality value 80 has no effect.
	 */
	public Bitmap getImage(String aurl, File aFile, Context context)
	{
		// According to URL to load the picture figure, and save it in the
		// designated folder
		Bitmap bd = null;
		try
		{
			URL url;
			url = new URL(aurl);
			InputStream is = url.openStream();
			bd = BitmapFactory.decodeStream(is);
			// mkdir creates only the last directory level, so this works only when the storage
			// root already exists.
			if (!aFile.getParentFile().exists())
			{
				aFile.getParentFile().mkdir();
			}
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(aFile));
			bd.compress(Bitmap.CompressFormat.PNG, 80, bos);
			bos.flush();
			bos.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Any failure still reaches this line, possibly with bd null; what getRoundCornerBitmap
		// does with null decides the result.
		return QWUtil.getRoundCornerBitmap(bd);
	}

	public boolean hasSDcard()
	{
		// Judge whether there is SD card
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED))
		{
			return true;
		}
		return false;
	}

	/**
	 * Load local path image
	 * 
	 * @param file
	 * @param context
	 * @return
	 */
	public Bitmap getLoacalBitmap(File file, Context context)
	{
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(file);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		// When the file cannot be opened, fis stays null and is still passed to decodeStream. The
		// stream is never closed.
		Bitmap aBitmap = BitmapFactory.decodeStream(fis);

		return QWUtil.getRoundCornerBitmap(aBitmap);
	}

	public String getFilename(String path)
	{
		String filename = path;
		if (path.contains("http://"))
		{
			filename = path.replace("/", "").replace(":", "").replace(".", "");
		}
		if (path.equals(""))
		{
			filename = "z";
		}

		return filename;
	}

	/**
	 * Copies the raw response bytes to the cache file without decoding them, using a 5000 ms
	 * connect timeout; errors are only printed.
	 */
	private void downloadBitmap(String aurl, String userkey)
	{
		try
		{
			URL url = new URL(aurl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			StringBuffer sbBuffer = new StringBuffer();
			if (hasSDcard())
			{
				sbBuffer.append(Environment.getExternalStorageDirectory()).append(File.separator)
						.append("tizhandaodi").append(File.separator).append(getFilename(userkey));
			}
			else
			{
				sbBuffer.append("/data/data/com.questionwar/tizhandaodi/").append(
						getFilename(userkey));
			}
			File aFile = new File(sbBuffer.toString());
			if (!aFile.getParentFile().exists())
			{
				aFile.getParentFile().mkdir();
			}
			FileOutputStream fos = new FileOutputStream(aFile);
			InputStream is = conn.getInputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = is.read(buffer)) != -1)
			{
				fos.write(buffer, 0, len);
			}
			fos.flush();
			is.close();
			fos.close();
			conn.disconnect();
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
