/*
 * Background thread that downloads the blacklist from the server and writes it into the local
 * blacklist table. The response must carry flag "success" and a data.list array. The fdid, name
 * and ifhead of each element are saved through the view's dbHelper, then MSG_LOAD_DONE is posted
 * to the view. Any failure while fetching or parsing is printed, and no message is sent.
 */
package com.vellania.friendsmodel;

import com.vellania.core.CommonClass;
import com.vellania.engine.ServerConfig;

import org.json.JSONArray;
import org.json.JSONObject;

class BlackListLoader extends Thread {

	final BlackListMainView view;
	
	BlackListLoader(BlackListMainView iView) {
		view = iView;
	}

	@Override
	public void run() {
		super.run();
		
		try {
			String url = CommonClass.GetReplaceUrl(ServerConfig.blackListUrl, view.getApplicationContext());
			byte[] result = CommonClass.GetDataFromUrl(url);
			String resultStr = CommonClass.bytes2String(result);
			JSONObject resultJson = new JSONObject(resultStr);
			if (resultJson != null)
			{
				String flag = resultJson.getString("flag");
				if (flag != null && flag.equals("success"))
				{
					JSONObject dataJson = CommonClass.getJSONObject(resultJson, "data");
					if (dataJson != null)
					{
						JSONArray listJsonArr = CommonClass.getJSONArray(dataJson, "list");
						if (listJsonArr != null)
						{
							// Opens a transaction through the helper before any row is written.
							// This is reached only once a list array exists, so a failed or
							// malformed response writes nothing.
							view.dbHelper.clearAll();
							for (int i = 0; i < listJsonArr.length(); i++) {
								JSONObject itemJson = listJsonArr.getJSONObject(i);
								String fdid = CommonClass.getJsonString(itemJson, "fdid");
								String name = CommonClass.getJsonString(itemJson, "name");
								int haveAvatar = CommonClass.getJSONInt(itemJson, "ifhead");
								view.dbHelper.saveFriend(fdid, name, haveAvatar);
							}
							// In FriendDbHelper, endTransaction marks the transaction successful
							// and beginTransaction then ends it, so this order commits the saved
							// rows before the view is told the load is done.
							view.dbHelper.endTransaction();
							view.dbHelper.beginTransaction();
							view.SendEmptyMessage(view.MSG_LOAD_DONE);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
