/*
 * Background thread that asks the server to take one friend off the blacklist. On a "success" flag
 * it deletes the local row, sets the friend's black mark to 0 in friendDao and posts MSG_REFRESH.
 * Every other outcome, a thrown exception included, ends by posting MSG_REMOVE_FAIL.
 */
package com.vellania.friendsmodel;

import com.vellania.core.CommonClass;
import com.vellania.engine.ServerConfig;

import org.json.JSONObject;

class BlackListRemoveThread extends Thread {

	final BlackListMainView view;
		
	private final String friendId;
	
	BlackListRemoveThread(BlackListMainView iView, String iFriendId)
	{
		view = iView;
		friendId = iFriendId;
	}
	/**
	 * 发送删除黑名单信息到服务器，并在本地删除此条信息
	 */
	@Override
	public void run() {
		super.run();
		
		try {
			String url = CommonClass.GetReplaceUrl(ServerConfig.cancelBlackListUrl, view.getApplicationContext());
			url += "&friendid=" + friendId;
			byte[] result = CommonClass.GetDataFromUrl(url);
			String resultStr = CommonClass.bytes2String(result);
			JSONObject resultJson = new JSONObject(resultStr);
			if (resultJson != null)
			{
				String flag = resultJson.getString("flag");
				if (flag != null && flag.equals("success"))
				{
					view.dbHelper.removeFriend(friendId);
					view.friendDao.setBlack(friendId, 0);
					view.SendEmptyMessage(view.MSG_REFRESH);
					// Returning here keeps the failure message below from also being sent.
					return;
				}
			}
		} catch (Exception e) {
		}
		view.SendEmptyMessage(view.MSG_REMOVE_FAIL);
	}
	
}
