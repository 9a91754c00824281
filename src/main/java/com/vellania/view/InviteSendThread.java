/*
 * Sends one contact invitation to the server on a background thread. It builds a JSON array
 * holding a single object with the contact's name, phone, invite text and app id. That array
 * becomes the content part, placed between the head and end byte blocks from Vellania, and the
 * result is posted to the invite URL. Any exception, including JSON or network failure, is
 * swallowed, and nothing is reported back to InviteContactsView.
 */
package com.vellania.view;

import com.vellania.core.CommonClass;
import com.vellania.engine.EngineApiDispatcher;
import com.vellania.engine.Vellania;
import com.vellania.engine.InviteObject;
import com.vellania.engine.ServerConfig;
import com.vellania.friendsmodel.ContactInfo2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 这是将邀请请求发送个服务器的线程
 */
class InviteSendThread extends Thread {
	private final InviteContactsView inviteView;
	private final ContactInfo2 contact;

	InviteSendThread(InviteContactsView inviteContactsView, ContactInfo2 cont) {
		inviteView = inviteContactsView;
		contact = cont;
	}

	@Override
	public void run() {
		super.run();
		
		try{
		String inviteFriendsUrl = ServerConfig.inviteContactFriends2Url;
		inviteFriendsUrl = CommonClass.GetReplaceUrl(inviteFriendsUrl,inviteView.context2);
		// The query parameters are appended empty, and the contacts go in the POST body under the
		// name contacts.
		inviteFriendsUrl += "&contacts=&content=&url=";
		byte[] postHead;
		byte[] postContent;
		byte[] postEnd;
		String szContentType;
		
		JSONArray contactArray = new JSONArray();
		ContactInfo2 singleInfo = this.contact;
		JSONObject singleContact = new JSONObject();
		singleContact.put("name",singleInfo.name);
		singleContact.put("contact",singleInfo.phone);
		
		///////////////////////////////////////////////////////////////////////
		//添加邀请时候的程序信息， 也即APPID和邀请内容
		///////////////////////////////////////////////////////////////////////
		InviteObject inviteObject = EngineApiDispatcher.getInstance().dispatchInviteSending();
		String inviteText;
		String appId;
		// Without an InviteObject, the invite text is empty and the app id falls back to the
		// partners id.
		if(inviteObject != null) {
			appId = inviteObject.getAppId(inviteView.context2);
			inviteText = inviteObject.getInviteText();
		}
		else {
			inviteText = "";
			appId = Vellania.GetPartnersID(inviteView.context2);
		}
		
		singleContact.put("content", inviteText);
		singleContact.put("appid",appId);
		
		contactArray.put(singleContact);
		szContentType = Vellania.GetPostContentType();
		postHead = Vellania.GetPostHead();
		// getBytes uses the platform default charset, which on Android is UTF-8.
		postContent = Vellania.GetPostContent("contacts", null, contactArray.toString().getBytes());
		postEnd = Vellania.GetPostEnd();
		{
			// Joins head, content and end into one array. With parts of 10, 200 and 12 bytes,
			// PostAll has 222 bytes and the content starts at offset 10.
			int Total_items = 0;
			Total_items += postHead.length;
			Total_items += postContent.length;
			Total_items += postEnd.length;
			byte[] PostAll = new byte[Total_items];
			Total_items = 0;
			System.arraycopy(postHead,0,PostAll,Total_items,postHead.length);
			Total_items += postHead.length;
			System.arraycopy(postContent,0,PostAll,Total_items,postContent.length);
			Total_items += postContent.length;
			System.arraycopy(postEnd,0,PostAll,Total_items,postEnd.length);
			Total_items += postEnd.length;
			// The server's response is not read.
			CommonClass.GetDataFromUrlByPostData(inviteFriendsUrl, PostAll, szContentType);
		}
		}
		catch (Exception e) {
			// 发送失败时忽略
		}
	}
}
