package com.vellania.friendsmodel;

import com.vellania.core.CommonClass;
import com.vellania.engine.ServerConfig;

import org.json.JSONObject;

/**
 * Sends the contact typed in AddContact to the server (ServerConfig.addContactUrl, labeltype =
 * the add type, label = the contact; a phone number gets the country code in front). A "success"
 * reply keeps its data for the caller and its msgid for the SMS activation; any other reply keeps
 * its info as the error text.
 */
class LabelSearchThread extends Thread {

	final AddContact owner;

	LabelSearchThread(AddContact owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		super.run();
		String label = owner.contactInput.getText().toString().trim();
		// Add type 1 is a phone number, which the server wants with the country code in front.
		if (owner.addType == 1)
		{
			label = owner.countryCode + label;
		}
		String url = CommonClass.GetReplaceUrl(ServerConfig.addContactUrl, owner.getApplicationContext())
				+ "&labeltype=" + owner.addType + "&label=" + CommonClass.URLEncoder(label);
		// Cleared before the request, so a MSG_ERROR after a network or parse failure shows no
		// leftover text from an earlier try.
		owner.errorMessage = null;
		try {
			JSONObject obj = new JSONObject(CommonClass.bytes2String(CommonClass.GetDataFromUrl(url)));
			if ("success".equals(CommonClass.getJsonString(obj, "flag")))
			{
				JSONObject data = CommonClass.getJSONObject(obj, "data");
				owner.responseData = data != null ? data.toString() : null;
				owner.msgId = CommonClass.getJsonString(data, "msgid");
				// The return that follows keeps the success path from also sending MSG_ERROR.
				owner.SendEmptyMessage(owner.MSG_NEXT);
				return;
			}
			owner.errorMessage = CommonClass.getJsonString(obj, "info");
		} catch (Exception e) {
			e.printStackTrace();
		}
		owner.SendEmptyMessage(owner.MSG_ERROR);
	}
}
