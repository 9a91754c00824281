/*
 * Binds rows of the circle notification table to recommend_listitem views. Column indexes are
 * looked up once from the cursor given to the constructor, so later cursors must keep the same
 * columns. Each row's type picks the heading, whether the agree button shows, and whether the
 * avatar is the friend's or the circle's. Taps on the button report the row's _id through
 * RecommendClickCallback.
 */
package com.vellania.circlemodel;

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
import com.vellania.engine.Vellania;

public class RecommendAdapter extends CursorAdapter {

	/**
	 * 初始化recommend表的列索引
	 */
	int idColumn = -1;

	int fdidColumn = -1;

	int nameColumn = -1;
	int rnameColumn = -1;
	int contentColumn = -1;
	int timeColumn = -1;
	int typeColumn = -1;
	int isRequestedColumn = -1;
	int circleIdColumn = -1;
	/**
	 * Optional; while it is null, no avatars are loaded.
	 */
	AsyncImageLoader avatarLoader = null;
	
	/**
	 * One listener shared by all rows; it reads the row id from the clicked view's tag.
	 */
	View.OnClickListener itemClickListener = new RecommendClickListener(this);
	/**
	 * Null until setClickCallback is called; button taps are ignored while it is unset.
	 */
	RecommendClickCallback clickCallback = null;
	
	public void setClickCallback(RecommendClickCallback callback) {
		clickCallback = callback;
	}
	
	public RecommendAdapter(Context context, Cursor cursor,
			AsyncImageLoader asyncImageLoader) {
		super(context, cursor);
		idColumn = cursor
				.getColumnIndex("_id");
		fdidColumn = cursor
				.getColumnIndex("fdid");
		nameColumn = cursor
				.getColumnIndex("name");
		rnameColumn = cursor
				.getColumnIndex("rname");
		contentColumn = cursor
				.getColumnIndex("content");
		timeColumn = cursor
				.getColumnIndex("time");
		typeColumn = cursor
				.getColumnIndex("type");
		circleIdColumn = cursor
				.getColumnIndex("circleid");
		isRequestedColumn = cursor
				.getColumnIndex("isrequested");
		this.avatarLoader = asyncImageLoader;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		int id = cursor.getInt(idColumn);
		String fdid = cursor.getString(fdidColumn);
		//可能为空
		String name = cursor.getString(nameColumn);
		String rname = cursor.getString(rnameColumn);
		String content = cursor.getString(contentColumn);
		long time = cursor.getLong(timeColumn);
		int type = cursor.getInt(typeColumn);
		int isRequested = cursor.getInt(isRequestedColumn);
		String circleId = cursor.getString(circleIdColumn);
		TextView typeTV = (TextView) view
				.findViewById(RR.id.recommend_type_tv);
		TextView timeTV = (TextView) view
				.findViewById(RR.id.recommend_time_tv);
		TextView nameTV = (TextView) view
				.findViewById(RR.id.recommend_name_tv);
		TextView contentTV = (TextView) view
				.findViewById(RR.id.recommend_content_tv);
		ImageView avatarIV = (ImageView) view
				.findViewById(RR.id.recommend_avatar_iv);

		String pid = Vellania.GetPartnersID(context);
		String avatarPath = null;

		TextView clickTV = (TextView) view
				.findViewById(RR.id.recommend_click_tv);
		// The row id tagged here is what RecommendClickListener passes on.
		clickTV.setTag(id);
		//请求好友
		if (type == 10053) {
			// Type 10053 is the only type with a clickable button, and its avatar comes from the
			// sender's fdid instead of circleId.
			clickTV.setOnClickListener(itemClickListener);
			clickTV.setVisibility(View.VISIBLE);
			typeTV.setText(RR.string.circle_notification_request_title);
			clickTV.setText(RR.string.friends_show_agree);
			avatarPath = Vellania.getFriendsAvatar(fdid, pid);
			// A row already marked by RecommendDao.markRequested (isrequested 1) hides its button.
			if (isRequested == 1) {
				clickTV.setVisibility(View.GONE);
			}else{
				clickTV.setVisibility(View.VISIBLE);
				clickTV.setBackgroundResource(RR.drawable.general_button5);
			}
		// 圈子邀请
		} else if (type == 10054) {
			typeTV.setText(RR.string.circle_notification_invite_title);
			clickTV.setVisibility(View.GONE);
			avatarPath = Vellania.getCircleAvatar(circleId, pid);
		// 同意加入圈子
		} else if (type == 10055) {
			clickTV.setVisibility(View.GONE);
			typeTV.setText(RR.string.circle_notification_agree_title);
			avatarPath = Vellania.getCircleAvatar(circleId, pid);
		// 其他圈子通知
		} else if (type == 10056) {
			clickTV.setVisibility(View.GONE);
			typeTV.setText(RR.string.circle_notification_title);
			avatarPath = Vellania.getCircleAvatar(circleId, pid);
		} else {
			// Other types get no button and no avatar path, so no avatar load starts.
			clickTV.setVisibility(View.GONE);
		}

		// A name x with a different, non-empty rname y shows as x(y); a null name falls back to
		// rname, then to the unknown-name string.
		if(name != null && rname != null && !name.equals(rname) && rname.length()>0){
			name = name+"("+rname+")";
		}else if(name == null || name.length() == 0){
			if(rname != null && rname.length() > 0){
				name = rname;
			}else{
				name = context.getString(RR.string.xxxxxx_unknow_name);
			}
		}
		nameTV.setText(name);
		contentTV.setText(content);
		timeTV.setText(Vellania.getShortFormatTime(context, time));
		// The avatar loads only when a loader was given and the type branch chose a path.
		if (avatarLoader != null && avatarPath != null) {
			AsyncImageHelper.setAsyncImage(avatarLoader, avatarIV,
					avatarPath);
		}
		// The whole row is tagged with its _id as well.
		view.setTag(id);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Inflated without a parent; bindView fills in the content.
		return LayoutInflater.from(context).inflate(
				RR.layout.recommend_listitem, null);
	}

}
