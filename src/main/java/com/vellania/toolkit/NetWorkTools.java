/*
 * Static entry points for HTTP GET and POST. Each comes in a blocking form that returns the
 * response bytes or throws, and an async form that starts one new worker thread per call. The
 * async forms deliver results only to the callback, on that worker thread. The map-based POST
 * encodes each non-null key and its value into one buffer before sending.
 */
package com.vellania.toolkit;

import com.vellania.core.CommonClass;
import com.vellania.engine.Vellania;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.util.ByteArrayBuffer;

/**
 * 网络传输工具
 */
public class NetWorkTools {

	// 同步网络获取数据
	public static byte[] httpGet(String url) throws Exception {
		return CommonClass.GetDataFromUrl(url);
	}

	// Get方式异步网络获取数据
	public static void httpGetAsync(String url, NetworkDataCallback callback) {
		Thread thread = new GetThread(url, callback);
		thread.start();
	}

	// 同步网络Post数据
	public static byte[] httpPost(String url, HashMap map) throws Exception {
		String contentType = Vellania.GetPostUnBinaryContentType();

		Iterator i = map.keySet().iterator();
		// ok is true only for the pair encoded first, which is whichever key the HashMap iterator
		// returns first; every later pair is encoded with false.
		boolean ok = true;
		ByteArrayBuffer baf = new ByteArrayBuffer(512);

		while (i.hasNext()) {
			String key = (String) i.next();
			if (key != null) {
				byte[] temp = Vellania.GetPostUnBinaryContent(ok, key,
						(String) map.get(key));
				// 只有第一个参数标记为首项
				ok = false;
				baf.append(temp, 0, temp.length);
			}
		}
		return CommonClass.GetDataFromUrlByPostData(url, baf.toByteArray(),
				contentType);
	}

	// 同步网络Post数据
	public static byte[] httpPost(String url, byte[] postdata) throws Exception {
		return CommonClass.GetDataFromUrlByPostData(url, postdata, null);
	}

	// Post方式异步网络上传Map参数
	public static void httpPostAsync(String url, HashMap map,
			NetworkDataCallback callback) {
		Thread thread = new PostMapThread(url, map, callback);
		thread.start();
	}

	// Post方式异步网络上传发送Post数据
	public static void httpPostAsync(String url, byte[] postData,
			NetworkDataCallback callback) {
		Thread thread = new PostBytesThread(url, postData, callback);
		thread.start();
	}

}
