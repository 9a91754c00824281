/*
 * Static entry points for the public-account server calls. Each send, follow or upload builds a
 * request URL from a configured base and starts a worker thread that performs the request and
 * later reports through a callback, so these methods return at once. parseFollowList instead works
 * synchronously on a reply that is already downloaded, saving every listed account through
 * PublicAccountManager.
 */
package com.vellania.publicaccount;

import android.content.Context;

import com.vellania.core.CommonClass;
import com.vellania.engine.ServerConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicAccountApi {
	
	/**
	 * 发送消息到指定的公共账号
	 * @param context 上下文
	 * @param requestId 与该次访问关联的requestId(该值会在接口回调中返回)
	 * @param fdid 接收消息的公共账号的fdid
	 * @param content 发送的消息内容
	 * @param callback 访问的回调接口
	 * @param storage 消息数据库
	 */
	public static void sendMessage(Context context, long requestId, String fdid, String content, RequestCallback callback, PublicAccountChatStorage storage){
		StringBuffer buffer = new StringBuffer();
		buffer.append(CommonClass.GetReplaceUrl(ServerConfig.sendMsgUrl, context));
		buffer.append("&fdid=").append(CommonClass.URLEncoder(fdid));
		// Both fdid and content are URL-encoded, so spaces or '&' in the message text cannot break
		// the query string.
		buffer.append("&content=").append(CommonClass.URLEncoder(content));
		
		SendMessageTask task = new SendMessageTask(buffer.toString(), storage, requestId, callback);
		task.start();
	}
	
	/**
	 * 向服务器发送请求，设置或取消对某公共账号的关注请求
	 * @param context 上下文信息
	 * @param isFollow true表示关注，false表示取消关注
	 * @param fdid 公共账号的fdid
	 * @param manager PublicAccountManager实例
	 * @param listener 关注状态发生变化时的监听器
	 */
	public static void setFollow(Context context, boolean isFollow, String fdid, PublicAccountManager manager, FollowListener listener){
		StringBuffer buffer = new StringBuffer();
		buffer.append(CommonClass.GetReplaceUrl(ServerConfig.setFollowUrl, context));
		// The server takes the follow flag as state=1 for follow and state=0 for unfollow.
		buffer.append("&state=").append(isFollow ? 1 : 0);
		buffer.append("&fdid=").append(fdid);
		
		FollowTask task = new FollowTask(buffer.toString(), isFollow, manager, fdid, listener);
		task.start();
	}
	
	/**
	 * 解析关注列表。并将关注列表的内容更新至指定的公共账号数据管理器中。
	 * @param context 上下文信息
	 * @param data 服务器返回的数据
	 * @param manager 公共账号数据管理器
	 * @return 解析成功返回true
	 */
	public static boolean parseFollowList(Context context, byte[] data, PublicAccountManager manager){
		boolean success = false;
		try {
			String str = CommonClass.bytes2String(data);
			if (str != null){
				JSONObject root = new JSONObject(str);
				String flag = CommonClass.getJsonString(root, "flag");
				if (flag != null && flag.equals("success")){
					JSONObject obj = CommonClass.getJSONObject(root, "data");
					// A missing "data" object or "list" array yields a null json_list, so the loop
					// below runs zero times and the method still returns true.
					JSONArray json_list = CommonClass.getJSONArray(obj, "list");
					
					for (int i=0; json_list!=null && i<json_list.length(); i++){
						JSONObject account = json_list.getJSONObject(i);
						String fdid = CommonClass.getJsonString(account, "fdid");
						String name = CommonClass.getJsonString(account, "name");
						String content = CommonClass.getJsonString(account, "content");
						int iffollow = CommonClass.getJSONInt(account, "iffollow");
						int state = CommonClass.getJSONInt(account, "state");
						
						// Each entry is upserted through save, which fires an insert or update
						// notification for that fdid. Accounts absent from the reply are not
						// deleted locally.
						manager.save(fdid, name, iffollow, state, content);
					}
					
					success = true;
				}
			}
		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
		
		return success;
	}
	
	/**
	 * 上传头像文件到指定的公共账号
	 * @param context 上下文
	 * @param requestId 与该次访问关联的requestId(该值会在接口回调中返回)
	 * @param fdid 接收消息的公共账号的fdid
	 * @param imageFilePath 图片文件对应的文件绝对路径
	 * @param callback 访问的回调接口
	 * @param storage 消息数据库
	 */
	public static void uploadAvatar(Context context, long requestId, String fdid, String imageFilePath, RequestCallback callback, PublicAccountChatStorage storage){
		StringBuffer buffer = new StringBuffer();
		// Only the fdid goes into the URL; the image itself is sent as the multipart POST body
		// built by UploadAvatarTask.
		buffer.append(CommonClass.GetReplaceUrl(ServerConfig.sendMsgUrl, context));
		buffer.append("&fdid=").append(CommonClass.URLEncoder(fdid));
		
		UploadAvatarTask task = new UploadAvatarTask(imageFilePath, buffer.toString(), storage, requestId, callback);
		task.start();
	}
}
