/*
 * Binds a cursor of college levels into college_level_item rows. Each row's icon is chosen from
 * its "num" column, and the row whose cursor position equals the selected index is marked. The
 * row's columns are copied into a string map set as the view's tag. setSelectIndex moves the mark
 * and rebinds through notifyDataSetChanged. The image and task-name fields are overwritten on
 * every bind, so their getters return the views of the row bound last.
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
import com.vellania.questionwar.util.DaoHelper;

import java.util.HashMap;

public class CollegeLevelItemAdapter extends CursorAdapter{

	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Holds the cursor passed to the constructor, which only getCount reads.
	 */
	private Cursor mCursor;
	/**
	 * Cursor position of the marked row. It starts at the first row.
	 */
	private int mSelectedIndex = 0;
	private ImageView mImg;
	private ImageView mSelected;
	private TextView mTaskname;
	
	public CollegeLevelItemAdapter(Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
		mContext = context;
		mCursor = c;
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return mCursor.getCount();
	}

	@Override
	public void bindView(View aView, Context aContext, Cursor aCursor) {
		setChildView(aView, aCursor);
	}

	@Override
	public View newView(Context aContext, Cursor aCursor, ViewGroup aViewGroup) {
		View mView = mInflater.inflate(R.layout.college_level_item, null);
		setChildView(mView, aCursor);
		return mView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		
		return view;
	}
	
	public void setSelectIndex(int aIndex){
		mSelectedIndex = aIndex;
		this.notifyDataSetChanged();
	}
	
	public void setChildView(View aView, Cursor aCursor){
		// Queried once per bind. The result is compared with column 1 to choose the lock icon
		// among counted levels.
		String mMaxTaskid = DaoHelper.getInstance().getCollegeMax(mContext, "num != ?", new String[]{""});
		mImg = (ImageView) aView.findViewById(R.id.college_level_item_img);
		mSelected = (ImageView) aView.findViewById(R.id.college_level_item_selected);
		mTaskname = (TextView) aView.findViewById(R.id.college_level_item_taskname);
		
		HashMap<String, String> map = new HashMap<String, String>();
		
		if (aCursor != null) {
			// A null or empty column 17 shows the level as not unlocked, and the last row gets the
			// boss variant of that icon.
			if (aCursor.getString(17) != null && !aCursor.getString(17).equals("")) {
				int num = aCursor.getInt(17);
				// With num 3, a row whose id equals the max shows the lock symbol and any other id
				// shows the plain symbol. Num 0 shows the gray symbol. A negative num sets neither
				// the icon nor the mark.
				if(num > 0){
					if(mMaxTaskid.equals(aCursor.getString(1))){
						mImg.setImageResource(R.drawable.tz_college_button_symbol_lock);
					} else{
						mImg.setImageResource(R.drawable.tz_college_button_symboll);
					}
					if (mSelectedIndex == aCursor.getPosition()) {
						mSelected.setVisibility(View.VISIBLE);
					} else {
						mSelected.setVisibility(View.INVISIBLE);
					}
				}else if(num == 0){
					mImg.setImageResource(R.drawable.tz_college_button_gray_symbol);
					if (mSelectedIndex == aCursor.getPosition()) {
						mSelected.setVisibility(View.VISIBLE);
					} else {
						mSelected.setVisibility(View.INVISIBLE);
					}
				}
			}else{
				if(aCursor.isLast()){
					mImg.setImageResource(R.drawable.tz_college_button_boss_not_to_unlock);
					if (mSelectedIndex == aCursor.getPosition()) {
						mSelected.setVisibility(View.VISIBLE);
					} else {
						mSelected.setVisibility(View.INVISIBLE);
					}
				}else{
					mImg.setImageResource(R.drawable.tz_college_button_not_to_unlock);
					if (mSelectedIndex == aCursor.getPosition()) {
						mSelected.setVisibility(View.VISIBLE);
					} else {
						mSelected.setVisibility(View.INVISIBLE);
					}
				}
			}
			
			mTaskname.setText(aCursor.getString(6));
			
			// Keys follow cursor columns 1 to 17 in order.
			map.put("id", aCursor.getString(1));
			map.put("type", aCursor.getString(2));
			map.put("diamond_num", aCursor.getString(3));
			map.put("diamond", aCursor.getString(4));
			map.put("topic_num", aCursor.getString(5));
			map.put("taskname", aCursor.getString(6));
			map.put("name", aCursor.getString(7));
			map.put("head", aCursor.getString(8));
			map.put("taskintro", aCursor.getString(9));
			map.put("boss", aCursor.getString(10));
			map.put("user", aCursor.getString(11));
			map.put("success", aCursor.getString(12));
			map.put("failure", aCursor.getString(13));
			map.put("v1_prize_desc", aCursor.getString(14));
			map.put("v1_diamond_num", aCursor.getString(15));
			map.put("v1_open_pay", aCursor.getString(16));
			map.put("num", aCursor.getString(17));
			
			aView.setTag(map);
		}
	}

	public ImageView getmImg() {
		return mImg;
	}

	public void setmImg(ImageView mImg) {
		this.mImg = mImg;
	}

	public TextView getmTaskname() {
		return mTaskname;
	}

	public void setmTaskname(TextView mTaskname) {
		this.mTaskname = mTaskname;
	}
	
}
