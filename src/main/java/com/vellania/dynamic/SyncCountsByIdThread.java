/*
 * Refreshes forward and comment counts for the reply rows stored under one node id. It builds a
 * JSON request from the queryReplies rows and posts it as the shareidlist field between the
 * Vellania post head and end bytes. It then walks the nested response, reporting each share's
 * counts to the listener and writing them to DynamicDao. All of this runs on this thread, and an
 * exception stops the work where it occurred and is only logged.
 */
package com.vellania.dynamic;

import android.content.Context;
import android.database.Cursor;

import com.vellania.core.CommonClass;
import com.vellania.engine.Vellania;
import com.vellania.engine.ServerConfig;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONObject;

class SyncCountsByIdThread extends Thread {
	private final Context context;
	private final long id;
	private final CountCallback countListener;
	SyncCountsByIdThread(Context context, long id, CountCallback countListener) {
		this.context = context;
		this.id = id;
		this.countListener = countListener;
	}
	public void run() {
		super.run();
		try{
			JSONArray requestArray = new JSONArray();
			// An empty cursor still leads to a request, with "[]" as the array.
			Cursor cursor = DynamicDao.getInstance(context).queryReplies(id);
			try {
			if (cursor.moveToFirst()) {
				int serverIdColumn    = cursor.getColumnIndex("serverid");
				int shareIdColumn     = cursor.getColumnIndex("shareid");
				int replyShareIdColumn= cursor.getColumnIndex("reply_shareid");
				do {
					String serverId = cursor.isNull(serverIdColumn) ? null : cursor.getString(serverIdColumn);
					String shareId  = cursor.isNull(shareIdColumn)   ? null : cursor.getString(shareIdColumn);
					String replyShareId = cursor.isNull(replyShareIdColumn) ? null : cursor.getString(replyShareIdColumn);
					// Each row becomes one entry such as {"id":"3996343","list":["4","12"]},
					// holding the serverid, its shareid and, when present, its reply_shareid.
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("id", serverId);
					JSONArray jsonArr = new JSONArray();
					jsonArr.put(shareId);
					// A null or empty reply_shareid is left out, so list then holds only the
					// shareid.
					if(replyShareId!=null && replyShareId.length()>0){
						jsonArr.put(replyShareId);
					}
					jsonObject.put("list", jsonArr);
					requestArray.put(jsonObject);
				} while (cursor.moveToNext());
			}
			} finally {
				cursor.close();
			}
			//查询相应的转发信息
			String requestUrl = CommonClass.GetReplaceUrl(ServerConfig.shareCommentForwardCountUrl,context);
			byte[] postUrl = Vellania.GetPostHead();
			byte[] postEnd = Vellania.GetPostEnd();
			byte[] postBody = 
				Vellania.GetPostContent("shareidlist",null,requestArray.toString().getBytes());
			// Capacity is the sum of the three parts, which are appended as head, body and end in
			// that order.
			ByteArrayBuffer byteBuffer = new ByteArrayBuffer(postUrl.length+postEnd.length+postBody.length);
			byteBuffer.append(postUrl,0,postUrl.length);
			byteBuffer.append(postBody,0,postBody.length);
			byteBuffer.append(postEnd,0,postEnd.length);
			byte[] response = CommonClass.GetDataFromUrlByPostData(requestUrl,byteBuffer.toByteArray(),Vellania.GetPostContentType());
			//{"flag":"success","data":{"list":[{"id":"3996343","list":[{"shareid":"4","forwardcount":3,"commentcount":4},{"shareid":"12","forwardcount":33,"commentcount":11}]}]}}
			String result = CommonClass.bytes2String(response);
			// A null decoded response or a non-success flag ends the thread with no callbacks.
			if(result!=null){
				JSONObject jsonObject = new JSONObject(result);
				String flag = CommonClass.getJsonString(jsonObject, "flag");
				if(flag!=null && flag.equals("success")){
					JSONObject dataJsonObject = CommonClass.getJSONObject(jsonObject, "data");
					JSONArray dataList = CommonClass.getJSONArray(dataJsonObject,"list");
					// Both loops skip null entries; the outer one walks each id group and the
					// inner one each share's counts.
					for(int i=0;dataList!=null && i<dataList.length();i++){
						if(!dataList.isNull(i)){
							JSONObject shareList = dataList.getJSONObject(i);
							JSONArray list = CommonClass.getJSONArray(shareList,"list");
							for(int j=0;list!=null && j<list.length();j++){
								if(!list.isNull(j)){
									JSONObject shareCounts = list.getJSONObject(j);
									String shareId = CommonClass.getJsonString(shareCounts,"shareid");
									int forwardCount = CommonClass.getJSONInt(shareCounts,"forwardcount");
									int replyCount = CommonClass.getJSONInt(shareCounts,"commentcount");
									// The listener hears each count before the database is
									// updated, and it is called on this background thread.
									if(countListener!=null){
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
			// Counts already reported and saved stay that way if a later entry fails.
			e.printStackTrace();
		}
	}
}
