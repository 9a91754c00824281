/*
 * Shows a list of result entries in challenge_success_item rows. Each element is a HashMap whose
 * "tuserkey", "tusername" and "getintegration" values fill the photo, the name and the
 * gained-points text. Rows are recycled through a RankHolder kept in the view tag, so findViewById
 * runs only once per inflated view.
 */
package com.vellania.questionwar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.questionwar.R;
import com.vellania.questionwar.util.QWUtil;

import java.util.HashMap;
import java.util.List;

public class ChallengeSuccessItemAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	private List mData;
	private Context mContext;

	public ChallengeSuccessItemAdapter(Context aContext, List aData) {
		mInflater = LayoutInflater.from(aContext);
		mData = aData;
		mContext = aContext;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, because the list carries no separate key.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankHolder holder = null;
		if (convertView == null) {
			holder = new RankHolder();
			convertView = mInflater.inflate(R.layout.challenge_success_item, null);
			holder.mHeadPhoto = (ImageView) convertView.findViewById(R.id.challenge_success_item_icon);
			holder.mName = (TextView) convertView.findViewById(R.id.challenge_success_item_tusername);
			holder.mIntegral = (TextView) convertView.findViewById(R.id.challenge_success_item_get_integral);
			convertView.setTag(holder);
		} else {
			holder = (RankHolder) convertView.getTag();
		}
		
		HashMap map = (HashMap) mData.get(position);
		QWUtil.setImageByUrl(mContext, holder.mHeadPhoto, map.get("tuserkey").toString());
		holder.mName.setText(map.get("tusername").toString());
		// Values are turned to text with toString, so 20 under "getintegration" shows as "+20".
		holder.mIntegral.setText("+" + map.get("getintegration").toString());
		
		return convertView;
	}
	
	/**
	 * Caches the three child views of one row. It is built only when convertView is null and is
	 * read back from the tag after that.
	 */
	private final class RankHolder {

		public ImageView mHeadPhoto;
		public TextView mName;
		public TextView mIntegral;
    }
}
