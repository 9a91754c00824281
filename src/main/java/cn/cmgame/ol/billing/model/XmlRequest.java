/*
 * Adds an Accept header of application/xml and a Response-Type header of xml to the request that
 * the base class builds.
 */
package cn.cmgame.ol.billing.model;

import org.apache.http.client.methods.HttpUriRequest;

public abstract class XmlRequest extends BaseRequest {
	private static final String CONTENT_TYPE = "application/xml";

	public XmlRequest() {}

	public XmlRequest(RequestParams params) {
		super(params);
	}

	@Override
	protected HttpUriRequest buildRequest() {
		HttpUriRequest request = super.buildRequest();
		
		request.addHeader("Accept", CONTENT_TYPE);
		request.addHeader("Response-Type", "xml");
		
		return request;
	}
	
}
