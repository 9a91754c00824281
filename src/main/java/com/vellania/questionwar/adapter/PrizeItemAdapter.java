/*
 * Lists prize messages from a cursor and, for reward-type rows, shows a claim button whose look
 * and enabled state follow the accept flag. setChildView fills the text, the time and a
 * read-dependent colour. It then stores the row's six columns as a map in the button's tag and
 * wires the button to the listener set by setOnItemClick. CursorAdapter calls newView and then
 * bindView for a new row, and both call setChildView. getItem moves the constructor's cursor and
 * returns the same six-key map, or null when the move fails.
 */
package com.vellania.questionwar.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.questionwar.R;
import com.vellania.questionwar.util.QWUtil;

import java.util.HashMap;

public class PrizeItemAdapter extends CursorAdapter {
	private Context mContext;
	private Cursor mCursor;

	private LayoutInflater mInflater;

	/**
	 * Callback for taps on a row's claim button. It receives the button view, whose tag holds that
	 * row's map.
	 */
	public interface  OnItemClick {
		public void OnClick(View aView);
	}
	
	/**
	 * Read when a tap happens, not when the row's listener is made, so a listener set after rows
	 * exist still gets taps. While it is null, taps do nothing.
	 */
	OnItemClick mOnItemClick = null;
	
	public void setOnItemClick(OnItemClick aOnItemClick) {
		mOnItemClick = aOnItemClick;
	}
	
	public PrizeItemAdapter(Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
		mContext = context;
		mCursor = c;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public Object getItem(int position) {
		HashMap<String, String> aHashMap = null;
		// Moves the cursor also used for binding; returns null for an unreachable position or an
		// empty cursor.
		if (mCursor.moveToPosition(position)) {
			aHashMap = new HashMap<String, String>();
			aHashMap.put("id", mCursor.getString(1));
			aHashMap.put("time", mCursor.getString(2));
			aHashMap.put("data", mCursor.getString(3));
			aHashMap.put("read", mCursor.getString(4));
			aHashMap.put("type", mCursor.getString(5));
			aHashMap.put("isaccept", mCursor.getString(6));
			

		}

		return aHashMap;
	}

	@Override
	public void bindView(View aView, Context aContext, Cursor aCursor) {
		setChildView(aView, aCursor);
	}

	@Override
	public View newView(Context aContext, Cursor aCursor, ViewGroup aViewGroup) {
		View aView = mInflater.inflate(R.layout.message_prize_item, null);
		setChildView(aView, aCursor);
		return aView;
	}

	@Override
	public View getView(int i, View aView, ViewGroup aViewGroup) {
		return super.getView(i, aView, aViewGroup);
	}

	public void setChildView(View aView, Cursor aCursor) {
		TextView aPrizeItemData = (TextView) aView
				.findViewById(R.id.prize_item_data);
		TextView aPrizeItemTime = (TextView) aView
				.findViewById(R.id.prize_item_time);
		ImageView aPrizeItemIsaccept = (ImageView) aView.findViewById(R.id.prize_item_isaccept);
		
		HashMap<String, String> aHashMap = new HashMap<String, String>();

		if (aCursor != null) {
			aPrizeItemData.setText(aCursor.getString(3));

			aPrizeItemTime.setText(QWUtil.GetTimeInfo(mContext,
					aCursor.getLong(2)));

			// Column 4 must be an integer string or parseLong throws; above zero counts as read
			// and uses the read colour.
			if (Long.parseLong(aCursor.getString(4)) > 0) {
				aPrizeItemData.setTextColor(mContext.getResources().getColor(
						R.color.messageread));
				aPrizeItemTime.setTextColor(mContext.getResources().getColor(
						R.color.messageread));
			} else {
				aPrizeItemData.setTextColor(mContext.getResources().getColor(
						R.color.white));
				aPrizeItemTime.setTextColor(mContext.getResources().getColor(
						R.color.white));
			}
			
			// Only type "8" or "10" shows the button, and column 5 must be non-null. Every other
			// type hides it with GONE, which also clears a button left visible by a recycled row.
			if (aCursor.getString(5).equals("8") || aCursor.getString(5).equals("10")) {
	              // An accept flag of "0" gives an enabled green claim button. Any other value,
	              // such as "1", gives a gray disabled one, and a disabled view does not fire its
	              // click listener.
	              if (aCursor.getString(6).equals("0")) {
	                  aPrizeItemIsaccept.setImageResource(R.drawable.tz_messagecenter_word_draw);
	                  aPrizeItemIsaccept.setBackgroundResource(R.drawable.tz_general_button_a_green);
	                  aPrizeItemIsaccept.setEnabled(true);
	                  aPrizeItemIsaccept.setVisibility(View.VISIBLE);
	              } else {
	                  aPrizeItemIsaccept.setImageResource(R.drawable.tz_messagecenter_word_have_to_receive);
	                  aPrizeItemIsaccept.setBackgroundResource(R.drawable.tz_general_button_a_gray);
	                  aPrizeItemIsaccept.setEnabled(false);
	                  aPrizeItemIsaccept.setVisibility(View.VISIBLE);
	              }
			} else {
			    aPrizeItemIsaccept.setVisibility(View.GONE);
			}

			aHashMap.put("id", aCursor.getString(1));
			aHashMap.put("time", aCursor.getString(2));
			aHashMap.put("data", aCursor.getString(3));
			aHashMap.put("read", aCursor.getString(4));
			aHashMap.put("type", aCursor.getString(5));
			aHashMap.put("isaccept", aCursor.getString(6));
				
			// The tag is reset on each bind, so the callback reads the row currently shown even
			// after the view is reused.
			aPrizeItemIsaccept.setTag(aHashMap);
			aPrizeItemIsaccept.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View aView) {
					if (mOnItemClick != null) {
						mOnItemClick.OnClick(aView);
					}
				}});
		}

		
	}

}
