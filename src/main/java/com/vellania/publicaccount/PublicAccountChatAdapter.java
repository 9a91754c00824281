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
import com.vellania.engine.EngineLog;
import com.vellania.engine.Vellania;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows of one public account chat, drawn with the publicaccount_chatting_item layout (chatting_item
 * and the news views): rows sent by this user on the right, the account's rows on the left, its news
 * as news. A long press on a photo, or on this user's failed text, opens its menu.
 */
public class PublicAccountChatAdapter extends CursorAdapter {
	final PublicAccountChatView chatView;
	AsyncImageLoader imageLoader = null;
	/** Each detail row of the multi news view, its title and its picture: the news' second to fourth items. */
	static final int[][] NEWS_DETAIL_ROWS = {
			{ RR.id.publicaccountchatting_detail_top, RR.id.publicaccountchatting_detail_top_tv, RR.id.publicaccountchatting_detail_top_iv },
			{ RR.id.publicaccountchatting_detail_middle, RR.id.publicaccountchatting_detail_middle_tv, RR.id.publicaccountchatting_detail_middle_iv },
			{ RR.id.publicaccountchatting_detail_bottom, RR.id.publicaccountchatting_detail_bottom_tv, RR.id.publicaccountchatting_detail_bottom_iv } };

	public PublicAccountChatAdapter(PublicAccountChatView chatView, Cursor cursor, AsyncImageLoader loader) {
		super(chatView, cursor);
		this.chatView = chatView;
		this.imageLoader = loader;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Every row inflates the full item layout, and bindView sets each part's visibility,
		// because a recycled view may still show another row's parts.
		return View.inflate(context, RR.layout.publicaccount_chatting_item, null);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		long msgId = cursor.getLong(cursor.getColumnIndex("_id"));
		String fdid = cursor.getString(cursor.getColumnIndex("fdid"));
		int type = cursor.getInt(cursor.getColumnIndex("type"));
		int state = cursor.getInt(cursor.getColumnIndex("state"));
		String content = cursor.getString(cursor.getColumnIndex("content"));
		// A null fdid counts as the account's row, not this user's.
		boolean mine = fdid != null && fdid.equals(chatView.myVellaniaId);
		boolean photo = type == PublicAccountChatStorage.TYPE_PHOTO;
		boolean news = type == PublicAccountChatStorage.TYPE_VOICE;

		TextView time = (TextView) view.findViewById(RR.id.chatting_time_tv);
		time.setText(CommonClass.getStrdatemonthdaysecond(cursor.getLong(cursor.getColumnIndex("time"))));
		// The tips and user lines are never shown in this chat.
		view.findViewById(RR.id.chatting_tips_tv).setVisibility(View.GONE);
		view.findViewById(RR.id.chatting_user_tv).setVisibility(View.GONE);
		// The account's news hides the left bubble, so only the news views show.
		view.findViewById(RR.id.chatting_from_ll).setVisibility(mine || news ? View.GONE : View.VISIBLE);
		view.findViewById(RR.id.chatting_to_ll).setVisibility(mine ? View.VISIBLE : View.GONE);
		// Both news views start hidden so a recycled row keeps neither; bindNews shows the one it
		// fills.
		view.findViewById(RR.id.publicaccountchatting_type_single_content_view).setVisibility(View.GONE);
		view.findViewById(RR.id.publicaccountchatting_type_mutil_view).setVisibility(View.GONE);
		if (news) {
			bindNews(view, content);
		}

		ImageView image;
		String url;
		if (mine) {
			view.findViewById(RR.id.chatting_to_msg_ll).setVisibility(photo ? View.GONE : View.VISIBLE);
			view.findViewById(RR.id.chatting_to_pic_ll).setVisibility(photo ? View.VISIBLE : View.GONE);
			view.findViewById(RR.id.chatting_to_voice_ll).setVisibility(View.GONE);
			TextView text = (TextView) view.findViewById(RR.id.chatting_to_msg_content_itv);
			text.setText(content);
			// Both flags test the same state, so sending and failed are never VISIBLE together.
			int sending = state == PublicAccountChatStorage.STATE_SENDING ? View.VISIBLE : View.GONE;
			int failed = state == PublicAccountChatStorage.STATE_SEND_FAILED ? View.VISIBLE : View.GONE;
			// Set only on a failed text and cleared otherwise, since a recycled view may still
			// hold another row's listener.
			text.setOnLongClickListener(failed == View.VISIBLE ? new MsgLongClickListener(this, content, msgId, type) : null);
			// Photos and texts each have their own progress and state views.
			view.findViewById(photo ? RR.id.uploading_to_pb : RR.id.chatting_to_msg_uploading_pb).setVisibility(sending);
			view.findViewById(photo ? RR.id.chatting_to_state_iv : RR.id.chatting_to_msg_state_iv).setVisibility(failed);
			image = (ImageView) view.findViewById(RR.id.chatting_to_content_iv);
			// This user's photo is shown from its local thumbnail; showMessageMenu reads the
			// .thumb ending to tell it from the account's photo.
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
			// The menu gets this same url, both as the text of its .thumb test and as the tag of
			// the photo's view.
			image.setOnLongClickListener(new MsgLongClickListener(this, url, msgId, type));
		}
	}

