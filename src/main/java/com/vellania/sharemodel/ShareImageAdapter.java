/*
 * Adapts the owner's imagePaths list for a Gallery. The count comes from that list, and each row
 * decodes the item's file path into a bitmap shown in a full-size, centre-fitted ImageView.
 */
package com.vellania.sharemodel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.vellania.core.CommonClass;

public class ShareImageAdapter extends BaseAdapter{

	private Context context;
	
	public ShareImageAdapter(VellaniaShowShareImage owner, Context context){
		this.owner = owner;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// A null list yields an empty gallery instead of an exception.
		return owner.imagePaths != null ? owner.imagePaths.size() : 0;
	}

	@Override
	public Object getItem(int location) {
		// Item and id are both the position itself; getView reads the entry from owner.imagePaths
		// directly.
		return location;
	}

	@Override
	public long getItemId(int location) {
		return location;
	}

	@Override
	public View getView(int location, View view, ViewGroup parent) {
		ImageView imageView = null;
			imageView = new ImageView(context);
		
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		imageView.setImageBitmap(CommonClass.File2Bitmap(((ShareImageItem) owner.imagePaths.get(location)).path));
		
		return imageView;
	}
	
	final VellaniaShowShareImage owner;
}
