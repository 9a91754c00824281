/*
 * Binds rows of a message-center cursor to item views inflated from engine_messagecenter_itemview.
 * bindView reads columns by name and replaces SQL NULL with defaults. It then fills the row's
 * title, secondary text, async icon, unread badge, time label and notification indicator. The row
 * id is stored as the view's tag, and each bound row gets a fade-in animation.
 */
package com.vellania.engine;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.notify.VellaniaNotifyConfig;

class MessageCenterCursorAdapter extends CursorAdapter {
	final VellaniaMessageCenter messageCenter;

	MessageCenterCursorAdapter(VellaniaMessageCenter messagecenter,
			Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
		this.messageCenter = messagecenter;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		int title_idx = cursor.getColumnIndex("title");
		int id_idx = cursor.getColumnIndex("_id");
		int sub_title_idx = cursor.getColumnIndex("imageurl");
		int another_title_idx = cursor.getColumnIndex("anothertitle");
		int new_msg_idx = cursor.getColumnIndex("count");
		int time_idx = cursor.getColumnIndex("time");
		int notify_idx = cursor.getColumnIndex("notification");
		// NULL fallbacks: the title becomes empty, the image URL and secondary text become null,
		// and count, id, time and notification become 0.
		String strTitle = (cursor.isNull(title_idx)) ? ""
				: cursor.getString(title_idx);
		String imageUrl = (cursor.isNull(sub_title_idx)) ? null : cursor
				.getString(sub_title_idx);
		int msgCount = (cursor.isNull(new_msg_idx)) ? 0 : cursor
				.getInt(new_msg_idx);
		long id = (cursor.isNull(id_idx)) ? 0 : cursor.getInt(id_idx);
		String anotherTitle = (cursor.isNull(another_title_idx)) ? null
				: cursor.getString(another_title_idx);
		long time = (cursor.isNull(time_idx)) ? 0 : cursor.getLong(time_idx);
		int notification = (cursor.isNull(notify_idx)) ? 0 : cursor
				.getInt(notify_idx);

		view.findViewById(RR.id.LL_Top_Footer).setVisibility(
				View.VISIBLE);

		TextView tvTitle = (TextView) view
				.findViewById(RR.id.TV_MainText);
		TextView tvMain = (TextView) view
				.findViewById(RR.id.TV_MainContent);
		ImageView ivCount = (ImageView) view
				.findViewById(RR.id.IV_Msg_Count);
		ImageView ivIcon = (ImageView) view
				.findViewById(RR.id.IV_Icon);

		TextView tvTime = (TextView) view
				.findViewById(RR.id.main_info_time_tv);

		// A time of 0 or less, including a NULL column, hides the label instead of formatting it.
		if (time > 0) {
			tvTime.setVisibility(View.VISIBLE);
			tvTime.setText(Vellania.getShortFormatTime(context, time));
		} else {
			tvTime.setVisibility(View.GONE);
		}

		// List rows are recycled, so the icon is cleared first. Without this, a row with no image
		// URL, or one still loading, would show the previous row's icon.
		ivIcon.setImageDrawable(null);
		if (imageUrl != null)
			ImageViewLoader.setAsyncImage(
					VellaniaMessageCenter.mAsyncImageLoader, ivIcon, imageUrl);
		// If the mood-text conversion throws, the raw secondary text is shown instead.
		try {
			tvMain.setText(messageCenter.moodWord2Image
					.MoodText2Image(anotherTitle));
		} catch (Exception e) {
			tvMain.setText(anotherTitle);
		}

		tvTitle.setText(strTitle);
		if (msgCount > 0) {
			ivCount.setVisibility(View.VISIBLE);
			// MESSAGECOUNT_NEW shows the new-friend icon instead of a number. Any other positive
			// count is drawn by CommonClass.getMsgCountBitmap. A count of 0 or less makes the
			// badge INVISIBLE, so the row keeps its spacing.
			if (msgCount == VellaniaNotifyConfig.MESSAGECOUNT_NEW) {
				ivCount.setImageResource(RR.drawable.friend_new_icon);
			} else {
				CommonClass.getMsgCountBitmap(context, ivCount, msgCount);
			}
		} else {
			ivCount.setVisibility(View.INVISIBLE);
		}

		// Only a value of exactly 1 shows the indicator; 0 and every other value hide it.
		view.findViewById(RR.id.IV_Msg_Enable).setVisibility(
				(notification == 1) ? View.VISIBLE : View.GONE);

		view.setTag(id);
		// The animation is set again on every bind, so recycled rows also fade in.
		view.setAnimation(AnimationUtils.loadAnimation(context,
				RR.anim.vellania_push_alpha_in));
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup pViewGroup) {
		// With a null parent, the root's layout_ attributes from the XML are not applied; bindView
		// fills the content afterwards.
		View mView = LayoutInflater.from(context).inflate(
				RR.layout.engine_messagecenter_itemview, null);

		return mView;
	}

}
