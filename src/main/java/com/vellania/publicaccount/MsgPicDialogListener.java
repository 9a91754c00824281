/*
 * Acts on a picture message's dialog choice. Item 0 deletes the image and thumbnail files and then
 * the stored message. Item 1 retries: a server picture is loaded into the image view again, and a
 * local photo is resent by the chat view. Server pictures build their paths from the stored base
 * URL through Vellania.getPublicAccountMsgPic; local pictures store the file path itself.
 */
package com.vellania.publicaccount;

import android.content.DialogInterface;
import android.widget.ImageView;

import com.vellania.engine.Vellania;

import java.io.File;

class MsgPicDialogListener implements DialogInterface.OnClickListener {

	final PublicAccountChatAdapter adapter;
	private final boolean isServerPic;
	private final PublicAccountChatStorage store;
	private final long msgId;
	private final ImageView imageView;
	
	MsgPicDialogListener (PublicAccountChatAdapter adapter, boolean isServerPic, PublicAccountChatStorage store, long msgId, ImageView imageView) {
		this.adapter = adapter;
		this.isServerPic = isServerPic;
		this.store = store;
		this.msgId = msgId;
		this.imageView = imageView;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) { // Delete this message
    		String imagePath, thumbPath;
    		// For a server picture, the full and thumbnail paths come from the stored base URL
    		// with arguments 0 and 50. For a local one, the thumbnail sits beside the file with
    		// ".thumb" appended, e.g. a.jpg and a.jpg.thumb.
    		if(isServerPic) {
    			String baseUrl = store.getContent(msgId);
        		imagePath = Vellania.getPublicAccountMsgPic(baseUrl, 0);
        		thumbPath = Vellania.getPublicAccountMsgPic(baseUrl, 50);
    		} else {
        		imagePath = store.getContent(msgId);
        		thumbPath = imagePath + ".thumb";
    		}
    		
        	// File errors are only printed, so the message record is still deleted when a file
        	// cannot be removed.
        	try{
    	        File file = new File(imagePath);
    	        File thumbFile = new File(thumbPath);

    	        if (file.exists()){
    	            file.delete();
    	        }

    	        if (thumbFile.exists()){
    	            thumbFile.delete();
    	        }
    	    } catch (Exception e) {
    	        e.printStackTrace();
    	    }
        	store.deleteMessage(msgId);
    	} else if (which == 1){
    		// A server picture is reloaded through the adapter using the path built with argument
    		// 150; a local picture goes back to the chat view to be sent again under the same
    		// message id.
    		if(isServerPic) {
    			String baseUrl = store.getContent(msgId);
    			String thumbPath = Vellania.getPublicAccountMsgPic(baseUrl, 150);
    			adapter.loadMessageImage(imageView, thumbPath, msgId, store);
    		} else {
        		String picPath = store.getContent(msgId);
        		adapter.chatView.resendPhotoMessage(msgId, picPath);
    		}
    		
    	}
	}

}
