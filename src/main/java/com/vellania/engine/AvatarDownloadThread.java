/*
 * Downloads an image from a URL on a background thread and stores the bytes in the given
 * CacheEngine, keyed by that URL. It then reports the cached file path to the callback together
 * with the user id.
 */
package com.vellania.engine;

import com.vellania.cache.CacheEngine;
import com.vellania.core.CommonClass;

class AvatarDownloadThread extends Thread {
	private final String url;
	private final CacheEngine avatarCache;
	private final AvatarCallBack callback;
	private final String userId;

	AvatarDownloadThread(String url, CacheEngine avatarCache,
			AvatarCallBack callback, String userId) {
		super();
		this.url = url;
		this.avatarCache = avatarCache;
		this.callback = callback;
		this.userId = userId;
	}

	@Override
	public void run() {
		super.run();
		try {
			byte[] data = CommonClass.GetDataFromUrl(url);
			// The callback runs only if the download returned data and the cache returned a path;
			// any exception is printed and swallowed.
			if (data != null) {
				String picPath = avatarCache.saveCacheBytes(url, data);
				if (picPath != null) {
					callback.OnAvatarInfo(userId, picPath);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
