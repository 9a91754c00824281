/*
 * Shows the history of item purchases from a cursor: each row shows the pay type, the quantity and
 * the buy time. The row view's tag holds all nine columns as a map, and that tag is how callers
 * get a row's data. CursorAdapter calls newView and then bindView for a new row, and both call
 * setChildView.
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

public class PropsRecordItemAdapter extends CursorAdapter {
	private Context mContext;
	private LayoutInflater mInflater;

	public PropsRecordItemAdapter(Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public void bindView(View aView, Context aContext, Cursor aCursor) {
		setChildView(aView, aCursor);
	}

	@Override
	public View newView(Context aContext, Cursor aCursor, ViewGroup aViewGroup) {
		View aView = mInflater.inflate(R.layout.props_record_item, null);
		setChildView(aView, aCursor);
		return aView;
	}

	@Override
	public View getView(int i, View aView, ViewGroup aViewGroup) {
		return super.getView(i, aView, aViewGroup);
	}

	public void setChildView(View aView, Cursor aCursor) {
		TextView aTypeTextView = (TextView) aView.findViewById(R.id.props_record_item_type_value);
		TextView aNumTextView = (TextView) aView.findViewById(R.id.props_record_item_num_value);
		TextView aTimeTextView = (TextView) aView.findViewById(R.id.props_record_item_time);

		HashMap<String, String> aHashMap = new HashMap<String, String>();

		if (aCursor != null) {
			// Columns 1 to 9 are read in order. Column 6 is read here as text for the map and
			// again below as a long for the shown time.
			String ID = aCursor.getString(1);
			String PRICE = aCursor.getString(2);
			String MSONRY = aCursor.getString(3);
			String INFO = aCursor.getString(4);
			String PROPSID = aCursor.getString(5);
			String BUYTIME = aCursor.getString(6);
			String MSG = aCursor.getString(7);
			String PAYMENTTIME = aCursor.getString(8);
			String PAYTYPE = aCursor.getString(9);

			// The pay type and quantity columns are shown as raw text, with no mapping or
			// formatting.
			aTypeTextView.setText(PAYTYPE);
			aNumTextView.setText(MSONRY);
			// buy time is stored in seconds
			aTimeTextView.setText(QWUtil.GetTimeInfo(mContext, aCursor.getLong(6) * 1000));
			

			aHashMap.put("id", ID);
			aHashMap.put("price", PRICE);
			aHashMap.put("msonry", MSONRY);
			aHashMap.put("info", INFO);
			aHashMap.put("propsid", PROPSID);
			aHashMap.put("buytime", BUYTIME);
			aHashMap.put("msg", MSG);
			aHashMap.put("paymenttime", PAYMENTTIME);
			aHashMap.put("paytype", PAYTYPE);
			// The tag is replaced on every bind, so a click handler reading it sees the row
			// currently shown after recycling.
			aView.setTag(aHashMap);
		}

	}

}
