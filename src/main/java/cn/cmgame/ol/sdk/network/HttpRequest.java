/*
 * Runs one HTTP request on its own background thread with HttpURLConnection and reports progress
 * and outcome to a Handler. Callers set the URL, method, body or input stream, headers and flags
 * through the setters, then start the thread. For each attempt, run opens a connection and uploads
 * the body for POST; on a 200 it either reads the body into a byte array or copies it to the
 * caller's output stream. Each running instance sits in a static list so cancelAll can stop them,
 * and sessionCookie and the timeout values are static, shared by every request. When the SDK
 * reports a cmwap connection, requests go to a fixed proxy host and the real host is sent in
 * X-Online-Host.
 */
package cn.cmgame.ol.sdk.network;

import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import cn.cmgame.ol.billing.core.BillingSdk;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One request per thread. It retries failed attempts (not once the caller's stream was read or written),
 * follows redirects itself and reports through Handler messages with arg1 = action and arg2 = messageArg2.
 */
public class HttpRequest extends Thread{

	private static final String TAG = "NetThread";
	
	// message action codes
	public static final int MSG_REQUEST_START  = 0x1001;
	public static final int MSG_POST_START = 0x1002;
	public static final int MSG_RESPONSE = 0x1003;
	public static final int MSG_SUCCESS = 0x1004;
	public static final int MSG_SAVED = 0x1005;
	public static final int MSG_POST_DONE = 0x1006;
	public static final int MSG_UPLOAD_PROGRESS = 0x1007;
	public static final int MSG_DOWNLOAD_PROGRESS = 0x1008;
	
	public static final int MSG_FAILED = 0x1010;
	public static final int MSG_ERROR_CODE = 0x1011;
	
	// flags
	public static final byte FLAG_NONE = 0x00;
	public static final int FLAG_HANDLER = 0x01;
	public static final int FLAG_STOP = 0x02;
	public static final int FLAG_UPLOAD_PROGRESS = 0x04;
	public static final int FLAG_SAVE_TO_STREAM = 0x08;
	public static final int FLAG_LONG_TIMEOUT = 0x10;
	
	// request types
	public static final String HTTP_GET = "GET";
	public static final String HTTP_POST = "POST";
	
	public static final int DEFAULT_RETRY_COUNT = 3;
	public static final int MAX_REDIRECTS = 6;
	
	protected static final int BUFFER_SIZE = 512;
	
	/**
	 * Instances add themselves when run starts and remove themselves when it ends; cancelAll holds
	 * the list's lock while it iterates, stops each entry and clears the list.
	 */
	private static final List<HttpRequest> RUNNING_THREADS = Collections.synchronizedList(new ArrayList<HttpRequest>());
	/**
	 * Holds the name=value part of the last Set-Cookie seen on a 200 response from any instance.
	 */
	public static String sessionCookie = null;
	
	// timeouts
	private static int CONNECT_TIMEOUT_MS = 5000;
	private static int READ_TIMEOUT_MS = 8000;
	private static int LONG_READ_TIMEOUT_MS = 15000;
	private static int RETRY_DELAY_MS = 2000;
	
	/**
	 * Changes the static timeouts for every request started afterwards; short mode also removes
	 * the delay between retries.
	 */
	public static void setShortTimeouts(boolean b) {
		if(b) {
			CONNECT_TIMEOUT_MS = 2000;
			READ_TIMEOUT_MS = 3000;
			LONG_READ_TIMEOUT_MS = 5000;
			RETRY_DELAY_MS = 0;
		} else {
			CONNECT_TIMEOUT_MS = 5000;
			READ_TIMEOUT_MS = 8000;
			LONG_READ_TIMEOUT_MS = 15000;
			RETRY_DELAY_MS = 2000;
		}
	}
	
	/**
	 * Maximum number of failed attempts; run counts its failures in a local variable of the same
	 * name.
	 */
	private int retryCount = DEFAULT_RETRY_COUNT;
	
	protected int messageArg2 = -1;
	protected HttpURLConnection connection = null;
	protected int action = -1;
	
	/**
	 * Set by stopSelf or setFlags, and by run itself after a 200 or 404; it ends the attempt loop
	 * and the copy loops at their next check.
	 */
	protected boolean stopped = false;
	protected int flags = FLAG_HANDLER;
	protected String contentType = null;
	protected String userAgent = null;
	protected byte[] postBody = null;
	protected Handler mHandler = null;
	protected HashMap<String,String> requestHeaders = null;
	protected String[] stringArgs = null;
	protected String requestMethod = HTTP_GET;
	protected CharSequence url = null;
	/**
	 * Shared by every read and write loop of this instance, so each step moves at most 512 bytes.
	 */
	protected byte[] buffer = new byte[BUFFER_SIZE];
	
	private InputStream inputStream = null;
	private OutputStream outputStream = null;
	
	public Object lock = new Object();
	/**
	 * Redirects followed so far; it is never reset between attempts.
	 */
	private int redirectCount = 0;
		
	public static final boolean isAllowedUrl(String url) {
		return true;
	}
	
	public static final void cancelAll() {
		synchronized(RUNNING_THREADS) {
			for(HttpRequest thread : RUNNING_THREADS) {
				if (thread != null) {
					thread.stopSelf();
				}
			}

			RUNNING_THREADS.clear();
		}
	}
	
	public HttpRequest(CharSequence s) {
		super();
		url = s;
	}
	
	public HttpRequest(CharSequence s, Handler handler) {
		super();
		url = s;
		mHandler = handler;
	}
	
	public HttpRequest(CharSequence s,Handler h, byte[] postBody) {
		super();
		url = s;
		this.postBody = postBody;
		this.mHandler = h;
	}
	
	public HttpRequest(CharSequence s, byte[] postBody) {
		super();
		url = s;
		this.postBody = postBody;
	}
	
	public void setRetryCount(int count) {
		retryCount = count;
	}
	
	public void setAction(int s) {
		action = s;
	}
	
	public boolean isStopped() {
		return stopped;
	}
	
	/**
	 * Replaces all flags at once, so callers must include FLAG_HANDLER to keep receiving messages.
	 * FLAG_STOP marks the request stopped and interrupts the thread, which cuts short a retry
	 * sleep; any other value clears stopped.
	 */
	public void setFlags(int f) {
		flags = f;
		if((flags & FLAG_STOP) == FLAG_STOP) {
			try {
				stopped = true;
				interrupt();
			} catch(Exception e) {
				e.printStackTrace();
			}
		} else {
			stopped = false;
		}
	}
	
	public void setContentType(String s) {
		contentType = s;
	}
	
	public void setUserAgent(String s){
		userAgent = s;
	}
	
	public void setPostBody(byte[] b) {
		postBody = b;
	}
	
	public void setHandler(Handler h) {
		mHandler = h;
	}
	
	public void setRequestHeaders(HashMap<String,String> headers) {
		requestHeaders = headers;
	}
	
	public void setInputStream(InputStream stream) {
		inputStream = stream;
	}
	
	public void setOutputStream(OutputStream stream) {
		outputStream = stream;
	}
	
	public void setStringArgs(String[] args) {
		stringArgs = args;
	}
	
	public void addRequestHeader(String name, String value) {
		ensureRequestHeaders().put(name,value);
	}
	
	public void setRequestMethod(String newMethod) {
		requestMethod = newMethod;
	}
	
	public void setUrl(CharSequence u) {
		url = u;
	}
	
	public HashMap<String, String> ensureRequestHeaders() {
		if(requestHeaders == null) {
			requestHeaders = new HashMap<String,String>();
		}
		return requestHeaders;
	}
	
	/**
	 * This is null once run has disconnected after an attempt, so headers are only available while
	 * a response is being handled.
	 */
	protected Map<String,List<String>> getResponseHeaders() {
		return connection != null ? connection.getHeaderFields() : null;
	}
	
	public void run() {
		if(url != null && !"".equals(url)) {
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			// Redirects are handled in the loop so each hop is counted and resolved against the
			// requested URL; setFollowRedirects is static and affects every HttpURLConnection in
			// the process.
			HttpURLConnection.setFollowRedirects(false);
			
			RUNNING_THREADS.add(this);
			
			// main logic loop; retryCount counts failed attempts, redirects do not count
			int errorCode = -1;
			int retryCount = 0;
			// The caller's stream can't be rewound, so an attempt that has used it is the last one.
			boolean streamUsed = false;
			
			while(retryCount < this.retryCount && !stopped) {
				int attempt = retryCount + 1;
				
				// The wait depends on failures so far, not on redirects, so a redirect right after
				// a successful first connection is followed without delay.
				if(retryCount > 0) {
					try {
						sleep(RETRY_DELAY_MS);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
				// Checked before each attempt, so with MAX_REDIRECTS at 6 the seventh Location is
				// still applied, but the next pass fails instead of fetching it.
				if(redirectCount > MAX_REDIRECTS) {
					notifyHandler(MSG_FAILED, null);
					return;
				}
				
				try {
					notifyHandler(MSG_REQUEST_START, null);

					URL u = null;
					 if(BillingSdk.isCmwap()){
                         String s1 = (new URL(url.toString())).getQuery();
                         u = new URL((new StringBuilder()).append("http://").append("10.0.0.172").append((new URL(url.toString())).getPath()).append(s1 != null ? (new StringBuilder()).append("?").append(s1).toString() : "").toString());
                     }else{
                    	 u =  new URL(url.toString());
                     }
					Log.i(TAG, u.toString());
					connection = (HttpURLConnection)u.openConnection();
					
					if(postBody != null) {
						// Set from postBody even when an input stream will be uploaded instead.
						connection.setRequestProperty("Content-Length","" + postBody.length);
					}
					
					if(requestHeaders != null && !requestHeaders.isEmpty()) {
						for(Map.Entry<String,String> entry : requestHeaders.entrySet()) {
							// A header already set on the connection is kept, so requestHeaders
							// cannot replace the Content-Length set above.
							if(connection.getRequestProperty(entry.getKey()) == null) {
								connection.setRequestProperty(entry.getKey(),entry.getValue());
							}
						}
					}
					if(BillingSdk.isCmwap()){
					connection.setRequestProperty("X-Online-Host", (new URL(url.toString())).getHost());
					}
					connection.setRequestMethod(requestMethod);
					// Timeouts grow with the attempt number: with the default values, the second
					// attempt allows 10000 ms to connect and 16000 ms to read.
					connection.setConnectTimeout(CONNECT_TIMEOUT_MS*attempt);
					// No normal read timeout is set for downloads to a stream or for uploads with
					// progress; FLAG_LONG_TIMEOUT sets the long one in every case, replacing the
					// normal one.
					if (!((flags & FLAG_SAVE_TO_STREAM) == FLAG_SAVE_TO_STREAM)
							 && !((flags & FLAG_UPLOAD_PROGRESS) == FLAG_UPLOAD_PROGRESS)) {
						connection.setReadTimeout(READ_TIMEOUT_MS * attempt);				
					}
					if ((flags & FLAG_LONG_TIMEOUT) == FLAG_LONG_TIMEOUT) {
						connection.setReadTimeout(LONG_READ_TIMEOUT_MS * attempt);		
					}
					connection.setDoInput(true);
					connection.setDoOutput(!HTTP_GET.equals(requestMethod));
					
					connection.connect();
					
					// A body is sent only for POST, and the input stream takes precedence over
					// postBody when both are set.
					if((postBody != null || inputStream != null) && requestMethod.equals(HTTP_POST)) {
						notifyHandler(MSG_POST_START, null);
						
						
						if(inputStream != null) {
							// Marked before the upload starts, so even a partly read stream ends
							// retrying.
							streamUsed = true;
							uploadStream(connection.getOutputStream(),inputStream);
						} else {
							uploadBytes(connection.getOutputStream(),postBody);
						}
						
						notifyHandler(MSG_POST_DONE, "");
					}
					
					notifyHandler(MSG_RESPONSE, null);
					// getResponseCode returns -1 when the reply is not valid HTTP; that case
					// counts as a failed attempt and leaves errorCode unchanged.
					int responseCode = connection.getResponseCode();
					Log.i(TAG, responseCode+"");
					switch(responseCode) {
					
					case HttpURLConnection.HTTP_OK:
						InputStream stream = connection.getInputStream();
						
						String cookie = connection.getHeaderField("Set-Cookie");
						if(cookie != null) {
							// Keeps only the part before the first semicolon, so SID=abc; Path=/
							// gives SID=abc; a cookie without a semicolon is ignored.
							int cstStart = cookie.indexOf(';');
							if(cstStart > -1) {
								sessionCookie = cookie.substring(0,cstStart);
							}
						}
						
						if((flags & FLAG_SAVE_TO_STREAM) == FLAG_SAVE_TO_STREAM && outputStream != null) {
							streamUsed = true;
							copyToFile(outputStream, stream, connection.getContentLength());
							notifyHandler(MSG_SAVED, "");
						} else {
							notifyHandler(MSG_SUCCESS, readBody(stream, connection.getContentLength()));
						}
						
						// Setting stopped ends the loop after a successful read or save.
						stopped = true;
						break;
						
					case HttpURLConnection.HTTP_MOVED_PERM:
					case HttpURLConnection.HTTP_MOVED_TEMP:
					case HttpURLConnection.HTTP_SEE_OTHER:
						redirectCount++;
						// resolve relative locations against the requested url, not the proxy url
						URL requested = new URL(url.toString());
						String location = connection.getHeaderField("Location");
						if(location != null) {
							if(location.toLowerCase().indexOf(requested.getProtocol() + "://") < 0) {
								url = requested.getProtocol() + "://" + requested.getHost() + location;
							} else {
								url = location;
							}
						}
						// Redirects leave retryCount unchanged, so they do not use up attempts.
						break;
						
					case -1:
						retryCount++;
						break;
					case HttpURLConnection.HTTP_NOT_FOUND:
						// A 404 is not retried: the failure is reported at once and stopped ends
						// the loop.
						stopped = true;
						notifyHandler(MSG_FAILED, null);
						retryCount++;
						break;
					default:
						retryCount++;
						// Any other status is retried, and the last one seen may be reported as
						// MSG_ERROR_CODE once the loop ends.
						errorCode = responseCode;
					}
				} catch(Exception e) {
					// Any exception, including a timeout or a failure while uploading or reading,
					// counts as a failed attempt and resets the error code, so MSG_FAILED is what
					// gets reported.
					retryCount++;
					errorCode = -1;
				}
				
				// The connection is closed after every attempt, success included, so
				// getResponseHeaders returns null afterwards.
				if(connection != null) {
					try {
						connection.disconnect();
						connection = null;
					} catch(Exception e) {
						
					}
				}
				// Once the caller's stream has been read or written, a failed or redirected
				// attempt cannot be repeated, so the counter jumps to the limit and the loop ends.
				if(streamUsed && !stopped) {
					retryCount = this.retryCount;
				}
			} // end while loop
			
			// The final report needs more than two failed attempts; with the default count of
			// three, that means every attempt failed. A status code is sent when errorCode holds
			// one; after an exception, MSG_FAILED is sent instead.
			if(retryCount > 2) {
				if(errorCode != -1) {
					notifyHandler(MSG_ERROR_CODE, errorCode);
				} else {
					notifyHandler(MSG_FAILED,null);
				}
			}
			
			RUNNING_THREADS.remove(this);
		} else {
			// A null or empty URL fails at once, and the thread is never added to the running
			// list.
			Log.e(TAG,"URL is null");
			notifyHandler(MSG_FAILED,null);
		}
	}
	
	protected void notifyHandler(int msg, Object obj) {
		// Messages go out only with a handler, FLAG_HANDLER set and FLAG_STOP clear; upload
		// progress also needs FLAG_UPLOAD_PROGRESS, and download progress needs
		// FLAG_SAVE_TO_STREAM.
		if(mHandler != null && (flags & FLAG_HANDLER) == FLAG_HANDLER) {
			if((flags & FLAG_STOP) == FLAG_STOP) {
				return;
			} else if(((flags & FLAG_UPLOAD_PROGRESS) == FLAG_UPLOAD_PROGRESS || msg != MSG_UPLOAD_PROGRESS)
					&& ((flags & FLAG_SAVE_TO_STREAM) == FLAG_SAVE_TO_STREAM || msg != MSG_DOWNLOAD_PROGRESS)) {
				Message m = mHandler.obtainMessage(msg,action,messageArg2,obj);
				
				// For MSG_SUCCESS, the first value of each response header is copied into the
				// message's data bundle under the lower-cased header name.
				if(msg == MSG_SUCCESS) {
					Map<String,List<String>> headers = getResponseHeaders();
					if(headers != null && headers.size() > 0) {
						List<String> temp = null;
						for(Map.Entry<String, List<String>> entry : headers.entrySet()) {
							temp = entry.getValue();
							if(temp != null && temp.size() > 0) {
								m.getData().putString(entry.getKey().toLowerCase(), temp.get(0));
							}
						}
					}
				}
				mHandler.sendMessage(m);
			}
		}
	}
	
	/**
	 * Collects the body in memory and reports progress as {bytes so far, Content-Length}, where
	 * the length is -1 when the server sent none; a stop returns the bytes read so far.
	 */
	protected byte[] readBody(InputStream stream, int totalLength) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int read = 0;
		int total = 0;
		while((read = stream.read(buffer)) != -1 && !stopped) {
			baos.write(buffer, 0, read);
			total += read;
			
			notifyHandler(MSG_DOWNLOAD_PROGRESS,new int[]{total, totalLength});
		}
		stream.close();
		byte[] temp = baos.toByteArray();
		baos.close();
		return temp;
	}
	
	/**
	 * Uses the same loop as readBody but writes to the caller's stream, then flushes it and closes
	 * both streams when done or stopped.
	 */
	protected void copyToFile(OutputStream stream, InputStream inputStream, int totalLength) throws IOException {
		int read = 0;
		int total = 0;
		
		while((read = inputStream.read(buffer)) != -1 && !stopped) {
			stream.write(buffer, 0, read);
			total += read;
			
			notifyHandler(MSG_DOWNLOAD_PROGRESS, new int[] { total, totalLength });
		}
		
		inputStream.close();
		
		stream.flush();
		stream.close();
	}
		
	public void stopSelf() {
		setFlags(FLAG_STOP);
	}
	
	/**
	 * Progress is reported as {bytes sent, total length}, and the connection's output stream is
	 * closed once the body is written.
	 */
	protected void uploadBytes(OutputStream stream, byte[] b) throws IOException {
		int length = b.length;
		int read = 0;
		int total = 0;
		
		ByteArrayInputStream inputStream = new ByteArrayInputStream(b);
		
		while((read = inputStream.read(buffer)) != -1 && !stopped) {
			stream.write(buffer, 0, read);
			total += read;
			notifyHandler(MSG_UPLOAD_PROGRESS, new int[]{total, length});
		}
		stream.flush();
		stream.close();
		inputStream.close();
	}
	
	/**
	 * Progress carries only the bytes sent, since the stream's length is unknown, and the caller's
	 * input stream is closed at the end.
	 */
	protected void uploadStream(OutputStream stream, InputStream inputStream) throws IOException {
		int read = 0;
		int total = 0;
		while((read = inputStream.read(buffer)) != -1 && !stopped) {
			stream.write(buffer, 0, read);
			total += read;
			
			notifyHandler(MSG_UPLOAD_PROGRESS, new int[]{total});
		}
		stream.flush();
		stream.close();
		inputStream.close();
	}

}
