/*
 * Fetches one friend's profile from the server, stores it through FriendDao, reads it back and
 * posts it as a JSON string to the handler. Every outcome sends a message with what 0; obj carries
 * the JSON on success and null when parsing fails or anything throws, so the receiver tells them
 * apart only by obj.
 */
package com.vellania.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.vellania.core.CommonClass;
import com.vellania.friendsmodel.FriendsHelper;
import com.vellania.friendsmodel.profile.FriendDao;
import com.vellania.friendsmodel.profile.FriendInfo;

import org.json.JSONObject;

class FriendAvatarThread extends Thread {

	private final String friendId;
	private final Context context;
	private final Handler handler;

	FriendAvatarThread(String fid, Context context, Handler handler) {
		this.friendId = fid;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		super.run();

		try {
			// friendId is appended to the URL as the fdids parameter, and the whole URL passes
			// through GetReplaceUrl before the request.
			byte[] data = CommonClass.GetDataFromUrl(CommonClass.GetReplaceUrl(ServerConfig.mulUserIndexUrl + "&fdids=" + friendId, context));

			FriendDao friendDao = FriendDao.getInstance(context);
			if (FriendsHelper.parseFriendsData(context, data, friendDao)) {
				FriendInfo friendInfo = friendDao.getFriend(friendId);
				JSONObject jsonObject = Vellania.getCallbackUserInfo(friendInfo.friendId, 
						friendInfo.name, friendInfo.remarkName, 
						friendInfo.birthday, 
						VellaniaEngine.GetFriendAvatar(Vellania.GetPartnersID(context), friendInfo.friendId));
				Message msg = new Message();
				msg.what = 0;
				msg.obj = jsonObject.toString();
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = null;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 0;
			msg.obj = null;
			handler.sendMessage(msg);
		}
	}
}
