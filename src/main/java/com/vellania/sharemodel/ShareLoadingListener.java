/*
 * Callbacks the session adapter uses to show and hide loading.
 */
package com.vellania.sharemodel;

public interface ShareLoadingListener {
	public void showLoading();
	public void hideLoading();
}
