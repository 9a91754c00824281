/*
 * Cursor adapter that shows each import channel record as a row with the channel's icon and name;
 * newView inflates the row layout and bindView fills it from the importtype and importname
 * columns.
 */
package com.vellania.importmodel;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.common.RR;

/**
 * Binds import channel rows; the row tag holds the importtype for the click listener.
 */
public class ImportChannelAdapter extends CursorAdapter {

	public ImportChannelAdapter(Context context, Cursor c) {
		super(context, c);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		// The cursor must provide importtype and importname, the columns that
		// ImportRecordManager.saveImport writes.
		int columnId = cursor.getColumnIndex("importtype");
		int columnName = cursor.getColumnIndex("importname");

		String importId = cursor.getString(columnId);
		String importName = cursor.getString(columnName);
		
		ImageView icon = (ImageView)view.findViewById(RR.id.import_channel_iv);
		TextView title = (TextView)view.findViewById(RR.id.import_channel_name_tv);
		
		int resId = ImportChannels.getIconResource(importId);
		// A null or unknown type returns -1, and then the icon view keeps whatever image it
		// already had.
		if(resId != -1){
			icon.setImageResource(resId);
		}

		title.setText(importName);
		
		view.setTag(importId);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context)
				.inflate(RR.layout.import_channel_item_view, null);
	}
}
