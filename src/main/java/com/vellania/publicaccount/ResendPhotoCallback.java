/*
 * Reports the result of re-uploading a photo to the chat view as a handler message, which triggers
 * a history reload.
 */
package com.vellania.publicaccount;

class ResendPhotoCallback implements RequestCallback{
	final PublicAccountChatView chatView;
	
	ResendPhotoCallback(PublicAccountChatView chatView){
		this.chatView = chatView;
	}
	
	@Override
	public void onSuccess() {
		chatView.SendEmptyMessage(chatView.MSG_SEND_SUCCESS);
	}

	@Override
	public void onFailure() {
		chatView.SendEmptyMessage(chatView.MSG_SEND_FAILED);
	}
}
