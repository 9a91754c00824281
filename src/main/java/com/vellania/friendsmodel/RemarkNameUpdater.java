/*
 * Background thread that sends a friend's new remark name to the server and reports back through
 * the owner's message methods. On a "success" flag it posts successWhat with data.pyname in obj.
 * Any other flag or any exception posts failWhat, so each run sends exactly one message.
 */
package com.vellania.friendsmodel;

import android.os.Message;

import com.vellania.core.CommonClass;
import com.vellania.engine.ServerConfig;

import org.json.JSONObject;

class RemarkNameUpdater extends Thread {

	final EditUserRemarkName owner;
	
	private final String remarkName;
	
	RemarkNameUpdater(EditUserRemarkName editUserRemarkName, String remarkName)
	{
		owner = editUserRemarkName;
		
		this.remarkName = remarkName;
	}
	
	@Override
	public void run()
	{
		super.run();
		
		String url = ServerConfig.setFNickNameUrl;
		StringBuilder builder = new StringBuilder(String.valueOf(url));
		// Only the name is URL-encoded; friend_id is read from the owner when the thread runs, not
		// when it is constructed.
		builder.append("&friend_id=").append(owner.friendId).append("&name=").append(CommonClass.URLEncoder(remarkName));
		url = builder.toString();
		
		try
		{
			byte[] result = CommonClass.GetDataFromUrl(CommonClass.GetReplaceUrl(url, owner.getApplicationContext()));
			String ret = CommonClass.bytes2String(result);
			JSONObject retJson = new JSONObject(ret);
			String flag = CommonClass.getJsonString(retJson, "flag");
			if (flag != null && flag.equals("success"))
			{
				JSONObject dataJson = CommonClass.getJSONObject(retJson, "data");
				String pyname = CommonClass.getJsonString(dataJson, "pyname");
				Message msg = owner.getObtainMessage();
				msg.what = owner.successWhat;
				msg.obj = pyname;
				owner.SendMessage(msg);
			}
			else
			{
				owner.SendEmptyMessage(owner.failWhat);
			}
		}
		catch(Exception e)
		{
			owner.SendEmptyMessage(owner.failWhat);
		}
	}
	
}
