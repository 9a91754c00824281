/*
 * Image-load callback that sets the account screen's validation image only when a drawable arrived
 * and the image view's tag still equals the loaded URL, so a result for an older URL is ignored.
 */
package com.vellania.core;

import android.graphics.drawable.Drawable;

import com.vellania.cache.AsyncImageLoader;

class ImportAccountImageCallback implements AsyncImageLoader.ImageCallback
{
	final VellaniaImportFriendsInputAccount account;
	
	ImportAccountImageCallback(VellaniaImportFriendsInputAccount parent)
	{
		account = parent;
	}
	
	@Override
	public void imageLoaded(String imageUrl, Drawable imageDrawable) 
	{
		String url = (String)account.validationImage.getTag();
		
		if(null == imageDrawable || !url.equals(imageUrl)) 
		{
			return;
		}
		else
		{
			account.validationImage.setImageDrawable(imageDrawable);
		}
	}
}
