/*
 * Binds rows of the stranger session cursor to list items: sender name, latest message, short
 * time, avatar and unread badge. newView only inflates the item layout. bindView reads each column
 * with a fallback for nulls and fills the views, converting mood words when a converter is given.
 * A null avatar loader skips avatar loading, and a null mood converter shows the raw text.
 */
package com.vellania.chatmodel;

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
import com.vellania.core.CommonClass;
import com.vellania.core.MoodWord2Image;
import com.vellania.engine.Vellania;

public class StrangerMessageAdapter extends CursorAdapter {
	AsyncImageLoader avatarLoader = null;
	MoodWord2Image moodConverter = null;

	public StrangerMessageAdapter(Context context, Cursor cursor,
			AsyncImageLoader avatarLoader, MoodWord2Image moodConverter) {
		super(context, cursor);
		this.moodConverter = moodConverter;
		this.avatarLoader = avatarLoader;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// Column indexes are looked up by name on every bind, so the cursor must include all six
		// columns.
		int sessionIdIndex = cursor.getColumnIndex("sessionid");
		int newMessageIndex = cursor.getColumnIndex("newmessage");
		int newMessageTimeIndex = cursor.getColumnIndex("newmessagetime");
		int sessionNameIndex = cursor.getColumnIndex("sessionname");
		int unreadCountIndex = cursor.getColumnIndex("unreadcount");
		int userFdIdIndex = cursor.getColumnIndex("userfdid");

		// Null columns fall back to -1 for the id, time and count, an empty string for text, and
		// null for the user id. An unread count of -1 hides the badge below.
		long sessionId = cursor.isNull(sessionIdIndex) ? -1L : cursor
				.getLong(sessionIdIndex);
		String newMessage = cursor.isNull(newMessageIndex) ? ""
				: cursor.getString(newMessageIndex);
		long newMessageTime = cursor.isNull(newMessageTimeIndex) ? -1L
				: cursor.getLong(newMessageTimeIndex);
		String sessionName = cursor.isNull(sessionNameIndex) ? ""
				: cursor.getString(sessionNameIndex);
		int unreadCount = cursor.isNull(unreadCountIndex) ? -1 : cursor
				.getInt(unreadCountIndex);
		String userFdId = cursor.isNull(userFdIdIndex) ? null : cursor
				.getString(userFdIdIndex);

		ImageView avatarImageView = (ImageView) view
				.findViewById(RR.id.stranger_message_item_avatar_iv);
		TextView nickTextView = (TextView) view
				.findViewById(RR.id.stranger_message_item_nick);
		TextView signatureTextView = (TextView) view
				.findViewById(RR.id.stranger_message_item_signature);
		TextView timeTextView = (TextView) view
				.findViewById(RR.id.stranger_message_item_time);
		ImageView unreadIcon = (ImageView) view
				.findViewById(RR.id.stranger_message_item_msg_count);

		// The time goes through getShortFormatTime even when it fell back to -1.
		String timeText = Vellania.getShortFormatTime(context, newMessageTime);
		nickTextView.setText(sessionName);
		timeTextView.setText(timeText);

		if (this.moodConverter != null)
			signatureTextView.setText(this.moodConverter
					.MoodText2Image(newMessage));
		else {
			signatureTextView.setText(newMessage);
		}
		// An avatar is requested only when there is a loader and a non-empty user id. The avatar
		// string is built from that id and the context's partner id.
		if ((this.avatarLoader != null) && (userFdId != null)
				&& (userFdId.length() > 0)) {
			String avatar = Vellania.getFriendsAvatar(userFdId,
					Vellania.GetPartnersID(context));
			ChatImageHelper.setAsyncImageIfLoaded(this.avatarLoader,
					avatarImageView, avatar);
		}
		// Counts above zero show the badge drawn by getMsgCountBitmap; zero, negative or null
		// counts hide it.
		if (unreadCount > 0) {
			unreadIcon.setVisibility(View.VISIBLE);
			CommonClass.getMsgCountBitmap(context, unreadIcon, unreadCount);
		} else {
			unreadIcon.setVisibility(View.GONE);
		}
		// The row tag holds the session id as a Long, or -1 when the column was null.
		view.setTag(Long.valueOf(sessionId));
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent view; bindView fills in the content afterwards.
		View view = inflater.inflate(
				RR.layout.stranger_message_listitem_view, null);
		return view;
	}
}
