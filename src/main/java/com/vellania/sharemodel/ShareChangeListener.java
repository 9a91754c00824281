/*
 * Callback interface; ShareListenerManager.notifyListeners calls onChanged on every registered
 * instance.
 */
package com.vellania.sharemodel;

public interface ShareChangeListener {
	public void onChanged();
}