	/**
	 * A news entry is stored as the JSON array of its items (NotifyDispatcher.onPublicAccountNews): one
	 * item shows in the single view with its title, picture and text; several in the multi view, the
	 * first with its picture and title on top, the next three in the detail rows.
	 */
	void bindNews(View view, String content) {
		try {
			// Content that is not a JSON array throws here, before either news view is shown, and
			// is only logged.
			JSONArray items = new JSONArray(content);
			// An empty array also goes to the multi view, where getJSONObject(0) throws and is
			// logged.
			if (items.length() == 1) {
				view.findViewById(RR.id.publicaccountchatting_type_single_content_view).setVisibility(View.VISIBLE);
				bindNewsItem(view, items.getJSONObject(0), RR.id.publicaccountchatting_single_title_tv,
						RR.id.publicaccountchatting_single_image_iv);
				((TextView) view.findViewById(RR.id.publicaccountchatting_single_news_tv))
						.setText(CommonClass.getJsonString(items.getJSONObject(0), "content"));
				return;
			}
			view.findViewById(RR.id.publicaccountchatting_type_mutil_view).setVisibility(View.VISIBLE);
			bindNewsItem(view, items.getJSONObject(0), RR.id.publicaccountchatting_top_image_info_tv,
					RR.id.publicaccountchatting_top_image_iv);
			for (int i = 0; i < NEWS_DETAIL_ROWS.length; i++) {
				// Row i shows item i + 1. With 3 items: the top and the first two rows show and
				// the third is gone. Items past the fourth are not shown.
				boolean shown = i + 1 < items.length();
				view.findViewById(NEWS_DETAIL_ROWS[i][0]).setVisibility(shown ? View.VISIBLE : View.GONE);
				if (shown) {
					bindNewsItem(view, items.getJSONObject(i + 1), NEWS_DETAIL_ROWS[i][1], NEWS_DETAIL_ROWS[i][2]);
				}
			}
		} catch (JSONException e) {
			EngineLog.redLog("PublicAccountChatAdapter", e.toString());
		}
	}

	/**
	 * One news item's title, and its picture through the image loader (an item without one clears the view).
	 */
	void bindNewsItem(View view, JSONObject item, int titleId, int imageId) {
		((TextView) view.findViewById(titleId)).setText(CommonClass.getJsonString(item, "title"));
		ChatImageHelper.setAsyncImage(imageLoader, (ImageView) view.findViewById(imageId),
				CommonClass.getJsonString(item, "image"));
	}

	/**
	 * Text menu: resend this user's text that failed (picName is the text). Photo menu: delete,
	 * then resend for this user's photo that failed, or load again for the account's photo.
	 * picName is the url the photo's view is tagged with.
	 */
	void showMessageMenu(Context context, String picName, long msgId, int type) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(RR.string.settings_netstat_source_self);
		// For a text, picName is the message text, passed on as the content to send again.
		if (type == PublicAccountChatStorage.TYPE_TEXT) {
			dialog.setItems(new String[] { context.getString(RR.string.chatting_long_click_menu_resend_msg_img) },
					new FailedTextListener(chatView, msgId, picName));
		} else {
			// This user's photo url ends in .thumb (see bindView), so any other url is taken as
			// the account's photo, to be loaded again.
			boolean isServerPic = !picName.endsWith(".thumb");
			String[] menu = new String[] {
					context.getString(RR.string.chatting_long_click_menu_delete_img),
					context.getString(isServerPic ? RR.string.chatting_long_click_menu_rerecive
							: RR.string.chatting_long_click_menu_resend_msg_img) };
			// Found by its url tag in the chat list; findViewWithTag gives null once the row has
			// scrolled away, which loadMessageImage allows for.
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
		// Null when the row is off screen; the stored state is updated anyway.
		if (imageView != null) {
			ChatImageHelper.setAsyncImage(imageLoader, imageView, url);
		}
		// Runs whether or not the view was found, so the row comes back without its failed or
		// unread mark.
		store.updateState(msgId, PublicAccountChatStorage.STATE_NORMAL);
	}
}
