package cn.cmgame.ol.sdk.callback;

import cn.cmgame.ol.billing.model.ResultCallback;

/**
 * A ResultCallback whose methods may be left out: the typed callbacks (onBalance, onRecords...)
 * extend it and keep only onFailure.
 */
public abstract class Callback implements ResultCallback {

	public void onSuccess(Object result) {
	}

	/**
	 * Does nothing unless overridden, so the failure is dropped.
	 */
	public void onFailure(String errorMsg) {
	}
}
