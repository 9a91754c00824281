/*
 * Refreshes one chat view after message storage changes. It posts MSG_RESTORE_POSITION to the view
 * on each insert, delete or update whose account id equals the view's accountId, and ignores
 * changes for other accounts.
 */
package com.vellania.publicaccount;

class ChatMessageListener implements PublicAccountStorageListener {

	final PublicAccountChatView chatView;

	ChatMessageListener(PublicAccountChatView chatView) {
		this.chatView = chatView;
	}

	@Override
	public void onMessageDeleted(String accountId) {
		// accountId must be non-null because equals is called on it; a null chatView.accountId
		// never matches.
		if (accountId.equals(chatView.accountId)) {
			chatView.SendEmptyMessage(chatView.MSG_RESTORE_POSITION);
		}
	}

	@Override
	public void onMessageInserted(String accountId) {
		if (accountId.equals(chatView.accountId)) {
			chatView.SendEmptyMessage(chatView.MSG_RESTORE_POSITION);
		}
	}

	@Override
	public void onMessageUpdated(String accountId) {
		if (accountId.equals(chatView.accountId)) {
			chatView.SendEmptyMessage(chatView.MSG_RESTORE_POSITION);
		}
	}

}
