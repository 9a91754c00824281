package com.vellania.friendsmodel;

/**
 * Told by ShakeDetector when the phone is shaken while it listens.
 */
interface ShakeListener
{
	/**
	 * At most once per ShakeDetector.SHAKE_GAP_MS, and only while it listens.
	 */
	void onShake();
}
