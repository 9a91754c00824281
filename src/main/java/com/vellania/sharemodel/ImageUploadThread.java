/*
 * Background thread that uploads the session's images one at a time and stores the value returned
 * by the uploader as each image's label. Images that already carry a label are skipped, so a
 * second run only sends the rest.
 */
package com.vellania.sharemodel;

import com.vellania.core.ImageUploadTask;
import com.vellania.core.ImageUploader;
import com.vellania.engine.EngineLog;

import java.util.ArrayList;

class ImageUploadThread extends Thread{
	
	final VellaniaShareActivity activity;
	
	ImageUploadThread(VellaniaShareActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void run() {
		super.run();
		
		// The activity's destroyed flag serves as the loop's keep-going flag: it is set here,
		// cleared by UploadCallback on an upload error so no later image starts, and cleared again
		// once the loop ends.
		this.activity.destroyed = true;
		
		ImageUploader shareImageUploadEngine = new ImageUploader(this.activity);
		ArrayList shareImages = this.activity.shareSession.images;
		
		for(int idx=0; idx<shareImages.size() && this.activity.destroyed; ++idx){
			EngineLog.redLog(this.activity.TAG, "StartUploadShareImage="+idx);
			if(((ShareImageItem)shareImages.get(idx)).label!=null){
				continue;
			}
			
			String path = ((ShareImageItem)shareImages.get(idx)).path;
			ImageUploadTask t = new ImageUploadTask();
			t.filePath = path;
		
			((ShareImageItem)shareImages.get(idx)).label 
				= shareImageUploadEngine.upload(t, new UploadCallback(this, idx));
		}
		
		this.activity.destroyed = false;
	}

}
