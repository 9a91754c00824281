package com.vellania.engine;

import com.vellania.forum.event.MessageListener;

/**
 * Public account and plugin events refresh the list (NotifyDispatcher has saved their rows); the
 * chatting callbacks ignore their events.
 */
class MessageCenterForumListener implements MessageListener {
	final VellaniaMessageCenter messageCenter;

	MessageCenterForumListener(VellaniaMessageCenter messagecenter) {
		this.messageCenter = messagecenter;
	}

	@Override
	public void onChattingInfo(int serverType, String Sender,
			long statusVersion, String senderName, String senderAvatar,
			long timestamp, int msgCount) {

	}

	@Override
	public void onMutilChattingInfo(int serverType, String Sender,
			long statusVersion, String senderName, String senderAvatar,
			long timestamp, int msgCount) {

	}

	@Override
	public void onStrangeChattingInfo(int serverType, String Sender,
			long statusVersion, int newmsgcount) {

	}

	@Override
	public void onPublicaccountInfo(int serverTime, String Sender,
			String senderName, String SenderAvatar, String statusText,
			long timestamp, int msgCount) {
		// NotifyDispatcher has saved the account's row under the "public_account" kind.
		if (this.messageCenter.messageStore != null) {
			this.messageCenter
					.SendEmptyMessage(this.messageCenter.msgNotifyChanged);
		}

	}

	@Override
	public void onPluginInfo(int serverTime, String Sender, String senderName,
			String SenderAvatar, String statusText, long timestamp,
			int msgCount) {
		// NotifyDispatcher.onPluginNews has saved the row under the "plugins" kind.
		if (this.messageCenter.messageStore != null) {
			this.messageCenter
					.SendEmptyMessage(this.messageCenter.msgNotifyChanged);
		}

	}

}
