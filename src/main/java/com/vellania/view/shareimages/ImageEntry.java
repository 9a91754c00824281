/*
 * Pairs a picked image's file path with its thumbnail bitmap for the container's list.
 */
package com.vellania.view.shareimages;

import android.graphics.Bitmap;

class ImageEntry{
	
	final ShareImageContainer container;
	
	public String path	=	null;
	public Bitmap bitmap	=	null;
	
	ImageEntry( ShareImageContainer parent ) {
		container = parent;
	}
	
}
