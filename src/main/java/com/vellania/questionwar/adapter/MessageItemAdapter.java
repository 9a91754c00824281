/*
 * Shows message rows from a cursor in a list: each row view is inflated from the message item
 * layout and filled with the message text, a formatted time and a colour that depends on the read
 * flag. CursorAdapter positions the cursor, calls newView for a fresh row and then bindView. Both
 * route to setChildView, so a new row is filled twice. getItem works on its own: it moves the
 * cursor given to the constructor and copies five columns, from index 1, into a map for callers.
 */
package com.vellania.questionwar.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellania.questionwar.R;
import com.vellania.questionwar.util.QWUtil;

import java.util.HashMap;

public class MessageItemAdapter extends CursorAdapter {
	private Context mContext;
	private Cursor mCursor;

	private LayoutInflater mInflater;

	public MessageItemAdapter(Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
		mContext = context;
		mCursor = c;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public Object getItem(int position) {
		HashMap<String, String> aHashMap = null;
		// Moves the constructor's cursor, whose position the adapter's own binding also uses.
		// Returns null when the position is out of range or the cursor is empty.
		if (mCursor.moveToPosition(position)) {
			aHashMap = new HashMap<String, String>();
			aHashMap.put("id", mCursor.getString(1));
			aHashMap.put("time", mCursor.getString(2));
			aHashMap.put("data", mCursor.getString(3));
			aHashMap.put("read", mCursor.getString(4));
			aHashMap.put("type", mCursor.getString(5));
		}

		return aHashMap;
	}

	@Override
	public void bindView(View aView, Context aContext, Cursor aCursor) {
		setChildView(aView, aCursor);
	}

	@Override
	public View newView(Context aContext, Cursor aCursor, ViewGroup aViewGroup) {
		View aView = mInflater.inflate(R.layout.message_message_item, null);
		setChildView(aView, aCursor);
		return aView;
	}

	@Override
	public View getView(int i, View aView, ViewGroup aViewGroup) {
		return super.getView(i, aView, aViewGroup);
	}

	public void setChildView(View aView, Cursor aCursor) {
		TextView aMessageItemData = (TextView) aView
				.findViewById(R.id.message_item_data);
		TextView aMessageItemTime = (TextView) aView
				.findViewById(R.id.message_item_time);

		HashMap<String, String> aHashMap = new HashMap<String, String>();

		if (aCursor != null) {
			aMessageItemData.setText(aCursor.getString(3));

			// Column 2 is read as a long and handed to QWUtil.GetTimeInfo, which turns it into the
			// display text.
			aMessageItemTime.setText(QWUtil.GetTimeInfo(mContext,
					aCursor.getLong(2)));

			// Column 4 must hold an integer string, or parseLong throws NumberFormatException. Any
			// value above zero, such as "1", picks the read colour; zero or a negative value keeps
			// white. Both branches set a colour, so a recycled row never keeps the previous row's
			// colour.
			if (Long.parseLong(aCursor.getString(4)) > 0) {
				aMessageItemData.setTextColor(mContext.getResources().getColor(
						R.color.messageread));
				aMessageItemTime.setTextColor(mContext.getResources().getColor(
						R.color.messageread));
			} else {
				aMessageItemData.setTextColor(mContext.getResources().getColor(
						R.color.white));
				aMessageItemTime.setTextColor(mContext.getResources().getColor(
						R.color.white));
			}

			aHashMap.put("id", aCursor.getString(1));
			aHashMap.put("time", aCursor.getString(2));
			aHashMap.put("data", aCursor.getString(3));
			aHashMap.put("read", aCursor.getString(4));
			aHashMap.put("type", aCursor.getString(5));
		}

	}

}
