/*
 * Fills member rows from a cursor. Each row shows the name or a fallback, a signature only when it
 * has visible text, the avatar through AsyncImageHelper, and a checkbox in select mode. Selection
 * is tracked by the row's _id and changed through toggleSelection, which makes the rows rebind.
 */
package com.vellania.circlemodel;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.engine.Vellania;

import java.util.LinkedList;

public class CircleMemberListAdapter extends CursorAdapter {

	/**
	 * Each index is looked up once in initColumns from the constructor's cursor; -1 marks a column
	 * the cursor lacks.
	 */
	int idColumn = -1;
	int nameColumn = -1;
	int signatureColumn = -1;
	int fdidColumn = -1;
	int sexColumn = -1;

	boolean selectMode = false;
	int avatarSize = 0;

	private AsyncImageLoader imageLoader = null;

	/**
	 * Created by initColumns; holds _id values as Long objects, which indexOf and remove compare
	 * by equals.
	 */
	LinkedList selectedIds = null;

	public CircleMemberListAdapter(Context context, Cursor c,
			boolean autoRequery, boolean selectMode,
			AsyncImageLoader asyncImageLoader) {
		super(context, c, autoRequery);
		// The cursor must be non-null, since initColumns reads it without a check.
		this.initColumns(c);
		this.selectMode = selectMode;
		this.imageLoader = asyncImageLoader;
		avatarSize = context.getResources().getDimensionPixelSize(RR.dimen.LargeAvatarSize);
	}

	private void initColumns(Cursor cursor) {
		idColumn = cursor.getColumnIndex("_id");
		fdidColumn = cursor.getColumnIndex("fdid");
		nameColumn = cursor.getColumnIndex("name");
		sexColumn = cursor.getColumnIndex("sex");
		signatureColumn = cursor
				.getColumnIndex("signature");

		selectedIds = new LinkedList();
	}

	/**
	 * Flips one id in selectedIds and returns the new state: toggling id 7 twice returns true,
	 * then false.
	 */
	public boolean toggleSelection(long id) {
		boolean checked = false;

		if (selectedIds.indexOf(Long.valueOf(id)) == -1) {
			selectedIds.add(Long.valueOf(id));
			checked = true;
		} else {
			// Boxing to Long selects remove(Object), so the id value is removed rather than an
			// element at that index.
			selectedIds.remove(Long.valueOf(id));
			checked = false;
		}

		// Invalidating makes the list rebind its rows, so every checkbox reflects the new
		// selection.
		notifyDataSetInvalidated();

		return checked;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
	
		
		TextView nick_tv = (TextView) view
				.findViewById(RR.id.circlememberitem_nick);
		TextView signature_tv = (TextView) view
				.findViewById(RR.id.circlememberitem_signature);
		ImageView avatar_iv = (ImageView) view
				.findViewById(RR.id.circlememberitem_avatar_iv);
		CheckBox selectCheckbox = (CheckBox) view.findViewById(RR.id.circlememberitem_select_cb);

		String name, signature, fdid;
		long id = cursor.getLong(idColumn);

		name = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
		fdid = cursor.isNull(fdidColumn) ? null : cursor.getString(fdidColumn);
		signature = cursor.isNull(signatureColumn) ? null : cursor
				.getString(signatureColumn);

		// The row tag is the _id as a Long, the same key toggleSelection uses.
		view.setTag(Long.valueOf(id));

		String avatar = Vellania.getFriendsAvatar( fdid, Vellania.GetPartnersID(context));

		if (avatar != null) {
			AsyncImageHelper.setAsyncImage(imageLoader, avatar_iv, avatar);
		}

		if (name != null) {
			nick_tv.setText(name);
		} else {
			nick_tv.setText(RR.string.xxxxxx_unknow_name);
		}

		// A signature of only spaces counts as empty and hides the view.
		if (signature != null && signature.trim().length() > 0) {
			signature_tv.setVisibility(View.VISIBLE);
			signature_tv.setText(signature);
		} else {
			signature_tv.setVisibility(View.GONE);
		}

		if (selectMode) {
			selectCheckbox.setVisibility(View.VISIBLE);

			if (selectedIds.indexOf(Long.valueOf(id)) == -1) {
				selectCheckbox.setChecked(false);
			} else {
				selectCheckbox.setChecked(true);
			}
		} else {
			selectCheckbox.setVisibility(View.GONE);
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				RR.layout.circle_member_listitem_view, null);
		return view;
	}

}
