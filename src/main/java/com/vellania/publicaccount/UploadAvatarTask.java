/*
 * Uploads an image file as a multipart/form-data POST on its own thread and records the result
 * under requestId in the chat storage, as a message send does. The body is put together by hand
 * from fixed header pieces, the file bytes and a closing boundary. Afterwards the optional
 * RequestCallback hears onSuccess or onFailure.
 */
package com.vellania.publicaccount;

import com.vellania.core.CommonClass;

import org.json.JSONObject;

class UploadAvatarTask extends Thread {
	private final String imagePath;
	private final String url;
	private final PublicAccountChatStorage callback;
	private final long requestId;
	private final RequestCallback listener;
	
	UploadAvatarTask(String imagePath, String url,
			PublicAccountChatStorage callback, long requestId,
			RequestCallback listener) {
		super();
		this.imagePath = imagePath;
		this.url = url;
		this.callback = callback;
		this.requestId = requestId;
		this.listener = listener;
	}

	@Override
	public void run() {
		super.run();
		boolean success = false;
		byte[] imageByte = null;
		try {
			// If imagePath is null or the file cannot be read, nothing is sent and the storage is
			// not touched, but the listener still gets onFailure.
			if(imagePath != null)
				imageByte = CommonClass.File2Bytes(imagePath);
			if(imageByte != null){
				// The boundary in these pieces must match the one named in the content type passed
				// to GetDataFromUrlByPostData, and the tail adds the closing "--".
				String bmpBoundary = "\r\n\r\n--7dbfa4406b6";
				String bmpContent_b = "\r\nContent-Disposition: form-data; name=\"image\"; filename=\"avatar.jpg\"";
				String bmpContent_c = "\r\nContent-Type: image/jpeg\r\n\r\n";
				String bmpTail = "\r\n--7dbfa4406b6--";
				
				// getBytes uses the platform default charset. With one byte per ASCII character,
				// the four fixed pieces take 17, 69, 30 and 17 bytes.
				byte[] bmpBoundaryByte = bmpBoundary.getBytes();
				
				byte[] bmpContent_b_byte = bmpContent_b.getBytes();
				byte[] bmpContent_c_byte = bmpContent_c.getBytes();
				byte[] bmpTailByte = bmpTail.getBytes();
				
				// The body size is the sum of the five parts, so a 1000-byte image gives 17 + 69 +
				// 30 + 1000 + 17 = 1133 bytes.
				byte[] postdata = new byte[bmpBoundaryByte.length + bmpContent_b_byte.length + bmpContent_c_byte.length + imageByte.length + bmpTailByte.length];
				int offset = 0;
				// Each copy starts where the previous part ended, and offset finishes equal to
				// postdata.length.
				System.arraycopy(bmpBoundaryByte, 0, postdata, offset, bmpBoundaryByte.length);
				offset = offset + bmpBoundaryByte.length;
				System.arraycopy(bmpContent_b_byte, 0, postdata, offset, bmpContent_b_byte.length);
				offset = offset + bmpContent_b_byte.length;
				System.arraycopy(bmpContent_c_byte, 0, postdata, offset, bmpContent_c_byte.length);
				offset = offset + bmpContent_c_byte.length;
				System.arraycopy(imageByte, 0, postdata, offset, imageByte.length);
				offset = offset + imageByte.length;
				System.arraycopy(bmpTailByte, 0, postdata, offset, bmpTailByte.length);
				offset = offset + bmpTailByte.length;
				
				byte[] json_bytes = CommonClass.GetDataFromUrlByPostData(url, postdata, "multipart/form-data; boundary=7dbfa4406b6");
				
				if (json_bytes != null && json_bytes.length > 0){
					String str = new String(json_bytes);
					JSONObject root = new JSONObject(str);

					String flag = CommonClass.getJsonString(root, "flag");
					JSONObject content = CommonClass.getJSONObject(root, "data");

					if (flag != null && flag.equals("success")) {
						success = true;
						
						String msgid = CommonClass.getJsonString(content, "msgid");
						// As for text messages, the server's time is multiplied by 1000L, so
						// "1500" is stored as 1500000.
						long msgtime = 1000L*CommonClass.String2int(CommonClass.getJsonString(content, "time"));

						callback.markSent(requestId, msgid, msgtime);
						success = true;
					}
				}
				
				// A reply that is empty or lacks a "success" flag marks the message failed.
				if (!success){
					callback.updateState(requestId, PublicAccountChatStorage.STATE_SEND_FAILED);
				}
			}

		} catch (Exception e) {
			// Only a message whose image was read is marked as send-failed.
			if (!success && imageByte != null){
				// Unlike SendMessageTask, a failure here is not guarded, so an exception from
				// updateState would stop the thread before the listener runs.
				callback.updateState(requestId, PublicAccountChatStorage.STATE_SEND_FAILED);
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
