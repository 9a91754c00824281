/*
 * Answers the image strip's requests for the share screen: it opens the album or the camera, shows
 * one image in the viewer, and removes an image from the session by its path.
 */
package com.vellania.sharemodel;

import android.content.Intent;

import com.vellania.engine.Vellania;
import com.vellania.view.shareimages.ShareImageCallback;

class ShareImageCallbacks implements ShareImageCallback{

	final VellaniaShareActivity activity;
	
	ShareImageCallbacks(VellaniaShareActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onAlbumRequested() {
		Vellania.OpenAlbum(this.activity, VellaniaShareActivity.pickImageRequest);
		
	}

	@Override
	public void onCameraRequested() {
		// As with the camera button, the new photo path is stored on the activity before the
		// camera starts.
		this.activity.photoPath = Vellania.getCameraPhotoPath(this.activity);
		Vellania.OpenCamera(this.activity, this.activity.photoPath, VellaniaShareActivity.cameraRequest);
		
	}

	@Override
	public void onImageLimitReached(int max) {
	}

	@Override
	public void onImageRemoved(String path) {
		// A null path removes nothing and leaves contentUnchanged as it was.
		if(null==path){
			return;
		}
		
		this.activity.contentUnchanged = true;
		
		// Only the first image whose path equals the given one is removed, and the method returns
		// right away, so the shifted indices are never walked.
		for(int idx=0; idx<this.activity.shareSession.images.size(); idx++){
			ShareImageItem item = (ShareImageItem) this.activity.shareSession.images.get(idx);
			if(null!=item.path && item.path.equals(path)){
				this.activity.shareSession.images.remove(idx);
				return;
			}
		}
		
	}

	@Override
	public void onImageShown(int idx) {
		Intent it = new Intent(this.activity, VellaniaShowShareImage.class);
		it.putExtra("index", idx);
		// The viewer receives the tapped position as the index extra, and its result comes back
		// under deleteImageRequest.
		this.activity.startActivityForResult(it, VellaniaShareActivity.deleteImageRequest);
		
	}
	
}
