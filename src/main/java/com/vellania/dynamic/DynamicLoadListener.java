/*
 * Passes a feed loader's callbacks on to DynamicMainView, mostly as messages: onLoaded sends
 * MSG_LOAD_OK with the code in arg1 and the boolean in obj, onFinished sends MSG_LOAD_ERROR, and
 * onNoUrl sends MSG_REACH_END. setStranger writes the view's isLoading flag directly.
 */
package com.vellania.dynamic;

import android.os.Message;

import com.vellania.core.CommonClass;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DynamicLoadListener implements LoadCallback {
	final DynamicMainView mainView;                     

	DynamicLoadListener(DynamicMainView dynamicmainview)
	{
		super();
		mainView = dynamicmainview;
	}

	@Override
	public void onFinished()
	{
		mainView.SendEmptyMessage(mainView.MSG_LOAD_ERROR);
	}

	@Override
	public void onLoaded(int code, boolean deviceOrNetErr)
	{
		Message msg = new Message();
		msg.what = mainView.MSG_LOAD_OK;
		msg.arg1 = code;
		msg.obj = deviceOrNetErr;
		mainView.SendMessage(msg);
	}

	/**
	 * Only the first element is read. A "purgecache" type deletes the stored rows for the view's
	 * minId; any other object goes to the view as MSG_ACTION. A JSONException is only printed.
	 */
	@Override
	public void onOnloadData(JSONArray jsonarray) {
		if (null != jsonarray) {
			JSONObject obj;
			try {
				obj = jsonarray.getJSONObject(0);
				String type = CommonClass.getJsonString(obj, "type");
				if (type != null && type.equals("purgecache")) {
					mainView.dbManager.deleteDynamic(mainView.dynamicInfo.minId);

				} else {
					Message msg = new Message();
					msg.what = mainView.MSG_ACTION;
					msg.obj = obj;
					mainView.SendMessage(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void setStranger(boolean flag)
	{
		mainView.isLoading = flag;
	}

	@Override
	public void onNoUrl()
	{
		mainView.SendEmptyMessage(mainView.MSG_REACH_END);
	}
}
