/*
 * Fills each friend-battle row, using the cursor only for the row position; every displayed value
 * comes from the map at that index in the shared list QWUtil.mFRIENDRESULTLIST. Comments on a
 * battle are kept in that map as three parallel strings joined by QWUtil.mFenGe: the text, the
 * author name and the author key. setChildView splits these back into pairs of name and text
 * views. The comment button opens a DialogComment whose callback appends to those strings and
 * calls notifyDataSetChanged, so the row is rebuilt from the list. Photo and commenter-name taps
 * open PersonalInformation, while the comment button and the comment area first check the network
 * and otherwise show a message dialog.
 */
package com.vellania.questionwar.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellania.questionwar.R;
import com.vellania.questionwar.activity.FightChallengeLastTopicActivity;
import com.vellania.questionwar.activity.PersonalInformation;
import com.vellania.questionwar.util.MessageDialog;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.questionwar.util.Util;
import com.vellania.questionwar.widget.DialogComment;

public class BattleFriendItemAdapter extends CursorAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private Cursor mCursor;

	public BattleFriendItemAdapter(Context context, Cursor c,
			boolean autoRequery) {
		super(context, c, autoRequery);
		mContext = context;
		mCursor = c;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public void bindView(View itemView, Context context, Cursor cursor) {
		setChildView(itemView, cursor);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Inflates without a parent; the row is filled later, when the base adapter calls
		// bindView.
		final View view = mInflater.inflate(R.layout.battle_situation_item,
				null);
		return view;
	}

	/**
	 * Builds a new DialogComment on every call, giving it the row position and result id; the
	 * listener it reports to receives a position, an id and the comment text.
	 */
	public void showDialogComment(int position, String resultId,
			DialogComment.MyOnClickListener listener) {
		DialogComment mDialogComment = new DialogComment(mContext, position, resultId,
				listener);
		mDialogComment.show();
	}

	/**
	 * Appends one comment to the row's stored strings in step: the text goes into content,
	 * QWUtil.mUserName into commentname and QWUtil.mUserKey into fdid. Each is joined with
	 * QWUtil.mFenGe, or stored alone while the key is still null. Keeping the three strings at the
	 * same number of segments is what lets setChildView pair them by index. For example, content
	 * "good" plus comment "nice" becomes "good" + mFenGe + "nice".
	 */
	public void addComment(int position, String id, String comment) {
		String content = QWUtil.mFRIENDRESULTLIST.get(position).get("content");
		String commentname = QWUtil.mFRIENDRESULTLIST.get(position).get(
				"commentname");
		String fdid = QWUtil.mFRIENDRESULTLIST.get(position).get("fdid");
		if (content != null) {
			QWUtil.mFRIENDRESULTLIST.get(position).put("content",
					content + QWUtil.mFenGe + comment);
		} else {
			QWUtil.mFRIENDRESULTLIST.get(position).put("content", comment);
		}

		if (commentname != null) {
			QWUtil.mFRIENDRESULTLIST.get(position).put("commentname",
					commentname + QWUtil.mFenGe + QWUtil.mUserName);
		} else {
			QWUtil.mFRIENDRESULTLIST.get(position).put("commentname",
					QWUtil.mUserName);
		}

		if (fdid != null) {
			QWUtil.mFRIENDRESULTLIST.get(position).put("fdid",
					fdid + QWUtil.mFenGe + QWUtil.mUserKey);
		} else {
			QWUtil.mFRIENDRESULTLIST.get(position).put("fdid", QWUtil.mUserKey);
		}
		// Triggers a rebind of the visible rows, which rereads the updated map and rebuilds the
		// comment list.
		notifyDataSetChanged();
	}

	/**
	 * 对List中的item进行初始化
	 * 
	 * @param itemView
	 */
	public void setChildView(View itemView, Cursor cursor) {
		// The cursor position is the index into QWUtil.mFRIENDRESULTLIST, so the list must hold an
		// entry for every cursor row, in the same order, or get(mRecord) throws.
		final int mRecord = cursor.getPosition();
		final ImageView mImageViewPhoto1 = (ImageView) itemView
				.findViewById(R.id.iv_photo1);
		final ImageView mImageViewPhoto2 = (ImageView) itemView
				.findViewById(R.id.iv_photo2);
		final TextView mTextViewName1 = (TextView) itemView
				.findViewById(R.id.tv_name1);
		final TextView mTextViewName2 = (TextView) itemView
				.findViewById(R.id.tv_name2);
		final TextView mTextViewBattle = (TextView) itemView
				.findViewById(R.id.tv_battle);
		final TextView mTextViewTime = (TextView) itemView
				.findViewById(R.id.tv_time);
		final LinearLayout mLinearLayout = (LinearLayout) itemView
				.findViewById(R.id.ll_contentsayname);
		final TextView mTextViewSayname1 = (TextView) itemView
				.findViewById(R.id.tv_sayname1);
		final TextView mTextViewSayname2 = (TextView) itemView
				.findViewById(R.id.tv_sayname2);
		final TextView mTextViewTopictitle = (TextView) itemView
				.findViewById(R.id.tv_topictitle);
		final LinearLayout mLinearLayoutComment = (LinearLayout) itemView
				.findViewById(R.id.ll_comment);
		final TextView view = (TextView) itemView.findViewById(R.id.tv_new);
		final ImageView mButtonComment = (ImageView) itemView
				.findViewById(R.id.button_comment);

		String name1 = QWUtil.mFRIENDRESULTLIST.get(mRecord).get("username");// 用户名称
		String name2 = QWUtil.mFRIENDRESULTLIST.get(mRecord).get(
				"targetusername");
		String userkey1 = QWUtil.mFRIENDRESULTLIST.get(mRecord).get("userkey");// 头像唯一标示
		String userkey2 = QWUtil.mFRIENDRESULTLIST.get(mRecord).get(
				"targetuserkey");
		String result = QWUtil.mFRIENDRESULTLIST.get(mRecord).get("result");
		String topround = QWUtil.mFRIENDRESULTLIST.get(mRecord).get("topround");
		String comment1 = QWUtil.mFRIENDRESULTLIST.get(mRecord).get("comment1");
		String comment2 = QWUtil.mFRIENDRESULTLIST.get(mRecord).get("comment2");
		String content = QWUtil.mFRIENDRESULTLIST.get(mRecord).get("content");
		String commentname = QWUtil.mFRIENDRESULTLIST.get(mRecord).get(
				"commentname");
		String fdid = QWUtil.mFRIENDRESULTLIST.get(mRecord).get("fdid");
		String subject = QWUtil.mFRIENDRESULTLIST.get(mRecord).get("subject");
		String likeName = QWUtil.mFRIENDRESULTLIST.get(mRecord).get("likename");
		String id = QWUtil.mFRIENDRESULTLIST.get(mRecord).get("id");
		String resultid = QWUtil.mFRIENDRESULTLIST.get(mRecord)
				.get("resultid");
		String canClick = QWUtil.mFRIENDRESULTLIST.get(mRecord).get("canclick");

		mTextViewTopictitle.setText(subject);

		// A non-null content is taken to mean that commentname and fdid are also non-null, as
		// addComment(int, ...) sets all three together. The split arrays are then read in parallel
		// by index.
		if (content != null) {
			mLinearLayoutComment.setVisibility(View.VISIBLE);
			final String stringContent[] = content.split(QWUtil.mFenGe);
			final String stringCommentName[] = commentname.split(QWUtil.mFenGe);
			final String stringCommentFdid[] = fdid.split(QWUtil.mFenGe);
			addComment(mLinearLayoutComment, stringContent, stringCommentName,
					stringCommentFdid);
		} else {
			mLinearLayoutComment.setVisibility(View.GONE);
		}

		if (comment1 != null) {
			// Colors only the name black: with name1 "Tom" and comment1 "hi" the text is "Tom :
			// hi", and the span covers indexes 0 to 3.
			SpannableString ss = new SpannableString(name1 + " : " + comment1);
			ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, name1.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTextViewSayname1.setVisibility(View.VISIBLE);
			mTextViewSayname1.setText(ss);
		} else {
			mTextViewSayname1.setVisibility(View.GONE);
		}

		if (comment2 != null) {
			SpannableString ss = new SpannableString(name2 + " : " + comment2);
			ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, name2.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTextViewSayname2.setVisibility(View.VISIBLE);
			mTextViewSayname2.setText(ss);
		} else {
			mTextViewSayname2.setVisibility(View.GONE);
		}

		// endtime is stored as a decimal string; a missing or non-numeric value makes
		// Long.parseLong throw during binding.
		String time = QWUtil.getShortTime(Long.parseLong(QWUtil.mFRIENDRESULTLIST
						.get(mRecord).get("endtime")));
		mTextViewTime.setText(time);
		QWUtil.setImageByUrl(mContext, mImageViewPhoto1, userkey1);
		QWUtil.setImageByUrl(mContext, mImageViewPhoto2, userkey2);
		mButtonComment.setTag(mRecord);

		// The listener closes over this row's mRecord and resultid, and a new one is set on each
		// bind, so a recycled view never keeps an old row's values. When the dialog reports a
		// comment, addComment(position, ...) updates that row's list entry and triggers a rebind.
		mButtonComment.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (Util.isNetworkConnected(mContext)) {
					showDialogComment(mRecord, resultid,
							new DialogComment.MyOnClickListener() {

								@Override
								public void onClick(int position, String id,
										String comment) {
									addComment(position, id, comment);
								}
							});
				} else {
					new MessageDialog(mContext).ShowInfo("温馨提示",
							"网络连接失败，请稍后重试。");
				}
			}
		});

		// Opens the last-topic screen for this battle, passing resultid and the type "friend".
		mLinearLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (Util.isNetworkConnected(mContext)) {
					Intent intent = new Intent(mContext,
							FightChallengeLastTopicActivity.class);
					intent.putExtra("resultid", resultid);
					intent.putExtra("type", "friend");
					mContext.startActivity(intent);
				} else {
					new MessageDialog(mContext).ShowInfo("温馨提示",
							"网络连接失败，请稍后重试。");
				}
			}
		});
		
		// The key is kept as the view tag and read back in onClick, so a click uses the key from
		// the latest bind.
		mImageViewPhoto1.setTag(userkey1);
		mImageViewPhoto1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, PersonalInformation.class);
				intent.putExtra("userkey", v.getTag().toString());
				mContext.startActivity(intent);
			}
		});

		mImageViewPhoto2.setTag(userkey2);
		mImageViewPhoto2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, PersonalInformation.class);
				intent.putExtra("userkey", v.getTag().toString());
				mContext.startActivity(intent);
			}
		});
		StringBuilder stringBuilder = new StringBuilder();
		// Results "1" and "2" both show the round number followed by 回合; for example, topround "3"
		// gives "3回合". Any other value leaves mTextViewBattle unchanged, and result must be
		// non-null.
		if (result.equals("1")) {
			String text = stringBuilder.append(topround).append("回合").toString();
			mTextViewBattle.setText(text);
		} else if (result.equals("2")) {
			String text = stringBuilder.append(topround).append("回合").toString();
			mTextViewBattle.setText(text);
		}
		// Header names are looked up by user key here; the username fields read above only feed
		// the comment spans.
		QWUtil.setNameByUserkeyFromEngine(userkey1, mTextViewName1);
		QWUtil.setNameByUserkeyFromEngine(userkey2, mTextViewName2);
	}

	/**
	 * Rebuilds the comment area from the split arrays, with each index i giving a name view
	 * followed by a text view. stringCommentName and stringCommentFdid must have at least as many
	 * entries as stringContent, because they are read with the same i.
	 */
	public void addComment(LinearLayout layout, final String stringContent[],
			final String stringCommentName[], final String stringCommentFdid[]) {
		// Cleared first because the layout belongs to a recycled row and may still hold another
		// battle's comments.
		layout.removeAllViews();
		int length = stringContent.length;
		for (int i = 0; i < length; i++) {
			TextView textViewName = getTextView();
			textViewName.setText(stringCommentName[i] + ":");
			// The index is kept as the tag so that onClick can find the author's key at the same
			// position in stringCommentFdid.
			textViewName.setTag(i);
			textViewName.setTextColor(Color.BLUE);
			textViewName.setPadding(3, 3, 3, 3);
			// The size is converted from 10 dp to pixels, which is why the unit is
			// COMPLEX_UNIT_PX.
			textViewName.setTextSize(TypedValue.COMPLEX_UNIT_PX, QWUtil.dip2px(mContext, 10));
			textViewName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int position = Integer.parseInt(v.getTag().toString());
					String userkey = stringCommentFdid[position];
					Intent intent = new Intent();
					intent.setClass(mContext, PersonalInformation.class);
					intent.putExtra("userkey", userkey);
					mContext.startActivity(intent);
				}
			});

			// Gives press feedback: the name turns white on ACTION_DOWN and blue on any other
			// action. Returning false lets the click listener still receive the gesture.
			textViewName.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int action = event.getAction();
					if (action == MotionEvent.ACTION_DOWN) {
						((TextView) v).setTextColor(Color.WHITE);
					} else {
						((TextView) v).setTextColor(Color.BLUE);
					}
					return false;
				}
			});

			TextView textViewContent = getTextView();
			textViewContent.setTextColor(mContext.getResources().getColor(
					R.color.friendbattletextcolor));
			textViewContent.setText(stringContent[i]);
			textViewContent.setPadding(6, 0, 0, 0);
			layout.addView(textViewName);
			layout.addView(textViewContent);
		}
	}

	/**
	 * Shows the current user's new comment at once by inserting a name view and a text view at
	 * positions 0 and 1, above any existing comments. It makes the area visible if it was gone. By
	 * contrast, addComment(int, ...) appends to the end of the stored strings.
	 */
	public void addComment(LinearLayout layout, final String content) {
		if (layout.getVisibility() == View.GONE) {
			layout.setVisibility(View.VISIBLE);
		}
		TextView textViewName = getTextView();
		textViewName.setText(QWUtil.mUserName + ":");
		textViewName.setTextColor(Color.BLUE);
		textViewName.setPadding(3, 3, 3, 3);
		textViewName.setTextSize(TypedValue.COMPLEX_UNIT_PX, QWUtil.dip2px(mContext, 10));
		textViewName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the profile for QWUtil.mUserKey through QWUtil.goToIntent, passing the key
				// in a Bundle.
				Bundle bundle = new Bundle();
				bundle.putString("userkey", QWUtil.mUserKey);
				QWUtil.goToIntent(mContext, PersonalInformation.class, bundle);
			}
		});

		textViewName.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					((TextView) v).setTextColor(Color.WHITE);
				} else {
					((TextView) v).setTextColor(Color.BLUE);
				}
				return false;
			}
		});

		TextView textViewContent = getTextView();
		textViewContent.setText(content);
		textViewContent.setTextColor(mContext.getResources().getColor(
				R.color.friendbattletextcolor));
		textViewContent.setPadding(6, 0, 0, 0);
		layout.addView(textViewName, 0);
		layout.addView(textViewContent, 1);
		layout.invalidate();
	}

	/**
	 * Creates an unattached TextView that fills the parent's width and wraps its text height.
	 * LinearLayout params are used because each caller adds the view to a LinearLayout.
	 */
	public TextView getTextView() {
		TextView textView = new TextView(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(params);
		return textView;
	}
}
