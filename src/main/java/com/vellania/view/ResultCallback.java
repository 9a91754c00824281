/*
 * Callback interface whose one method hands a BaseLoadingView to its implementer.
 */
package com.vellania.view;

public interface ResultCallback {
	public void onResult(BaseLoadingView view);
}
