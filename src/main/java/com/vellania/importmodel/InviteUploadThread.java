/*
 * Builds a one-element JSON array holding the contact's name, phone, invite text and app id. It
 * wraps the array in a multipart body and posts it to inviteContactFriends2Url. The text and app
 * id come from the dispatcher's InviteObject when there is one; otherwise content stays empty and
 * the app id is the partners id.
 */
package com.vellania.importmodel;

import com.vellania.core.CommonClass;
import com.vellania.engine.EngineApiDispatcher;
import com.vellania.engine.Vellania;
import com.vellania.engine.InviteObject;
import com.vellania.engine.ServerConfig;
import com.vellania.friendsmodel.ContactInfo2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends one contact's invite as multipart POST data and tells the screen how it went
 * (msgInviteOk, or msgInviteError for a failure or any error).
 */
class InviteUploadThread extends Thread {

	final ImportContactFinishView view;
	
	private final ContactInfo2 contact;
	
	InviteUploadThread(ImportContactFinishView owner , ContactInfo2 target){
		view = owner;
		contact = target;
	}
	
	@Override
	public void run() {
		super.run();

		try{
			
			String url = CommonClass.GetReplaceUrl(ServerConfig.inviteContactFriends2Url, view.getApplicationContext());
			// These query parameters are appended empty; the contact data travels in the POST body
			// instead.
			url += "&contacts=" + "&content=" + "&url=";

			JSONArray jsonArray = new JSONArray();
			JSONObject obj = new JSONObject();
			obj.put("name", contact.name);
			obj.put("contact", contact.phone);

			InviteObject inviteObj = EngineApiDispatcher.getInstance().dispatchInviteSending();

			String appId = "";
			String content = "";

			if(inviteObj != null){
				appId = inviteObj.getAppId(view);
				content = inviteObj.getInviteText();
			}
			else{
				appId = Vellania.GetPartnersID(view);
			}

			obj.put("content", content);
			obj.put("appid", appId);
			jsonArray.put(obj);

			String contentType = Vellania.GetPostContentType();

			byte[] head = Vellania.GetPostHead();
			byte[] data = Vellania.GetPostContent("contacts", null, jsonArray.toString().getBytes());
			byte[] end = Vellania.GetPostEnd();

			// 拼接请求头、内容和结尾
			byte[] readydata = null;
			int offset = 0;
			// The body is head, then the contacts part, then end, copied back to back: parts of
			// 40, 120 and 20 bytes give a 180-byte array with data at offset 40 and end at offset
			// 160.
			int size = head.length + data.length + end.length;

			readydata = new byte[size];
			System.arraycopy(head, 0, readydata, offset, head.length);
			offset += head.length;
			System.arraycopy(data, 0, readydata, offset, data.length);
			offset += data.length;
			System.arraycopy(end, 0, readydata, offset, end.length);
			offset += end.length;

			byte[] res = CommonClass.GetDataFromUrlByPostData(url, readydata, contentType);
			// A null response or any flag other than success reports msgInviteError; calling
			// equals on "success" keeps a null flag from throwing.
			String flag = res != null ? CommonClass.getJsonString(new JSONObject(CommonClass.bytes2String(res)), "flag") : null;
			view.SendEmptyMessage("success".equals(flag) ? view.msgInviteOk : view.msgInviteError);
		}
		catch(Exception e){
			view.SendEmptyMessage(view.msgInviteError);
		}
	}
	
}
