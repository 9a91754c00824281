/*
 * Fetches the user's chat sessions from the server on a background thread and stores them locally,
 * reporting progress to the owning ShareSessionAdapter through its handler. It first sends message
 * 1 to show loading, then downloads and parses the list. On a "success" flag it saves each entry
 * as a ChatDialog, asks PushService for session details, and marks the chatting list as loaded. It
 * always sends message 2 to hide loading afterwards, and sends message 3 only when the list had
 * entries, so the handler rebuilds the adapter from storage.
 */
package com.vellania.sharemodel;

import com.vellania.chatmodel.ChatDialog;
import com.vellania.core.CommonClass;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.ServerConfig;
import com.vellania.pushmodel.PushService;

import org.json.JSONArray;
import org.json.JSONObject;

class SessionLoadThread extends Thread {
	final ShareSessionAdapter owner;
	
	SessionLoadThread(ShareSessionAdapter adapter) {
		super();
		owner = adapter;
	}
	
	@Override
	public void run() {
		super.run();
		// Stays 0 unless the response has a "success" flag and a non-empty "list", so a failed
		// download or parse never triggers a reload.
		int count = 0;
		try {
			owner.handler.sendEmptyMessage(1);
			String replaceUrl = CommonClass.GetReplaceUrl(ServerConfig.mulDialogUrl, owner.context);

			byte[] resultData = CommonClass.GetDataFromUrl(replaceUrl);
			if(resultData != null) {
				String result = new String(resultData);
				JSONObject resultObj = new JSONObject(result);
				String flag = resultObj.getString("flag");
				if (flag.equals("success"))
				{
					JSONObject dataObj = CommonClass.getJSONObject(resultObj, "data");

					JSONArray listArr = CommonClass.getJSONArray(dataObj,"list");
											
					count = listArr != null ? listArr.length() : 0;
					// a failure while storing keeps count, so the list is still reloaded
					try {
						for (int j = 0; j < count; j++) {
							
							// A null entry is skipped but still counted in count, so a list of
							// only nulls still sends message 3.
							if (listArr.isNull(j)) {
								continue;
							}
							JSONObject chatObject = listArr.getJSONObject(j);
							
							String dialogid = chatObject.isNull("dialogid") ? null : chatObject.getString("dialogid");
							
							String logoURL =  chatObject.isNull("logo") ? null : chatObject.getString("logo");
							
							String name = chatObject.isNull("subject") ? null : chatObject.getString("subject");
							
							String lastvisitTime =  chatObject.isNull("time") ? null : chatObject.getString("time");
							
							ChatDialog dialog = new ChatDialog();
							dialog.dialogId = dialogid;
							dialog.avatarUrl = logoURL;
							dialog.name = name;
							// The server "time" value is multiplied by 1000 before storing, so a
							// parsed value of 5 is stored as 5000.
							dialog.timestamp = CommonClass.String2long(lastvisitTime) * 1000L;
							
							owner.chatStorage.saveSession(dialog);
							PushService service = PushService.getInstance();
							if(service != null) {
								service.requestSessionInfo(dialogid, null, null);
							}
						}
						
						// Reached only after every entry was saved; an exception in the loop skips
						// this mark, so the adapter syncs again next time.
						ConfigStore config = ConfigStore.getInstance(owner.context);					
						config.markChattingListLoaded();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// Sent after both try blocks, so loading is hidden even when the download, parsing or
		// saving failed.
		owner.handler.sendEmptyMessage(2);
		if (count > 0) {
			owner.handler.sendEmptyMessage(3);
		}
	}
}
