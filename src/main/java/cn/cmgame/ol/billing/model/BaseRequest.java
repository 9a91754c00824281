package cn.cmgame.ol.billing.model;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;

import java.io.UnsupportedEncodingException;

import cn.cmgame.ol.billing.core.BillingSdk;
import cn.cmgame.ol.sdk.util.AppConstants;

/**
 * One request of the kit to its servers: the url, the method and the parameters, sent by
 * execute() through the SDK's PayManager, which signs it and hands the answer to onResponse.
 */
public abstract class BaseRequest {
	/**
	 * Log tag shared by the request subclasses.
	 */
	protected static final String TAG = "Request";

	private final RequestParams params;
	private String errorMessage;

	public BaseRequest() {
		this(new RequestParams());
	}

	public BaseRequest(RequestParams params) {
		this.params = params;
	}

	public RequestParams getParams() {
		return params;
	}

	public String getMethod() {
		return AppConstants.METHOD_GET;
	}

	/** The address of a request whose url comes from the configuration. */
	public String getPath() {
		// Empty unless a subclass overrides it; getUrl returns this value as it stands.
		return "";
	}

	public String getUrl() {
		return getPath();
	}

	/** Receives the HTTP status and body of the answer; -1 and null when none came. */
	public abstract void onResponse(int responseCode, byte[] responseData);

	/** A POST carries the parameters as a form, a GET in the query. */
	protected HttpUriRequest buildRequest() {
		String url = getUrl();
		if (AppConstants.METHOD_POST.equals(getMethod())) {
			HttpPost post = new HttpPost(url);
			try {
				post.setEntity(new UrlEncodedFormEntity(params.getParams(), AppConstants.CHARSET_UTF8));
			} catch (UnsupportedEncodingException e) {
				// Surfaces an unsupported charset constant as an unchecked error instead of a
				// checked one.
				throw new IllegalStateException(e);
			}
			return post;
		}
		// A GET without parameters keeps its url unchanged.
		if (!params.getParams().isEmpty()) {
			// A url that already has a query gets "&", e.g. "a?x=1" with y=2 becomes "a?x=1&y=2".
			url += (url.indexOf('?') < 0 ? "?" : "&") + URLEncodedUtils.format(params.getParams(), AppConstants.CHARSET_UTF8);
		}
		return new HttpGet(url);
	}

	public void execute() {
		BillingSdk.getInstance().dispatchRequest(this);
	}

	/** Records why the request was not sent (no network, several networks). */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
