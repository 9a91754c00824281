/*
 * Turns a raw HTTP reply into one of two hooks. onResponse parses and logs the body. handleResult
 * accepts it only for a 2xx code with a Response whose status is 0. Every other case goes through
 * handleError, which reduces the body to a message for onFailure. onSuccess and onFailure do
 * nothing here, so subclasses override them along with the path and method.
 */
package cn.cmgame.ol.billing.model;

import org.apache.http.HttpStatus;

import cn.cmgame.ol.sdk.schema.SdkPlatformInfo;
import cn.cmgame.ol.sdk.response.Response;
import cn.cmgame.ol.sdk.util.ResourceLookup;
import cn.cmgame.ol.sdk.util.Utils;

public abstract class ApiRequest extends XmlRequest {

	public ApiRequest() {
		super();
	}

	public ApiRequest(RequestParams params) {
		super(params);
	}

	public void onSuccess(Object object) {}

	public void onFailure(String errorMsg) {}

	@Override
	public void onResponse(int responseCode, byte[] responseData) {
		Object responseBody = Utils.parseResponse(responseData);
		Utils.log(TAG, "responseCode=" + responseCode);
		Utils.log(TAG, "responseBody=" + responseBody);
		handleResult(responseCode, responseBody);
	}

	protected void handleResult(int responseCode, Object responseBody) {
		// Accepts codes 200 through 299; 300 is SC_MULTIPLE_CHOICES, so it fails.
		if (HttpStatus.SC_OK <= responseCode && responseCode < HttpStatus.SC_MULTIPLE_CHOICES) {
			// A null body or a parsed SdkPlatformInfo error counts as failure even on 2xx; any
			// other body is cast to Response.
			if (responseBody == null || (responseBody instanceof SdkPlatformInfo)) {
				handleError(responseBody);
				return;
			}
			if (((Response) responseBody).getStatus() == 0) {
				onSuccess(responseBody);
			} else {
				handleError(responseBody);
			}
		} else {
			handleError(responseBody);
		}
	}

	protected void handleError(Object error) {
		String message = ResourceLookup.getString("gc_unknown_server_error");
		if (error != null) {
			if (error instanceof Response) {
				SdkPlatformInfo gcError = new SdkPlatformInfo();
				gcError.setMessage(((Response) error).getMessage());
				error = gcError;
			}
			if (error instanceof SdkPlatformInfo) {
				message = ((SdkPlatformInfo) error).getMessage();
			}
		}
		onFailure(message);
	}

}
