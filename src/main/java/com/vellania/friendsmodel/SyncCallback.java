package com.vellania.friendsmodel;

/**
 * Reports the steps of a ContactSyncer run: the start, the contacts read from the phone, and the
 * end of their upload.
 */
public interface SyncCallback
{
	public void onSyncStart();

	public void onContactsCollected();

	/**
	 * The upload has finished; onSyncFailed is the other way a run ends.
	 */
	public void onSyncSuccess();

	public void onSyncFailed();
}
