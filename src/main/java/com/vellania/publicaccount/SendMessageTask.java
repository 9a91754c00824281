/*
 * Sends one chat message on its own thread and records the result in the chat storage under
 * requestId. On a "success" reply it marks the message sent with the server's message id and time;
 * in every other case it sets the state to STATE_SEND_FAILED. Afterwards it tells the optional
 * RequestCallback. The field named callback is the storage, and listener is the RequestCallback.
 */
package com.vellania.publicaccount;

import com.vellania.core.CommonClass;

import org.json.JSONObject;

class SendMessageTask extends Thread {
	private final String url;
	private final PublicAccountChatStorage callback;
	private final long requestId;
	private final RequestCallback listener;
	
	SendMessageTask(String url, PublicAccountChatStorage callback,
			long requestId, RequestCallback listener) {
		super();
		this.url = url;
		this.callback = callback;
		this.requestId = requestId;
		this.listener = listener;
	}

	@Override
	public void run() {
		super.run();
		boolean success = false;
		try {
			byte[] data = CommonClass.GetDataFromUrl(url);
			if (data != null && data.length > 0){
				String str = new String(data);
				JSONObject root = new JSONObject(str);
				
				String flag = CommonClass.getJsonString(root, "flag");
				JSONObject content = CommonClass.getJSONObject(root, "data");
				
				if (flag != null && flag.equals("success")) {
					success = true;
					
					String msgid = CommonClass.getJsonString(content, "msgid");
					// The reply's time is multiplied by 1000L into a long before storing, so
					// "1500" becomes 1500000 without int overflow.
					long msgtime = 1000L*CommonClass.String2int(CommonClass.getJsonString(content, "time"));

					callback.markSent(requestId, msgid, msgtime);
					success = true;
				}
			}
			
			// An empty reply, an unparsable body or a non-"success" flag all end here and mark the
			// message failed.
			if (!success){
				callback.updateState(requestId, PublicAccountChatStorage.STATE_SEND_FAILED);
			}
		} catch (Exception e) {
			// An exception thrown after success was set, for example by markSent, still turns the
			// result into a failure.
			success = false;
			// A failure while recording the failed state is ignored, so the listener below is
			// always reached.
			try {
				callback.updateState(requestId, PublicAccountChatStorage.STATE_SEND_FAILED);
			} catch (Exception ignored) {
			}
		}
		
		if (listener != null){
			if (success){
				listener.onSuccess();
			}
			else{
				listener.onFailure();
			}
		}
	}
	
}
