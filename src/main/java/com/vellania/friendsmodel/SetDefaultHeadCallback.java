/*
 * Reports whether setting a default head image succeeded or failed.
 */
package com.vellania.friendsmodel;

public interface SetDefaultHeadCallback {
	void onSuccess();
	void onFailure();
}
