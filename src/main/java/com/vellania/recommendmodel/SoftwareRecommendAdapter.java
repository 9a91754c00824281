/*
 * Binds rows of recommended apps from a cursor to inflated list items. Title and description go
 * into text views. The appkey column is turned into an icon URL by the software info store and
 * loaded asynchronously. Each row's _id is stored as the item view's tag so that clicks can find
 * the row.
 */
package com.vellania.recommendmodel;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.engine.SoftwareInfoStore;

public class SoftwareRecommendAdapter extends CursorAdapter {
	
	AsyncImageLoader imageLoader = null;

	public SoftwareRecommendAdapter(Context context, Cursor c, AsyncImageLoader loader) {
		super(context, c);
		imageLoader = loader;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		int idIndex = cursor.getColumnIndex("_id");	
		
		int titleIndex = cursor.getColumnIndex("title");
		
		int appkeyIndex = cursor.getColumnIndex("appkey");
		
		int desIndex = cursor.getColumnIndex("des");
		
		// A null _id becomes 0, and that 0 is still used as the view's tag.
		long id = cursor.isNull(idIndex) ? 0 :cursor.getLong(idIndex);
		
		String appName = cursor.isNull(titleIndex) ? null:cursor.getString(titleIndex);
		
		String appIconUrl = cursor.isNull(appkeyIndex) ? null:cursor.getString(appkeyIndex);
		
		String appDes = cursor.isNull(desIndex) ? null:cursor.getString(desIndex);
		
		ImageView imageView = (ImageView)view.findViewById(RR.id.software_recommend_iv);
		
		TextView appNameTv = (TextView)view.findViewById(RR.id.software_recommend_title_tv);
		
		TextView appDesTv = (TextView)view.findViewById(RR.id.software_recommend_des_tv);
		
		// With no loader or no appkey, the image view is left untouched, so a reused item can keep
		// the icon of the row it showed before.
		if(imageLoader!=null && appIconUrl!=null){
			final String downloadUrl = SoftwareInfoStore.getInstance(context).getDownloadUrl(appIconUrl, 50);
			AsyncImageSetter.setAsyncImage(imageLoader, imageView, downloadUrl);
		}
		appNameTv.setText(appName);
		appDesTv.setText(appDes);
		
		// Tagged last, after all text is set; VellaniaSoftwareRecommend reads this tag as a Long.
		view.setTag(id);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup viewgroup) {
		// The item is inflated with a null parent, so the inflater does not apply layout
		// parameters from the layout's root.
		View newView = LayoutInflater.from(context).inflate(RR.layout.software_recommend_item_view, null); 
		return newView;
	}

}
