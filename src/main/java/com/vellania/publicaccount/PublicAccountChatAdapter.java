package com.vellania.publicaccount;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.chatmodel.ChatImageHelper;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.Vellania;

/**
 * Rows of one public account chat, drawn with the chatting_item layout: rows sent by this user on
 * the right, the account's rows on the left. A long press on a photo, or on this user's failed text,
 * opens its menu.
 */
public class PublicAccountChatAdapter extends CursorAdapter {
	final PublicAccountChatView chatView;
	AsyncImageLoader imageLoader = null;

	public PublicAccountChatAdapter(PublicAccountChatView chatView, Cursor cursor, AsyncImageLoader loader) {
		super(chatView, cursor);
		this.chatView = chatView;
		this.imageLoader = loader;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return View.inflate(context, RR.layout.chatting_item, null);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		long msgId = cursor.getLong(cursor.getColumnIndex("_id"));
		String fdid = cursor.getString(cursor.getColumnIndex("fdid"));
		int type = cursor.getInt(cursor.getColumnIndex("type"));
		int state = cursor.getInt(cursor.getColumnIndex("state"));
		String content = cursor.getString(cursor.getColumnIndex("content"));
		boolean mine = fdid != null && fdid.equals(chatView.myVellaniaId);
		boolean photo = type == PublicAccountChatStorage.TYPE_PHOTO;

		TextView time = (TextView) view.findViewById(RR.id.chatting_time_tv);
		time.setText(CommonClass.getStrdatemonthdaysecond(cursor.getLong(cursor.getColumnIndex("time"))));
		view.findViewById(RR.id.chatting_tips_tv).setVisibility(View.GONE);
		view.findViewById(RR.id.chatting_user_tv).setVisibility(View.GONE);
		view.findViewById(RR.id.chatting_from_ll).setVisibility(mine ? View.GONE : View.VISIBLE);
		view.findViewById(RR.id.chatting_to_ll).setVisibility(mine ? View.VISIBLE : View.GONE);

		ImageView image;
		String url;
		if (mine) {
			view.findViewById(RR.id.chatting_to_msg_ll).setVisibility(photo ? View.GONE : View.VISIBLE);
			view.findViewById(RR.id.chatting_to_pic_ll).setVisibility(photo ? View.VISIBLE : View.GONE);
			view.findViewById(RR.id.chatting_to_voice_ll).setVisibility(View.GONE);
			TextView text = (TextView) view.findViewById(RR.id.chatting_to_msg_content_itv);
			text.setText(content);
			int sending = state == PublicAccountChatStorage.STATE_SENDING ? View.VISIBLE : View.GONE;
			int failed = state == PublicAccountChatStorage.STATE_SEND_FAILED ? View.VISIBLE : View.GONE;
			text.setOnLongClickListener(failed == View.VISIBLE ? new MsgLongClickListener(this, content, msgId, type) : null);
			view.findViewById(photo ? RR.id.uploading_to_pb : RR.id.chatting_to_msg_uploading_pb).setVisibility(sending);
			view.findViewById(photo ? RR.id.chatting_to_state_iv : RR.id.chatting_to_msg_state_iv).setVisibility(failed);
			image = (ImageView) view.findViewById(RR.id.chatting_to_content_iv);
			url = content + ".thumb";
		} else {
			view.findViewById(RR.id.chatting_content_itv).setVisibility(photo ? View.GONE : View.VISIBLE);
			view.findViewById(RR.id.chatting_from_pic_ll).setVisibility(photo ? View.VISIBLE : View.GONE);
			view.findViewById(RR.id.chatting_from_voice_ll).setVisibility(View.GONE);
			view.findViewById(RR.id.chatting_from_invite_ll).setVisibility(View.GONE);
			((TextView) view.findViewById(RR.id.chatting_content_itv)).setText(content);
			image = (ImageView) view.findViewById(RR.id.chatting_content_iv);
			url = Vellania.getPublicAccountMsgPic(content, 150);
		}
		if (photo) {
			ChatImageHelper.setAsyncImageIfLoaded(imageLoader, image, url);
			image.setOnLongClickListener(new MsgLongClickListener(this, url, msgId, type));
		}
	}

	/**
	 * Text menu: resend this user's text that failed (picName is the text). Photo menu: delete,
	 * then resend for this user's photo that failed, or load again for the account's photo.
	 * picName is the url the photo's view is tagged with.
	 */
	void showMessageMenu(Context context, String picName, long msgId, int type) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(RR.string.settings_netstat_source_self);
		if (type == PublicAccountChatStorage.TYPE_TEXT) {
			dialog.setItems(new String[] { context.getString(RR.string.chatting_long_click_menu_resend_msg_img) },
					new FailedTextListener(chatView, msgId, picName));
		} else {
			boolean isServerPic = !picName.endsWith(".thumb");
			String[] menu = new String[] {
					context.getString(RR.string.chatting_long_click_menu_delete_img),
					context.getString(isServerPic ? RR.string.chatting_long_click_menu_rerecive
							: RR.string.chatting_long_click_menu_resend_msg_img) };
			ImageView imageView = (ImageView) chatView.findViewById(RR.id.chatting_history_lv).findViewWithTag(picName);
			dialog.setItems(menu, new MsgPicDialogListener(this, isServerPic,
					PublicAccountChatStorage.getInstance(context), msgId, imageView));
		}
		dialog.show();
	}

	/**
	 * Loads the account's photo again and clears its failed or unread state.
	 */
	void loadMessageImage(ImageView imageView, String url, long msgId, PublicAccountChatStorage store) {
		if (imageView != null) {
			ChatImageHelper.setAsyncImage(imageLoader, imageView, url);
		}
		store.updateState(msgId, PublicAccountChatStorage.STATE_NORMAL);
	}
}
