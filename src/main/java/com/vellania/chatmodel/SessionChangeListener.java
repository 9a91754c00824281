/*
 * Observer called by SessionMessageManager.notifyListeners after stranger session data changes.
 */
package com.vellania.chatmodel;

public abstract interface SessionChangeListener {
	public abstract void onSessionChanged();
}
