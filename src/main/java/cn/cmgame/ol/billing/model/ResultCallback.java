/*
 * Receives either a success result or a failure message from a request.
 */
package cn.cmgame.ol.billing.model;

public interface ResultCallback {

	public void onSuccess(Object result);

	public void onFailure(String errorMsg);
}
