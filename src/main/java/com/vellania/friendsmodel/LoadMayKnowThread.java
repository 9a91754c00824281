/*
 * Fetches the "may know" list on its own thread, saves each non-null entry as a
 * MaybeInterestRecord through MaybeInterestManager, then reports once to the callback. Success
 * means the reply's flag was "success". The records are stored rather than handed back, so
 * onSuccess always receives null.
 */
package com.vellania.friendsmodel;

import android.content.Context;

import com.vellania.core.CommonClass;
import com.vellania.engine.EngineLog;
import com.vellania.friendsmodel.maybeinterest.MaybeInterestManager;
import com.vellania.friendsmodel.maybeinterest.MaybeInterestRecord;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadMayKnowThread extends Thread {
	private final String url;
	private final Context context;
	private final MayKnowCallback callback;
	
	LoadMayKnowThread(String u, Context c, MayKnowCallback cb) {
		url = u;
		context = c;
		callback = cb;
	}
	
	@Override
	public void run() {
		super.run();
		
		boolean rtn = false;
		try {
			byte[] data = CommonClass.GetDataFromUrl(url);
			String jsonBody = CommonClass.bytes2String(data);
			// A null body leaves rtn false and ends in onFailure.
			if ( jsonBody != null) {
				JSONObject obj = new JSONObject(jsonBody);
				String flag = CommonClass.getJsonString(obj, "flag");
				if (flag == null || !flag.equals("success")) {
					rtn = false;
				}
				else {
					// rtn is set before the list is read, so an exception while parsing or saving
					// entries is only logged. The callback still gets onSuccess, and records saved
					// up to that point are kept.
					rtn = true;
					JSONObject dataObj = CommonClass.getJSONObject(obj, "data");
					JSONArray list = CommonClass.getJSONArray(dataObj, "list");
					for (int i=0; list != null && i < list.length(); i++) {
						if (!list.isNull(i)) {
							JSONObject item = list.getJSONObject(i);
							// A field that is absent or JSON null falls back to null, or to 0 for
							// type, so partial entries are still saved.
							String content = item.isNull("content")? null:item.getString("content");
							int type = item.isNull("type")? 0:item.getInt("type");
							String subject = item.isNull("subject")? null:item.getString("subject");
							String name = item.isNull("name")? null:item.getString("name");
							String rname = item.isNull("rname")? null:item.getString("rname");
							String fdid = item.isNull("fdid")? null:item.getString("fdid");
							MaybeInterestRecord r = new MaybeInterestRecord();
							r.name = name;
							r.rname = rname;
							r.content = content;
							r.fdid = fdid;
							r.subject = subject;
							// New records start with time 0 and count 0; a missing type becomes 0.
							r.time = 0;
							r.type= type;
							r.count = 0;
							MaybeInterestManager mim = MaybeInterestManager.getInstance(context);
							mim.saveInfo(r);
						}
					}
					 
				}
			}
		} catch (Exception e) {
			EngineLog.redLog("loadMayKnowPeople", e.toString());
		}
		
		// The callback runs on this worker thread, after all saving is done.
		if (callback != null) {
			if (rtn) {
				callback.onSuccess(null);
			}
			else {
				callback.onFailure();
			}
		}
		return;
	}
}
