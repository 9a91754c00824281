/*
 * When an add-friend request succeeds, looks up or creates the chat session for the requester,
 * dispatches a pass-friend-add event for it, then asks the list to reload its requests.
 */
package com.vellania.friendsmodel;

import com.vellania.chatmodel.ChattingSessionStorage;
import com.vellania.forum.event.FriendDispatcher;

class AddFriendCallback implements AddFriendListener {
	private final FriendRecord request;
	final FriendsRequestList list;
	
	AddFriendCallback(FriendsRequestList list,FriendRecord request){
		this.list = list;
		this.request = request;
	}
	@Override
	public void onSucceeded() {
		long sessionId = ChattingSessionStorage.getInstance(list).getOrCreateSessionId(request.fdid, request.name);
		FriendDispatcher.getInstance().dispatchPassFriendAddRequest(sessionId, request.fdid, request.name);
		// Using list.state as the message code is what FriendsRequestHandler checks before it
		// requeries and rebinds the adapter.
		list.handler.sendEmptyMessage(list.state);
	}
	

}
