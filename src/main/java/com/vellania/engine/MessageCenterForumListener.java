package com.vellania.engine;

import com.vellania.forum.event.MessageListener;

/**
 * Only public account and plugin events are stored; the chatting callbacks ignore their events.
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
		// Without a message store the event is dropped and no refresh is sent.
		if (this.messageCenter.messageStore != null) {
			// Stored under the "public_account" kind with 0, null and -1 for the fields that do
			// not apply here.
			this.messageCenter.messageStore.saveItem(this.messageCenter, Sender,
					SenderAvatar, senderName, statusText, msgCount, timestamp,
					0, null, "public_account", -1, -1);

			// Refreshes the list only after the save.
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
