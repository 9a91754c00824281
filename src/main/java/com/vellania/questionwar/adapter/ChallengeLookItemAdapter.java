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

/**
 * Same column layout as ChallengeItemAdapter, but with no state badge, a different empty-topic
 * text and the tag type "look".
 */
public class ChallengeLookItemAdapter extends CursorAdapter{

	private LayoutInflater mInflater;
	private Context mContext;
	OnLookItemClick mOnItemClick = null;
	
	public ChallengeLookItemAdapter(Context context, Cursor c, boolean autoRequery) {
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
		// Inflated with a null parent, so root layout params are dropped.
		View mView = mInflater.inflate(R.layout.challenge_look_item, null);
		setChildView(mView, aCursor);
		return mView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		
		return view;
	}
	
	public void setChildView(View aView, Cursor aCursor){
		ImageView photoIv = (ImageView) aView.findViewById(R.id.challenge_look_item_photo);
		TextView infonum = (TextView) aView.findViewById(R.id.challenge_look_item_info_num);
		TextView nameTv = (TextView) aView.findViewById(R.id.challenge_look_item_name);
		TextView timeTv = (TextView) aView.findViewById(R.id.challenge_look_item_time);
		TextView topicTv = (TextView) aView.findViewById(R.id.challenge_look_item_topic);
		TextView roundTv = (TextView) aView.findViewById(R.id.challenge_look_item_round);
		HashMap<String, String> map = new HashMap<String, String>();
		
		if (aCursor != null) {
			QWUtil.setImageByUrl(mContext, photoIv, aCursor.getString(4));
			nameTv.setText(aCursor.getString(3));
			// Throws if column 6 is null; when it is empty and column 8 is not "1", the recycled
			// topic text is left in place.
			if(!aCursor.getString(6).equals("")){
				topicTv.setText(aCursor.getString(6));
			}else{
				if(aCursor.getString(8).equals("1")){
					topicTv.setText("轮到他了");
				}
			}
			// Column 7 is in seconds; multiplying by 1000 gives the milliseconds GetTimeInfo
			// receives.
			timeTv.setText(QWUtil.GetTimeInfo(mContext, (aCursor.getLong(7)*1000)));
			roundTv.setText(aCursor.getString(8)+"回合");
			
			// Unread count is looked up by the user key in column 4; the badge is hidden when the
			// count is zero or less.
			int messagecount = VellaniaEngine.getMessageCountByUserKey(mContext,aCursor.getString(4));
	        if (messagecount > 0) {
	        	infonum.setText(messagecount + "");
	        	infonum.setVisibility(View.VISIBLE);
	        } else {
	        	infonum.setVisibility(View.GONE);
	        }
			
			// Copies every column the screen needs into the row tag so handlers can use it after
			// the cursor moves.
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
			map.put("type","look");
			
			photoIv.setTag(aCursor.getString(4));
			aView.setTag(map);
			photoIv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mOnItemClick != null) {
						mOnItemClick.OnLookClick(v);
					}
				}
			});
		}
	}
	
	/**
	 * Photo-tap callback; the argument is the photo view, whose tag is the user key.
	 */
	public interface OnLookItemClick {
		public void OnLookClick(View aView);
	}
	
	public void setOnItemClick(OnLookItemClick aOnItemClick) {
		mOnItemClick = aOnItemClick;
	}
}
