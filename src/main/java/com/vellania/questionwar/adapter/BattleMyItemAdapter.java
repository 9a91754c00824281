/*
 * Binds rows of the user's own battle history directly from cursor columns by index: column 3 is
 * the opponent key used for the photo, 4 the name, 6 a time in seconds, 5 the win flag and 7 the
 * round. Each bind also copies columns 1 through 9 into a new HashMap set as the item view's tag,
 * so the row data can later be read from the view.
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

public class BattleMyItemAdapter extends CursorAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private Cursor mCursor;
	public BattleMyItemAdapter(Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
		mContext = context;
		mCursor = c;
		mInflater = LayoutInflater.from(context);   
	}

    /**
     * Moves the adapter's cursor to the position and returns null instead of a row; row values are
     * available from the map tag set on each item view.
     */
    @Override
    public Object getItem(int position) {  
        HashMap<String,String> map = null;   

        mCursor.moveToPosition(position);   
        
        return map;   
    }   
	
	@Override
	public void bindView(View itemView, Context context, Cursor cursor) {
		setChildView(itemView,cursor);	
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// newView fills the row itself, so a freshly created row is bound before the base adapter
		// also calls bindView.
		final View view = mInflater.inflate(R.layout.battle_my_item, null);
		setChildView(view,cursor);
		return view;
	}
	
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		return super.getView(i, view, viewGroup);
	}

	/**
	 * 对List中的item进行初始化
	 * 
	 * @param itemView
	 */
	public void setChildView(View itemView,Cursor cursor) {			
		ImageView mHeadPhoto = (ImageView)itemView.findViewById(R.id.battle_my_item_photo);
		TextView mName = (TextView)itemView.findViewById(R.id.battle_my_item_name);
		TextView mTime = (TextView)itemView.findViewById(R.id.battle_my_item_time);
		TextView mInfo = (TextView)itemView.findViewById(R.id.battle_my_item_info);
		ImageView mImg = (ImageView)itemView.findViewById(R.id.battle_my_item_img);
		HashMap<String,String> map = new HashMap<String, String>();
		// With a null cursor, the views keep whatever they showed before and no tag is set.
		if(cursor!= null) {
			QWUtil.setImageByUrl(mContext,mHeadPhoto, cursor.getString(3));
			mName.setText(cursor.getString(4)); 
			// Column 6 holds seconds and is converted to milliseconds before formatting; for
			// example, 1500 becomes 1500000.
			mTime.setText(QWUtil.GetTimeInfo(mContext,(cursor.getLong(6) * 1000)));
			// Only "1" counts as a win, and any other value shows the loss text and images. With
			// column 7 "3", a win reads "你在第3回合赢了TA". Column 5 must be non-null.
			if(cursor.getString(5).equals("1") ){
				String info = "你在第" + cursor.getString(7) + "回合赢了TA";
				mInfo.setText(info);
				mImg.setImageResource(R.drawable.tz_general_word_win);
				mImg.setBackgroundResource(R.drawable.tz_general_button_a_win);
			} else {
				String info ="对方在第" + cursor.getString(7) + "回合赢了你";
				mInfo.setText(info);
				mImg.setImageResource(R.drawable.tz_general_word_lose);
				mImg.setBackgroundResource(R.drawable.tz_general_button_a_lose);
			}
			// A fresh map per bind means recycled views never share tag data; column 6 is stored
			// under rorder as raw seconds.
			map.put("id", cursor.getString(1));
			map.put("tuserid", cursor.getString(2));
			map.put("tuserkey", cursor.getString(3));
			map.put("tusername", cursor.getString(4));
			map.put("ismywin", cursor.getString(5));
			map.put("rorder", cursor.getString(6));
			map.put("topround", cursor.getString(7));
			map.put("resultid", cursor.getString(8));
			map.put("isinfight", cursor.getString(9));
			itemView.setTag(map);
		}
	}
}
