/*
 * Fills circle list rows from a cursor: newView inflates an empty row, and bindView reads the
 * row's group fdid, name, description and member count. It then sets the title, the mood-converted
 * description, the avatar and the selection checkbox. Column indexes are looked up once, from the
 * cursor given to the constructor, and reused for every later bind. Avatars come from the shared
 * AsyncImageLoader: a cached drawable is shown at once, and otherwise CircleAvatarCallback sets it
 * when loading ends.
 */
package com.vellania.circlemodel;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.core.MoodWord2Image;
import com.vellania.engine.Vellania;

import java.util.LinkedList;

public class CircleListAdapter extends CursorAdapter {

	/**
	 * Each index stays -1 until initColumns sees a non-null cursor; getColumnIndex also yields -1
	 * for a column the cursor lacks.
	 */
	int idColumn = -1;
	int cnameColumn = -1;
	int gfdidColumn = -1;
	int descColumn = -1;
	int groupNameColumn = -1;
	int ifMemberColumn = -1;
	int memberCountColumn = -1;
	int pushGroupSetColumn = -1;

	private AsyncImageLoader imageLoader = null;
	private MoodWord2Image moodWordConverter = null;
	
	/**
	 * Holds circle fdid strings; bindView tests membership with indexOf, which compares by equals.
	 */
	LinkedList selectedIds = new LinkedList();
	boolean selectMode = false;

	public CircleListAdapter(Context context, Cursor c, boolean autoRequery,
			AsyncImageLoader asyncImageLoader,
			MoodWord2Image moodTh) {
		super(context, c, autoRequery);
		imageLoader = asyncImageLoader;
		moodWordConverter = moodTh;
		initColumns(c);
	}

	// Caches the column indexes of the circle cursor.
	private void initColumns(Cursor cursor) {
		if (cursor != null) {
			idColumn = cursor.getColumnIndex("_id");
			cnameColumn = cursor.getColumnIndex("cname");
			gfdidColumn = cursor.getColumnIndex("gfdid");
			descColumn = cursor.getColumnIndex("groupdesc");
			groupNameColumn = cursor.getColumnIndex("groupname");
			ifMemberColumn = cursor.getColumnIndex("ifmember");
			memberCountColumn = cursor.getColumnIndex("membercount");
			pushGroupSetColumn = cursor.getColumnIndex("pushgroupset");
		}
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		int memberCount = 0;
		TextView circlename_tv = (TextView) view
				.findViewById(RR.id.circleitem_nick);
		TextView signature_tv = (TextView) view
				.findViewById(RR.id.circleitem_signature);

		ImageView avatar_iv = (ImageView) view
				.findViewById(RR.id.circleitem_avatar_iv);
		CheckBox selectCheckbox = (CheckBox) view.findViewById(RR.id.circleitem_select_cb);
		
		String circlefdid = cursor.isNull(gfdidColumn) ? null : cursor
				.getString(gfdidColumn);
		String circledesc = cursor.isNull(descColumn) ? null : cursor
				.getString(descColumn);
		String circlname = cursor.isNull(groupNameColumn) ? null : cursor
				.getString(groupNameColumn);
		String avatar_file = Vellania.getCircleAvatar(circlefdid, Vellania.GetPartnersID(context));

		// A null member count shows as 0, so the title reads for example "Hikers(0)".
		if (!cursor.isNull(memberCountColumn)) {
			memberCount = cursor.getInt(memberCountColumn);
		} else {
			memberCount = 0;
		}

		if (selectMode) {
			selectCheckbox.setVisibility(View.VISIBLE);
			if (selectedIds.indexOf(circlefdid) != -1) {
				selectCheckbox.setChecked(true);
			} else {
				selectCheckbox.setChecked(false);
			}
		} else {
			selectCheckbox.setVisibility(View.GONE);
		}
		
		// Tags the row with its circle fdid, which is null when that column is null.
		view.setTag(circlefdid);

		// Cleared first so a recycled row never keeps the previous circle's avatar while the new
		// one loads.
		avatar_iv.setImageDrawable(null);
		if (avatar_file != null) {
			// The tag lets CircleAvatarCallback ignore a late image once this view has been
			// rebound to another avatar file.
			avatar_iv.setTag(avatar_file);
			Drawable cachedImage = imageLoader.loadDrawable(context,
					avatar_file, new CircleAvatarCallback(this, avatar_iv));
			if (cachedImage != null) {
				avatar_iv.setImageDrawable(cachedImage);
			}
		}

		if (circlname != null) {
			// Example: name "Hikers" with 12 members becomes "Hikers(12)".
			circlename_tv.setText(circlname + "(" + memberCount + ")");
		} else {
			circlename_tv.setText(RR.string.xxxxxx_unknow_name);
		}

		if (circledesc != null) {
			signature_tv.setText(moodWordConverter.MoodText2Image(circledesc));
		} else {
			signature_tv.setText("");
		}

	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				RR.layout.circle_listitem_view, null);
		return view;

	}

}
