package cn.cmgame.ol.billing.model;

import android.net.Proxy;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.net.URI;

/**
 * Sends the kit's requests: each is signed (RequestSigner, the signature in the header named by
 * the signer's key), sent on its own thread through the device's HTTP proxy when it has one, and its
 * answer handed to the request's onResponse on the main thread.
 */
public class PayManager {
	private static final String TAG = "PayManager";

	private final RequestSigner signer;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public PayManager(String key, String secret) {
		signer = new RequestSigner(key, secret);
	}

	public void send(final BaseRequest request) {
		final HttpUriRequest httpRequest;
		try {
			String api = URI.create(request.getUrl()).getPath();
			// The current time goes into every signature, so each send is signed anew.
			String signature = signer.sign(request.getMethod(), api, System.currentTimeMillis(), request.getParams());
			httpRequest = request.buildRequest();
			httpRequest.addHeader(signer.getKey(), signature);
		} catch (RuntimeException e) {
			Log.w(TAG, "bad url " + request.getUrl());
			request.onResponse(-1, null);
			return;
		}
		new Thread() {
			@Override
			public void run() {
				// These stay -1 and null when the request throws.
				int code = -1;
				byte[] body = null;
				DefaultHttpClient client = new DefaultHttpClient();
				String proxyHost = Proxy.getDefaultHost();
				if (proxyHost != null) {
					// the device's proxy (the CMWAP gateway on a WAP APN)
					ConnRouteParams.setDefaultProxy(client.getParams(),
							new HttpHost(proxyHost, Proxy.getDefaultPort()));
				}
				try {
					HttpResponse response = client.execute(httpRequest);
					code = response.getStatusLine().getStatusCode();
					body = response.getEntity() == null ? null : EntityUtils.toByteArray(response.getEntity());
				} catch (Exception e) {
					Log.w(TAG, httpRequest.getURI() + ": " + e);
				} finally {
					// Each send has its own client, so its connections are closed here.
					client.getConnectionManager().shutdown();
				}
				final int responseCode = code;
				final byte[] responseData = body;
				// The answer is always delivered on the main thread, even after a failure.
				handler.post(new Runnable() {
					public void run() {
						request.onResponse(responseCode, responseData);
					}
				});
			}
		}.start();
	}
}
