/*
 * Callback reporting whether a state change succeeded, as one boolean.
 */
package cn.cmgame.ol.billing.core;

public interface StateListener {

	void onStateChanged(boolean success);
	
}
