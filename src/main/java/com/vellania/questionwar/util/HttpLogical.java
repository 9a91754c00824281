/*
 * Sends HTTP POST and GET requests through Apache HttpClient and passes each outcome to a
 * callback, along with the caller's send id. Every call builds its own client with its own
 * timeouts and blocks the calling thread in execute, so no state is shared between calls. On
 * status 200 the whole body is read. When the response type is application/octet-stream, the body
 * is inflated by decompress before it is passed on with FINISH. A non-200 status gives ERROR_404
 * and any thrown exception gives ERROR_2, both with null data.
 */
package com.vellania.questionwar.util;

import java.io.ByteArrayOutputStream;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpLogical {

	/**
	 * Posts raw bytes with 30-second connect and read timeouts; a null aContentType means this
	 * method sets no Content-Type header itself.
	 */
	public void HttpPost(int aSendId, String aUrl, byte[] aData, String aContentType,
			HttpResponseCallBack aOnHttpResponse) {
		int timeoutConnection = 30000;
		int timeoutSocket = 30000;
		try {
			BasicHttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			HttpPost httpPost = new HttpPost(aUrl);
			if (aContentType != null) {
				httpPost.setHeader("Content-Type", aContentType);
			}
			httpPost.setEntity(new ByteArrayEntity(aData));
			HttpResponse response = httpclient.execute(httpPost);

			int responsecode = response.getStatusLine().getStatusCode();
			String contentType = null;
			// Any status other than 200, such as 302 or 500, is reported as ERROR_404, not only a
			// real 404.
			if (response != null && responsecode == HttpStatus.SC_OK) {
				Header head = response.getEntity().getContentType();
				HeaderElement[] headvalue = head.getElements();
				if (headvalue != null && headvalue.length > 0) {
					// Only the first element of the Content-Type header is kept, and the test
					// below is exact string equality, so the text must equal
					// application/octet-stream to trigger inflation.
					contentType = headvalue[0].toString();
				}

				byte[] body = EntityUtils.toByteArray(response.getEntity());
				if (contentType != null
						&& contentType.equals("application/octet-stream")) {
					// If inflation fails, decompress returns null, and these POST methods still
					// pass that null on with FINISH.
					body = decompress(body);
				}
				if (aOnHttpResponse != null)
					aOnHttpResponse.OnHttpResponse(aSendId, QWUtil.FINISH, body);
			} else {
				if (aOnHttpResponse != null)
					aOnHttpResponse.OnHttpResponse(aSendId, QWUtil.ERROR_404, null);
			}
		} catch(Exception e) {
			if (aOnHttpResponse != null)
				aOnHttpResponse.OnHttpResponse(aSendId, QWUtil.ERROR_2, null);
		}
	}
	
	/**
	 * Posts name/value pairs form-encoded as UTF-8. A non-null aContentType is set as the request
	 * header, and HttpClient then keeps it instead of the entity's own form type.
	 */
	public void HttpPost(int aSendId, String aUrl, List<NameValuePair> aData, String aContentType,
			HttpResponseCallBack aOnHttpResponse) {
		int timeoutConnection = 30000;
		int timeoutSocket = 30000;
		try {
			BasicHttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			HttpPost httpPost = new HttpPost(aUrl);
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(aData, HTTP.UTF_8);
			if (aContentType != null) {
				httpPost.setHeader("Content-Type", aContentType);
			}
			httpPost.setEntity(entity);
			HttpResponse response = httpclient.execute(httpPost);

			int responsecode = response.getStatusLine().getStatusCode();
			String contentType = null;
			if (response != null && responsecode == HttpStatus.SC_OK) {
				Header head = response.getEntity().getContentType();
				HeaderElement[] headvalue = head.getElements();
				if (headvalue != null && headvalue.length > 0) {
					contentType = headvalue[0].toString();
				}

				byte[] body = EntityUtils.toByteArray(response.getEntity());
				if (contentType != null
						&& contentType.equals("application/octet-stream")) {
					body = decompress(body);
				}
				if (aOnHttpResponse != null)
					aOnHttpResponse.OnHttpResponse(aSendId, QWUtil.FINISH, body);
			} else {
				if (aOnHttpResponse != null)
					aOnHttpResponse.OnHttpResponse(aSendId, QWUtil.ERROR_404, null);
			}
		} catch(Exception e) {
			if (aOnHttpResponse != null)
				aOnHttpResponse.OnHttpResponse(aSendId, QWUtil.ERROR_2, null);
		}
	}

	/**
	 * Fetches a URL with 20-second timeouts. Unlike the POST methods, it logs failed inflation and
	 * timeouts through QWUtil.postBugInfo.
	 */
	public void HttpGet(int aSendId, String aUrl, HttpResponseCallBack aOnHttpResponse) {
		try {
			int timeoutConnection = 20000;
			int timeoutSocket = 20000;
			BasicHttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			HttpGet httpGet = new HttpGet(aUrl);

			HttpResponse response = httpclient.execute(httpGet);
			int responsecode = 0;
			if (response != null) {
				responsecode = response.getStatusLine().getStatusCode();
			}
			String contentType = null;

			if (response != null && responsecode == HttpStatus.SC_OK) {
				Header head = response.getEntity().getContentType();
				HeaderElement[] headvalue = head.getElements();
				if (headvalue != null && headvalue.length > 0) {
					contentType = headvalue[0].toString();
				}

				byte[] body = EntityUtils.toByteArray(response.getEntity());
				if (contentType != null
						&& contentType.equals("application/octet-stream")) {
					body = decompress(body);
				}
				// A null body means decompress failed or no content was read; it is logged and
				// reported as ERROR_404 instead of FINISH.
				if (body == null) {
					QWUtil.postBugInfo(-1, QWUtil.ERROR_404, aUrl, "");
					if (aOnHttpResponse != null)
						aOnHttpResponse.OnHttpResponse(aSendId, QWUtil.ERROR_404, null);
				} else {
					aOnHttpResponse.OnHttpResponse(aSendId, QWUtil.FINISH, body);
				}
			} else {
				if (aOnHttpResponse != null)
					aOnHttpResponse.OnHttpResponse(aSendId, QWUtil.ERROR_404, null);
			}
		} catch (Exception e) {
			if (aOnHttpResponse != null) {
				// Connect timeouts are logged with -1 and read timeouts with -2, while other
				// exceptions are not logged; all of them report ERROR_2, and logging is skipped
				// when there is no callback.
				if (e instanceof ConnectTimeoutException) {
					QWUtil.postBugInfo(-1, QWUtil.TIMEOUT, aUrl, "");
				} 
				if (e instanceof SocketTimeoutException) {
					QWUtil.postBugInfo(-2, QWUtil.TIMEOUT, aUrl, "");
				}
				aOnHttpResponse.OnHttpResponse(aSendId, QWUtil.ERROR_2, null);
			}
			e.printStackTrace();
		}

	}


	/**
	 * Inflates zlib-wrapped data in 1024-byte steps until the end of the stream, returning null on
	 * any error. For example, 3000 bytes of output come from inflate calls returning 1024, 1024
	 * and 952.
	 */
	public static byte[] decompress(byte[] data) {
		byte[] output = null;
		Inflater inflater = new Inflater();
		inflater.reset();
		inflater.setInput(data);

		ByteArrayOutputStream o = new ByteArrayOutputStream(data.length);
		try {
			byte[] buf = new byte[1024];
			while (!inflater.finished()) {
				int i = inflater.inflate(buf);
				// Zero output while the inflater still wants input means the data ended before the
				// stream did, and without this throw the loop would never finish. A preset
				// dictionary is not supported either.
				if (i == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					throw new DataFormatException("incomplete compressed data");
				}
				o.write(buf, 0, i);
			}
			output = o.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		try {
			o.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		inflater.end();
		return output;
	}

	/**
	 * Receives the send id given to the request, a QWUtil result code, and the body, which is null
	 * for ERROR_404 and ERROR_2.
	 */
	public interface HttpResponseCallBack {
		public void OnHttpResponse(int aSendId, int aResultCode, byte[] aResponseData);
	}
}
