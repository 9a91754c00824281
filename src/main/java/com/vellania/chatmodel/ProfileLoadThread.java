/*
 * Background thread that builds a chat session for one friend id and reports the outcome through
 * the chat view's handler. When fromAppKey is set, it first maps the id through the other app. It
 * then looks the friend up in FriendDao; if the friend is absent, it fetches the data from the
 * server, parses it into the DAO and reads it again. With friend data it saves a ChatDialog,
 * stores the returned session id on the chat view and posts MSG_INIT_SESSION. Otherwise it posts
 * MSG_CREATE_FAIL.
 */
package com.vellania.chatmodel;

import com.vellania.core.CommonClass;
import com.vellania.engine.Vellania;
import com.vellania.engine.ServerConfig;
import com.vellania.friendsmodel.FriendsHelper;
import com.vellania.friendsmodel.profile.FriendDao;
import com.vellania.friendsmodel.profile.FriendInfo;

class ProfileLoadThread extends Thread {

	private final String fdid;
	final ChatMainView chat;

	ProfileLoadThread(ChatMainView obj, String id) {
		chat = obj;
		fdid = id;
	}

	@Override
	public void run() {
		super.run();
		try {
			String friendJid = null;
			FriendInfo info = null;
			friendJid = this.fdid;
			// Without fromAppKey, the id is used as given.
			if (chat.fromAppKey != null) {
				friendJid = Vellania.getFdidFromOtherApp(
						chat, chat.fromAppKey,
						this.fdid);
			}
			FriendDao fd = FriendDao.getInstance(chat);
			info = fd.getFriend(friendJid);

			// 如果尚未得到当前朋友的资料, 尝试去获取一次.
			if (info == null) {
				// The friend id is appended as the fdids parameter of the multi-user index URL.
				byte[] bs = CommonClass.GetDataFromUrl(CommonClass
						.GetReplaceUrl(ServerConfig.mulUserIndexUrl
								+ "&fdids=" + friendJid, chat));
				if (FriendsHelper.parseFriendsData(chat, bs, fd)) {
					// If parsing succeeds but the friend is still missing, info is null and the
					// next line throws; the catch turns that into MSG_CREATE_FAIL.
					info = fd.getFriend(friendJid);
					ChatDialog dialog = new ChatDialog();
					dialog.fdid = info.friendId;
					dialog.name = info.name;
					dialog.avatarUrl = Vellania.getFriendsAvatar(
							info.friendId,
							Vellania.GetPartnersID(chat));
					// sessionId is written before the message is posted, so the MSG_INIT_SESSION
					// handler can read the new id.
					chat.sessionId = chat.sessionDb.saveSession(dialog);

					chat.SendEmptyMessage(chat.MSG_INIT_SESSION);
				} else {
					chat.SendEmptyMessage(chat.MSG_CREATE_FAIL);
				}
			} else {
				ChatDialog dialog = new ChatDialog();
				dialog.fdid = info.friendId;
				dialog.name = info.name;
				dialog.avatarUrl = Vellania.getFriendsAvatar(
						info.friendId,
						Vellania.GetPartnersID(chat));
				chat.sessionId = chat.sessionDb.saveSession(dialog);
				chat.SendEmptyMessage(chat.MSG_INIT_SESSION);
			}

		} catch (Exception e) {
			// Any exception during the lookup, the fetch or the save ends here.
			chat.SendEmptyMessage(chat.MSG_CREATE_FAIL);
		}
	}
}
