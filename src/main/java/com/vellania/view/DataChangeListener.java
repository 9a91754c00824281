/*
 * Callback run by FriendsPlayingStorage.notifyListeners after stored playing data changes.
 */
package com.vellania.view;

public interface DataChangeListener {
	
	public void onDataChanged();
}
