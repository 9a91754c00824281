package com.vellania.friendsmodel;

import com.vellania.core.CommonClass;
import com.vellania.engine.ServerConfig;

import org.json.JSONObject;

/**
 * Runs the network check off the UI thread and reports through owner messages; any exception,
 * including a missing "flag" or "info", is logged and reported as a verification failure.
 */
class VerifyCodeThread extends Thread {
	final ActivatePhoneNumber owner;

	VerifyCodeThread(ActivatePhoneNumber ownerRO) {
		owner = ownerRO;
	}

	@Override
	public void run() 
	{
		String code = owner.smsCodeEdit.getText().toString();
		String url = ServerConfig.activateMobileContactUrl;
		
		// The code is appended as typed with no URL encoding.
		url = CommonClass.GetReplaceUrl(url, owner.getApplicationContext()) 
		+ "&msgid=" + 
		owner.msgId + 
		"&code=" +
		code;

		try {
			byte[] buffer = CommonClass.GetDataFromUrl(url);
			String result = CommonClass.bytes2String(buffer);
			JSONObject obj = new JSONObject(result);
			if (obj != null && obj.getString("flag").equals("success")) {
				owner.SendEmptyMessage(owner.MSG_VERIFY_SUCCESS);
			} else {
				owner.resultMessage = obj.getString("info");
				owner.SendEmptyMessage(owner.MSG_VERIFY_FAIL);
			}
		} catch (Exception e) {
			e.printStackTrace();
			owner.SendEmptyMessage(owner.MSG_VERIFY_FAIL);

		}
	}
}
