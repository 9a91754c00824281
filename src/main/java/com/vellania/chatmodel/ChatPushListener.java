/*
 * Forwards DownloadNotifier callbacks to the owning row's handler, but only when the callback id
 * equals the id of the message the row currently holds. Failure and completion both post
 * completeWhat, and progress posts progressWhat with the float truncated into arg1, so 42.9
 * arrives as 42.
 */
package com.vellania.chatmodel;

import android.os.Message;

import com.vellania.pushmodel.ProgressListener;

class ChatPushListener implements ProgressListener {
	final ChatItemView owner;

	ChatPushListener(ChatItemView owner) {
		this.owner = owner;
	}

	@Override
	public void onTransferFailed(long id) {
        if(owner.getMessage().id == id) {
        	owner.handler.sendEmptyMessage(owner.completeWhat);
		}
	}

	@Override
	public void onTransferProgress(long id, float progress) {
		if(owner.getMessage().id== id) {
        	Message msg = owner.handler.obtainMessage();
        	msg.what = owner.progressWhat;
        	msg.arg1 = (int)progress;
        	owner.handler.sendMessage(msg);
        }
	}

	@Override
	public void onTransferComplete(long id) {
		if(owner.getMessage().id== id) {
        	owner.handler.sendEmptyMessage(owner.completeWhat);
        }
	}    	    	    
}
