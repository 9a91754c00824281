/*
 * Binds rows of a recommendation cursor to list items. The constructor looks up column positions
 * once, newView inflates the item layout, and bindView fills in subject, name, content, formatted
 * time, avatar and an optional source icon for each row. The avatar URL is built from the row's
 * fdid, and each item view is tagged with the row's _id.
 */
package com.vellania.friendsmodel;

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
import com.vellania.dynamic.RichTextUtil;
import com.vellania.engine.Vellania;

/**推荐专家  适配器**/
public class RecommendAdapter extends CursorAdapter {
	
	/**
	 * Column positions resolved in the constructor from the first cursor; a cursor given later
	 * through changeCursor must have the same column layout, and getColumnIndex gives -1 for a
	 * missing column.
	 */
	int fdidColumn = -1;
	int nameColumn = -1;
	int rnameColumn = -1;
	int contentColumn = -1;
	int subjectColumn=-1; 
	int timeColumn=-1;
	int idColumn=-1;
	int typeColumn=-1;
	int userfromColumn=-1;
	AsyncImageLoader avatarLoader = null;
	
	public RecommendAdapter(Context context, Cursor c,AsyncImageLoader avatarLoader) {
		
		super(context, c);
		
		idColumn = c.getColumnIndex("_id"); 
		fdidColumn = c.getColumnIndex("fdid"); 
		nameColumn = c.getColumnIndex("name");
		rnameColumn = c.getColumnIndex("rname");
		contentColumn = c.getColumnIndex("content");
		subjectColumn = c.getColumnIndex("subject");
		timeColumn = c.getColumnIndex("time");
		typeColumn = c.getColumnIndex("type");
		userfromColumn=c.getColumnIndex("userfrom");
		
		this.avatarLoader=avatarLoader;
	}
	
	/**
	 * 	每次绑定列表项
	 */
	@Override
	public void bindView(View view, Context context, Cursor cursor) //cursor 取数据库中指向的当前数据行
	{

		int id = cursor.getInt(idColumn);
		String fdid = cursor.getString(fdidColumn);
		String name = cursor.getString(nameColumn);
		String rname = cursor.getString(rnameColumn);
		String content = cursor.getString(contentColumn);
		String subject=cursor.getString(subjectColumn);
		long time = cursor.getLong(timeColumn);
		String userfrom=cursor.getString(userfromColumn);
	
		String fullAvatarURL = Vellania.getFriendsAvatar(fdid, Vellania.GetPartnersID(context)) ;
		
		TextView tvType = (TextView)view.findViewById(RR.id.recommend_type_tv);
		TextView tvTime = (TextView)view.findViewById(RR.id.recommend_time_tv);
		TextView tvName = (TextView)view.findViewById(RR.id.recommend_name_tv);
		TextView tvContent= (TextView)view.findViewById(RR.id.recommend_content_tv);
		ImageView ivAvatar = (ImageView)view.findViewById(RR.id.recommend_avatar_iv);
		ImageView ivSoftware = (ImageView)view.findViewById(RR.id.recommend_software_iv);
		TextView tvClick = (TextView)view.findViewById(RR.id.recommend_click_tv);
		
		// The click label is hidden for every row.
		tvClick.setVisibility(View.GONE);
		
		// Shown name is name plus rname in brackets when both exist and differ, e.g. Li and Wang
		// give Li(Wang); with no name it falls back to rname, then to the unknown-name string.
		String friendRemark = name;
		
		if(name != null && rname != null && !name.equals(rname) && rname.length() > 0)
			friendRemark += "(" + rname + ")";
		else if(friendRemark == null || friendRemark.length() == 0)
			friendRemark = (rname != null && rname.length() > 0) ? rname : context.getString(RR.string.xxxxxx_unknow_name) ;
		
		tvType.setText(subject);
		tvName.setText(friendRemark);
		
		tvContent.setText(content);
		
		tvTime.setText(Vellania.getExpertiseFormatTime(context, time));
		
		FriendsHelper.setAsyncImage(avatarLoader,ivAvatar,fullAvatarURL);
	
	
		// The source icon appears only for a non-empty userfrom; item views are reused, so it is
		// hidden explicitly otherwise.
		if(userfrom!=null && userfrom.length()>0){
			ivSoftware.setVisibility(View.VISIBLE);
			RichTextUtil.showClickableImage(context,avatarLoader,ivSoftware,userfrom);

		}else{
			ivSoftware.setVisibility(View.GONE);
		}
		

		// The tag holds the row's _id as an Integer.
		view.setTag(Integer.valueOf(id));
	}

	/**
	 * 	新生成列表项
	 */
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		
		LayoutInflater mInflater = LayoutInflater.from(context);
		
		// Inflating with a null parent means the root layout parameters of the item layout are not
		// applied against the list.
		View NewView = mInflater.inflate(RR.layout.recommend_listitem, null);
	
		
		return NewView;
	}



}
