/*
 * Callbacks from PublicAccountChatStorage, each receiving the fdid of the account whose messages
 * changed.
 */
package com.vellania.publicaccount;

public interface PublicAccountStorageListener {
	void onMessageDeleted(String fdid);
	void onMessageInserted(String fdid);
	void onMessageUpdated(String fdid);
}
