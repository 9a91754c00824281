/*
 * Computes a Base64-encoded HMAC-SHA1 request signature. The HMAC key starts as appId followed by
 * '&'. setToken rebuilds that key with the session key appended and stores a token, which sign
 * then adds to the params before signing.
 */
package cn.cmgame.ol.billing.model;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.vellania.core.Base64Encoder;

public class RequestSigner {
	private String key;
	private String appId;
	private String token;
	private String hmacKey;
	
	public String getKey(){
		return key;
	}

	public RequestSigner(String key, String appId){
		this.key = key;
		this.appId = appId;
		this.hmacKey = new StringBuilder().append(this.appId).append("&").toString();
	}

	public void setToken(String token, String session_key){
		this.token = token;
		this.hmacKey = new StringBuilder().append(this.appId).append("&").append(session_key).toString();
	}

	public String sign(String method, String api, long timestamp, RequestParams params) {
		String signatureResult = null;
		if(this.token != null){
			// This changes the caller's params object, so the token is both signed and kept in it.
			params.put("token", this.token);
		}
		// With method GET, appId A, api /x and params b=2, a=1, the signed text is
		// "GET+A+/x+a=1&b=2".
		StringBuilder stringToSign = new StringBuilder()
				.append(method).append('+').append(appId)
				.append('+').append(api).append('+');

		String queryString = params.toSortedQueryString();
		if (queryString != null) {
			stringToSign.append(queryString);
		}
		
		try {
			SecretKeySpec signingKey = new SecretKeySpec(hmacKey.getBytes("UTF-8"), "HmacSHA1");
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(signingKey);
			byte[] result = mac.doFinal(stringToSign.toString().getBytes("UTF-8"));
			// CRLF pairs are stripped from the encoded text; if any step throws, the exception is
			// swallowed and null is returned.
			signatureResult = new String(Base64Encoder.encode(result)).replace("\r\n","");
		} catch (UnsupportedEncodingException | InvalidKeyException | NoSuchAlgorithmException ex) {
		}
		return signatureResult;
	}
}
