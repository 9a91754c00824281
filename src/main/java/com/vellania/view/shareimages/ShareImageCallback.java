/*
 * Events the container reports to its host: add requests, the image limit, removals and show
 * requests.
 */
package com.vellania.view.shareimages;

public interface ShareImageCallback {

	public void onCameraRequested();
	public void onAlbumRequested();
	public void onImageLimitReached( int allowed );
	public void onImageRemoved( String path );
	public void onImageShown( int index );
	
}
