/*
 * Relays text submitted in the chat footer to the owning PublicAccountChatView. The submit
 * callback does nothing with the text.
 */
package com.vellania.publicaccount;

class ChatEditChangeListener implements com.vellania.chatmodel.ChatTextListener{
	final PublicAccountChatView chatView;
	
	ChatEditChangeListener(PublicAccountChatView chatView){
		this.chatView = chatView;
	}
	
	@Override
	public void onTextSubmit(String data){

	}
}
