/*
 * Binds friend recommendation rows from a cursor to list items, showing subject, display name,
 * content, formatted time and an avatar that loads asynchronously. Column indexes are resolved
 * once in the constructor, so every cursor bound later must have the same columns. Each item's
 * action button is tagged with the row _id, and the shared RecommendClickListener reads that tag
 * and forwards it to the registered OnRecommendClickListener. Avatar loads tag the ImageView with
 * the URL, so AvatarImageCallback2 can detect a view that has since been bound to another row.
 */
package com.vellania.friendsmodel;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.engine.Vellania;

public class RecommendAdapter2 extends CursorAdapter{
	/**
	 * Column positions come from the constructor's cursor; getColumnIndex leaves a column at -1 if
	 * that cursor lacks it.
	 */
	int fdidIndex = -1;
	int nameIndex = -1;
	int rnameIndex = -1;
	int contentIndex = -1;
	int subjectIndex = -1;
	int timeIndex = -1;
	int idIndex = -1;
	int typeIndex = -1;
	int isRequestedIndex = -1;
	
	AsyncImageLoader imageLoader = null;
	/**
	 * A single listener instance serves every row and identifies the row from the clicked view's
	 * Integer tag.
	 */
	View.OnClickListener clickListener = new RecommendClickListener(this);
	/**
	 * Stays null until setClickCallback is called; until then, button taps do nothing.
	 */
	OnRecommendClickListener clickCallback = null;
	
	public RecommendAdapter2(Context context, Cursor c, AsyncImageLoader imageLoader) {
		super(context, c);
		idIndex = c.getColumnIndex("_id");
		fdidIndex = c.getColumnIndex("fdid");
		nameIndex = c.getColumnIndex("name");
		rnameIndex = c.getColumnIndex("rname");
		contentIndex = c.getColumnIndex("content");
		subjectIndex = c.getColumnIndex("subject");
		timeIndex = c.getColumnIndex("time");
		typeIndex = c.getColumnIndex("type");
		isRequestedIndex = c.getColumnIndex("isrequested");
		
		this.imageLoader = imageLoader;
	}
	
	
	/**
	 * 异步获取头像图片的方法
	 * @param imageLoader
	 * @param view
	 * @param url
	 */
	public void loadAvatar(AsyncImageLoader imageLoader, final ImageView view, String url){
		// With no URL or loader, the view keeps the image it already has.
		if(url == null || imageLoader == null){
			return;
		}
		// Set before the load starts, so AvatarImageCallback2 can compare the finished URL against
		// it.
		view.setTag(url);
		// A non-null return is shown at once; otherwise the default icon stays until
		// AvatarImageCallback2 sets the loaded image.
		Drawable cacheImage = imageLoader.loadDrawable(view.getContext(), url, new AvatarImageCallback2(this,view));
		if (cacheImage != null) {
			view.setImageDrawable(cacheImage);
        }
        else {
        	view.setImageResource(RR.drawable.general_default_head_icon);
        }
	}
	
	public void setClickCallback(OnRecommendClickListener clickCallback){
		this.clickCallback = clickCallback;
	}
	
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		int id = cursor.getInt(idIndex);
		String fdid = cursor.getString(fdidIndex);
		String name = cursor.getString(nameIndex);
		String rname = cursor.getString(rnameIndex);
		String content = cursor.getString(contentIndex);
		String subject = cursor.getString(subjectIndex);
		long time = cursor.getLong(timeIndex);
		int type = cursor.getInt(typeIndex);
		int isRequested = cursor.getInt(isRequestedIndex);
		
		TextView typeTV = (TextView) view.findViewById(RR.id.recommend_type_tv);
		TextView timeTV = (TextView) view.findViewById(RR.id.recommend_time_tv);
		TextView nameTV = (TextView) view.findViewById(RR.id.recommend_name_tv);
		TextView contentTV = (TextView) view.findViewById(RR.id.recommend_content_tv);
		ImageView avatarIV = (ImageView) view.findViewById(RR.id.recommend_avatar_iv);
		
		String headUrl = Vellania.getFriendsAvatar(fdid, Vellania.GetPartnersID(context));
		
		TextView clickTV = (TextView) view.findViewById(RR.id.recommend_click_tv);
		// RecommendClickListener reads this Integer tag back as the row _id.
		clickTV.setTag(Integer.valueOf(id));
		if(type == 3){
			//同意按钮
			clickTV.setOnClickListener(clickListener);
			clickTV.setVisibility(View.VISIBLE);
			clickTV.setText(RR.string.friends_show_agree);
		}else if(type == 5){
			//加好友按钮
			clickTV.setOnClickListener(clickListener);
			clickTV.setVisibility(View.VISIBLE);
			clickTV.setText(RR.string.friends_show_add);
		}else{
			clickTV.setVisibility(View.GONE);
		}
		// This block styles the button for types 3 and 5 only; for other types it stays GONE as
		// set above.
		if(isRequested == 1 && (type == 3 || type == 5)){
			clickTV.setVisibility(View.VISIBLE);
			clickTV.setEnabled(false);
			clickTV.setText(RR.string.friends_show_have_agree);
			clickTV.setBackgroundResource(RR.drawable.general_button5);
		}else if(type == 3 || type == 5){
			clickTV.setVisibility(View.VISIBLE);
			clickTV.setEnabled(true);
			clickTV.setBackgroundResource(RR.drawable.general_green_button);
		}
		
		String nameStr;
		// Example: name "Tom" with rname "Thomas" gives "Tom(Thomas)". An equal or empty rname
		// gives just the name. A null name falls back to rname, and an empty name with a non-empty
		// rname gives "(rname)". If neither gives text, the unknown-name string is used.
		if(name != null && rname != null && !name.equals(rname) && rname.length() > 0){
			nameStr = name + "(" + rname + ")";
		}else if(name != null && name.length() != 0){
			nameStr = name;
		}else if(rname != null && rname.length() > 0){
			nameStr = rname;
		}else{
			nameStr = context.getString(RR.string.xxxxxx_unknow_name);
		}
		typeTV.setText(subject);
		nameTV.setText(nameStr);
		contentTV.setText(content);
		timeTV.setText(Vellania.getExpertiseFormatTime(context, time));
		
		if(imageLoader != null){
			loadAvatar(imageLoader, avatarIV, headUrl);
		}
		view.setTag(Integer.valueOf(id));
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with a null parent means the layout_ attributes on the item's root element are
		// not applied.
		View view = inflater.inflate(RR.layout.recommend_listitem, null);
		return view;
	}

}
