/*
 * Binds rows of a challenge cursor into challenge_item views. Each row sets the photo, name, state
 * badge, topic, time, round and unread count, then copies the row's columns into a string map
 * stored as the view's tag. Photo taps go to an optional OnFightItemClick set through
 * setOnItemClick. CursorAdapter calls newView and then bindView, and both of them run
 * setChildView.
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

import com.vellania.engine.VellaniaEngine;
import com.vellania.questionwar.R;
import com.vellania.questionwar.util.QWUtil;

import java.util.HashMap;

public class ChallengeItemAdapter extends CursorAdapter{

	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Null until setOnItemClick is called. The photo listener reads it at tap time, so a listener
	 * set after binding still gets taps.
	 */
	OnFightItemClick mOnItemClick = null;
	
	public ChallengeItemAdapter(Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public void bindView(View aView, Context aContext, Cursor aCursor){
		setChildView(aView, aCursor);
	}

	@Override
	public View newView(Context aContext, Cursor aCursor, ViewGroup aViewGroup) {
		View mView = mInflater.inflate(R.layout.challenge_item, null);
		setChildView(mView, aCursor);
		return mView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		
		return view;
	}
	
	public void setChildView(View aView, Cursor aCursor){
		ImageView photoIv = (ImageView) aView.findViewById(R.id.challenge_item_photo);
		TextView infonum = (TextView) aView.findViewById(R.id.challenge_item_info_num);
		TextView nameTv = (TextView) aView.findViewById(R.id.challenge_item_name);
		TextView timeTv = (TextView) aView.findViewById(R.id.challenge_item_time);
		TextView topicTv = (TextView) aView.findViewById(R.id.challenge_item_topic);
		TextView roundTv = (TextView) aView.findViewById(R.id.challenge_item_round);
		ImageView stateIv = (ImageView) aView.findViewById(R.id.challenge_item_state);
		HashMap<String, String> map = new HashMap<String, String>();
		
		if (aCursor != null) {
			QWUtil.setImageByUrl(mContext, photoIv, aCursor.getString(4));
			nameTv.setText(aCursor.getString(3));
			// Column 8 picks the badge: a value above 1, such as 3, shows the green turn image,
			// and exactly 1 shows the orange challenge image.
			if(aCursor.getInt(8)>1){
				stateIv.setImageResource(R.drawable.tz_challenge_word_youturn);
				stateIv.setBackgroundResource(R.drawable.tz_general_button_a_green);
			}else if(aCursor.getInt(8) == 1){
				stateIv.setImageResource(R.drawable.tz_general_word_challenge);
				stateIv.setBackgroundResource(R.drawable.tz_general_button_a_orange);
			}
			// If column 6 is empty, the fixed text is used only when column 8 is "1". Otherwise
			// the topic view keeps its earlier text.
			if(!aCursor.getString(6).equals("")){
				topicTv.setText(aCursor.getString(6));
			}else{
				if(aCursor.getString(8).equals("1")){
					topicTv.setText("挑战了你");
				}
			}
			// Column 7 is read as seconds and scaled to milliseconds, so 1700 becomes 1700000
			// before formatting.
			timeTv.setText(QWUtil.GetTimeInfo(mContext, (aCursor.getLong(7)*1000)));
			roundTv.setText(aCursor.getString(8)+"回合");
			
			// The unread count is looked up by the same column 4 key used for the photo. A count
			// of zero or less hides the badge.
			int messagecount = VellaniaEngine.getMessageCountByUserKey(mContext,aCursor.getString(4));
	        if (messagecount > 0) {
	        	infonum.setText(messagecount + "");
	        	infonum.setVisibility(View.VISIBLE);
	        } else {
	        	infonum.setVisibility(View.GONE);
	        }
			
			// Keys follow cursor columns 2 to 14 by position, and "type" is fixed to "fight".
			// Readers of the tag depend on these key names.
			map.put("tuserid", aCursor.getString(2));
			map.put("tusername", aCursor.getString(3));
			map.put("tuserkey", aCursor.getString(4));
			map.put("ismyturn", aCursor.getString(5));
			map.put("curtopic", aCursor.getString(6));
			map.put("rorder", aCursor.getString(7));
			map.put("round", aCursor.getString(8));
			map.put("topicjson", aCursor.getString(9));
			map.put("prizepool", aCursor.getString(10));
			map.put("myscore", aCursor.getString(11));
			map.put("tuserscore", aCursor.getString(12));
			map.put("resultid", aCursor.getString(13));
			map.put("infonum", aCursor.getString(14));
			map.put("type","fight");
			
			aView.setTag(map);
			// The photo's own tag is the user key, so the listener gets that key from the tapped
			// view without needing the row map.
			photoIv.setTag(aCursor.getString(4));
			photoIv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mOnItemClick != null) {
						mOnItemClick.OnClick(v);
					}
				}
			});
		}
	}
	
	public interface OnFightItemClick {
		public void OnClick(View aView);
	}
	
	public void setOnItemClick(OnFightItemClick aOnItemClick) {
		mOnItemClick = aOnItemClick;
	}
}
