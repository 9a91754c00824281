/*
 * Binds friend list cursor rows to contact item views for the friend selection activity and gives
 * fast-scroll positions for sections. Each row reads name, friend id, index code and blacklist
 * flag by column name. It sets the checkbox from the activity's member maps, attaches click
 * listeners, starts an avatar load and, in pinyin sort mode, shows a catalog header on the first
 * row of each index group.
 */
package com.vellania.friendsmodel;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.Vellania;

import java.util.Locale;

class ContactCursorAdapter extends CursorAdapter implements SectionIndexer { 
	/**
	 * Supplies view type, list mode, member maps and the query helper; the listeners built here
	 * reach the activity through this field.
	 */
	final VellaniaSelectFriendActivity activity;

	public ContactCursorAdapter(VellaniaSelectFriendActivity activity, Context context, Cursor cursor, boolean autoRequery) {
		super(context, cursor, autoRequery);
		this.activity = activity;
	}

	/**
	 * 填充视图，Cursor游标指向当前准备显示的数据项
	 */
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TextView name = (TextView) view.findViewById(RR.id.contactitem_nick);
		ImageView avatar = (ImageView) view.findViewById(RR.id.contactitem_avatar_iv);
		View opt = view.findViewById(RR.id.contactitem_iv_arrow);
		CheckBox cb = (CheckBox) view.findViewById(RR.id.contactitem_select_cb);
		TextView tvCatalog = (TextView) view.findViewById(RR.id.contactitem_catalog);
		ImageView blacklistTag = (ImageView) view.findViewById(RR.id.contactitem_blacklist_tag);
		ImageView newTag = (ImageView) view.findViewById(RR.id.contactitem_new);
		int showNameColumn = cursor.getColumnIndex("friendlist_showname");
		int fdIdColumn = cursor.getColumnIndex("friendlist_friendouid"); 
		int indexCodeColumn = cursor.getColumnIndex("friendlist_index");
		int ifBlackColumn = cursor.getColumnIndex("friendlist_ifblack"); 
		String showName = null;
		String userId = null;
		// Fallbacks for null columns: index code 35 and not blacklisted. A null friend id leaves
		// the default head icon in place.
		int indexCode = 35;
		int isBlack = 0;
		if(!cursor.isNull(showNameColumn)) {
			showName = cursor.getString(showNameColumn);
		}
		if(!cursor.isNull(fdIdColumn)) {
			userId = cursor.getString(fdIdColumn);
		}
		if(!cursor.isNull(indexCodeColumn)) {
			indexCode = cursor.getInt(indexCodeColumn);
		}
		if(!cursor.isNull(ifBlackColumn)) {
			isBlack = cursor.getInt(ifBlackColumn);
		}
		newTag.setVisibility(View.GONE);
		blacklistTag.setVisibility(isBlack == 1 ? View.VISIBLE : View.GONE);
		// View type codeEight hides the checkbox; codeOne checks it against preselectedMembers and
		// any other type against selectedMembers, both keyed by friend id.
		if(activity.viewType == FriendsHelper.codeEight)
		{
			cb.setVisibility(View.GONE);
		}
		else if(activity.viewType == FriendsHelper.codeOne)
		{
			if(activity.preselectedMembers.containsKey(userId)) {
				cb.setChecked(true);
			} else {
				cb.setChecked(false);
			}
		} else {
			if(activity.selectedMembers.containsKey(userId)) {
				cb.setChecked(true);
			} else {
				cb.setChecked(false);
			}
		}
		avatar.setOnClickListener(new AvatarClickListener(this, avatar));
		// The arrow carries the user id as its own tag, but NameClickListener reads the id from
		// the avatar's tag.
		opt.setTag(userId);
		opt.setOnClickListener(new NameClickListener(this, avatar));

		name.setText(showName);
		view.setTag(new String[]{userId, showName});
		avatar.setImageDrawable(null);
		if(userId != null) {
			String avatarUrl = Vellania.getFriendsAvatar(userId, Vellania.GetPartnersID(context));
			// The tag is set before the load so AvatarImageCallback can match it against the
			// returned URL. A non-null immediate result is shown at once; otherwise the default
			// icon shows until the callback replaces it.
			avatar.setTag(userId);
			Drawable drawable = VellaniaSelectFriendActivity.mAsyncImageLoader.loadDrawable(
					context,
					avatarUrl,
					new AvatarImageCallback(this, avatar));

			if (drawable != null) {
				avatar.setImageDrawable(drawable);
				avatar.setBackgroundDrawable(null);
			}
			else {
				avatar.setImageDrawable(null);
				avatar.setBackgroundResource(RR.drawable.general_default_head_icon);
			}
		}
		else {
			avatar.setImageDrawable(null);
			avatar.setBackgroundResource(RR.drawable.general_default_head_icon);
		}

		if (activity.listMode == FriendsListStorage.SORT_PINYIN) {
			// 只有在排序模式为PINGYIN时，才通过cursor显示出TAB
			// 否则不显示TAB
			int currentPos = cursor.getPosition();
			// The index code is narrowed to one byte and turned into a one-character string, which
			// is upper-cased for display.
			byte catalog = Integer.valueOf(indexCode).byteValue();
			String currCatalog = CommonClass.bytes2String(new byte[]{catalog});

			if(currentPos == 0) {
				// 第一行，直接显示这个catalog
				tvCatalog.setVisibility(View.VISIBLE);
				tvCatalog.setText(currCatalog.toUpperCase(Locale.getDefault()));
			}
			else {
				// 不是第一行，我们需要和上一行比较一下
				cursor.moveToPosition(currentPos - 1);
				catalog = Integer.valueOf(cursor.getInt(indexCodeColumn)).byteValue();
				String previousCatalog = CommonClass.bytes2String(new byte[]{catalog});
				if(currCatalog.equals(previousCatalog)) {
					tvCatalog.setVisibility(View.GONE);
				}
				else {
					tvCatalog.setVisibility(View.VISIBLE);
					tvCatalog.setText(currCatalog.toUpperCase(Locale.getDefault()));
				}
			}
		}
		else {
			tvCatalog.setVisibility(View.GONE);
		}
	}

	@Override
	public int getPositionForSection(int section) {
		// Delegates to the query helper's countIndexBelow with the section number.
		return activity.queryHelper.countIndexBelow(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return View.inflate(context, RR.layout.contact_item, null);
	}
}
