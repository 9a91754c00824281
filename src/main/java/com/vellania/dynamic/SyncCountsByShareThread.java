/*
 * Refreshes forward and comment counts for one share and, when one is given, its reply share. It
 * sends the same request shape as SyncCountsByIdThread, but builds it from the constructor
 * arguments instead of a database query. Each returned count then goes to the listener and
 * DynamicDao on this thread, and any failure is only logged.
 */
package com.vellania.dynamic;

import android.content.Context;

import com.vellania.core.CommonClass;
import com.vellania.engine.Vellania;
import com.vellania.engine.ServerConfig;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONObject;

class SyncCountsByShareThread extends Thread {
	private final Context context;
	private final String id;
	private final String shareId;
	private final String replyShareId;
	private final CountCallback countListener;
	SyncCountsByShareThread(Context context, String id, String shareId, String replyShareId, CountCallback countListener) {
		this.context = context;
		this.id = id;
		this.shareId = shareId;
		this.replyShareId = replyShareId;
		this.countListener = countListener;
	}
	public void run() {
		super.run();
		try{
			String requestUrl = CommonClass.GetReplaceUrl(ServerConfig.shareCommentForwardCountUrl,context);
			byte[] postUrl = Vellania.GetPostHead();
			byte[] postEnd = Vellania.GetPostEnd();
			JSONArray requestArray = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			// The request holds a single entry such as {"id":id,"list":[shareId,replyShareId]},
			// with replyShareId left out when null or empty.
			jsonObject.put("id", id);
			JSONArray jsonArr = new JSONArray();
			jsonArr.put(shareId);
			if(replyShareId!=null && replyShareId.length()>0){
				jsonArr.put(replyShareId);
			}
			jsonObject.put("list", jsonArr);
			requestArray.put(jsonObject);

			byte[] postBody = 
				Vellania.GetPostContent("shareidlist",null,requestArray.toString().getBytes());
			// Head, body and end bytes are joined in that order into one POST payload.
			ByteArrayBuffer byteBuffer = new ByteArrayBuffer(postUrl.length+postEnd.length+postBody.length);
			byteBuffer.append(postUrl,0,postUrl.length);
			byteBuffer.append(postBody,0,postBody.length);
			byteBuffer.append(postEnd,0,postEnd.length);
			byte[] response = CommonClass.GetDataFromUrlByPostData(requestUrl,byteBuffer.toByteArray(),Vellania.GetPostContentType());
			//{"flag":"success","data":{"list":[{"id":"3996343","list":[{"shareid":"4","forwardcount":3,"commentcount":4},{"shareid":"12","forwardcount":33,"commentcount":11}]}]}}
			String result = CommonClass.bytes2String(response);
			if(result!=null){
				// The request object variable is reused for the parsed response.
				jsonObject = new JSONObject(result);
				String flag = CommonClass.getJsonString(jsonObject, "flag");
				if(flag!=null && flag.equals("success")){
					JSONObject dataJsonObject = CommonClass.getJSONObject(jsonObject, "data");
					JSONArray dataList = CommonClass.getJSONArray(dataJsonObject,"list");
					for(int i=0;dataList!=null && i<dataList.length();i++){
						if(!dataList.isNull(i)){
							JSONObject shareList = dataList.getJSONObject(i);
							JSONArray list = CommonClass.getJSONArray(shareList,"list");
							for(int j=0;list!=null && j<list.length();j++){
								if(!list.isNull(j)){
									JSONObject shareCounts = list.getJSONObject(j);
									// This local shareId shadows the field, so callbacks receive
									// the shareid the server reported, which may differ from the
									// one requested.
									String shareId = CommonClass.getJsonString(shareCounts,"shareid");
									int forwardCount = CommonClass.getJSONInt(shareCounts,"forwardcount");
									int replyCount = CommonClass.getJSONInt(shareCounts,"commentcount");
									// The listener is told before the stored counts change.
									if(this.countListener!=null){
										countListener.onCountsUpdated(shareId, forwardCount, replyCount);
									}
									DynamicDao.getInstance(context).updateCounts(shareId, forwardCount, replyCount);
								}
							}
						}
					}
				}
			}
		}catch(Exception e){
			// A failure partway through leaves earlier entries already reported and saved.
			e.printStackTrace();
		}
	}
}
