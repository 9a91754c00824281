/*
 * Binds a list of map rows to ranking-list rows for a list view. getView inflates the row layout
 * only when it has no recycled view, caches the child views in a RankHolder kept as the view's
 * tag, and then fills them from the map at that position. Row backgrounds alternate by position
 * parity, and the row whose "userkey" equals QWUtil.mUserKey gets a third background that
 * overrides the alternation. Ranks "1" to "3" show a medal image with the rank text hidden; any
 * other rank shows its number over a block image, which is different for the current user's row.
 */
package com.vellania.questionwar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellania.questionwar.R;
import com.vellania.questionwar.util.QWUtil;

import java.util.HashMap;
import java.util.List;

public class RankItemAdapter extends BaseAdapter
{
	private LayoutInflater mInflater;
	/**
	 * Raw list; each element is cast to HashMap in getView. The keys "userkey", "name", "win",
	 * "lose" and "integration" must be present, because toString is called on them without a null
	 * check. "ranking" may be absent.
	 */
	private List mData;
	private Context mContext;
	
	public RankItemAdapter(Context aContext , List aData)
	{
		mInflater = LayoutInflater.from(aContext);
		mData = aData;
		mContext = aContext;
	}
	public int getCount() 
	{
		return mData.size();
	}
	public Object getItem(int position) 
	{
		return mData.get(position);
	}
	public long getItemId(int position) 
	{
		// The id is just the position, so it changes when rows are inserted or removed.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		RankHolder holder;
		// A view is inflated and its children looked up only when the list has no recycled view to
		// offer. Otherwise the holder saved in the view's tag is reused.
		if (convertView == null)
		{
			holder = new RankHolder();
			convertView = mInflater.inflate(R.layout.rank_item_layout, null);
			holder.mItemLayout = (RelativeLayout)convertView.findViewById(R.id.rank_item_layout);
			holder.mPosition = (ImageView)convertView.findViewById(R.id.rank_item_position);
			holder.mHeadPhoto = (ImageView)convertView.findViewById(R.id.rank_item_photo);
			holder.mPositionText = (TextView)convertView.findViewById(R.id.rank_item_position_text);
			holder.mName = (TextView)convertView.findViewById(R.id.rank_item_name);
			holder.mWin = (TextView)convertView.findViewById(R.id.rank_item_win);
			holder.mLose = (TextView)convertView.findViewById(R.id.rank_item_lose);
			holder.mIntegral = (TextView)convertView.findViewById(R.id.rank_item_integral);
			convertView.setTag(holder);
		}
		else
		{
			holder = (RankHolder)convertView.getTag();
		}
		HashMap map = (HashMap) mData.get(position);
		// Example: position 0 gets the blue background and position 1 the light blue one.
		if(position%2==0)
		{
			holder.mItemLayout.setBackgroundResource(R.drawable.tz_general_bg_inf_bluepage);
		}
		else
		{
			holder.mItemLayout.setBackgroundResource(R.drawable.tz_general_bg_inf_lightbluepage);
		}
		// This runs after the parity choice so that it overrides it. A row without "userkey"
		// compares as equals(null), which is false.
		if(QWUtil.mUserKey.equals(map.get("userkey")))
		{
			holder.mItemLayout.setBackgroundResource(R.drawable.tz_general_bg_inf_yellowpage);
		}
		// The comparison is by String equality, so a non-String value such as an Integer 1 does
		// not match "1" and falls to the numbered branch.
		if(map.get("ranking")!=null&&map.get("ranking").equals("1"))
		{
			holder.mPosition.setImageResource(R.drawable.tz_rank_icon_first);
			// Every branch sets both the image and the text visibility, because a recycled view
			// may still carry a previous row's state. For example, a view that showed a medal and
			// is reused for rank 7 must make the text visible again.
			holder.mPositionText.setVisibility(View.GONE);
		}
		else if(map.get("ranking")!=null&&map.get("ranking").equals("2"))
		{
			holder.mPosition.setImageResource(R.drawable.tz_rank_icon_second);
			holder.mPositionText.setVisibility(View.GONE);
		}
		else if(map.get("ranking")!=null&&map.get("ranking").equals("3"))
		{
			holder.mPosition.setImageResource(R.drawable.tz_rank_icon_third);
			holder.mPositionText.setVisibility(View.GONE);
		}
		else
		{
			// When a rank above 3 belongs to the current user, a different block image is used
			// behind the number.
			if(map.get("ranking")!=null&&QWUtil.mUserKey.equals(map.get("userkey")))
			{
				holder.mPosition.setImageResource(R.drawable.tz_rank_icon_won);
				holder.mPositionText.setText(map.get("ranking").toString());
				holder.mPositionText.setVisibility(View.VISIBLE);
			}
			else
			{
				// This branch is also reached when "ranking" is absent, and then the text is left
				// empty.
				holder.mPosition.setImageResource(R.drawable.tz_rank_icon_beautyblueblock);
				holder.mPositionText.setText(map.get("ranking")!=null?map.get("ranking").toString():"");
				holder.mPositionText.setVisibility(View.VISIBLE);
			}
		}
		// The head photo is looked up by the row's userkey, not by a separate URL field.
		QWUtil.setImageByUrl(mContext, holder.mHeadPhoto , map.get("userkey").toString());
		holder.mName.setText(map.get("name").toString());
		// The win and lose counts are shown after fixed text prefixes; the score is shown as it
		// is.
		holder.mWin.setText("赢 "+map.get("win").toString());
		holder.mLose.setText("输 "+map.get("lose").toString());
		holder.mIntegral.setText(map.get("integration").toString());
		return convertView;
	}
	
	/**
	 * Caches the child views of one inflated row so they are looked up only once per view.
	 */
	private final class RankHolder
	{
		public RelativeLayout mItemLayout;
		public ImageView mPosition;
		public ImageView mHeadPhoto;
		public TextView mPositionText;
		public TextView mName;
		public TextView mWin;
		public TextView mLose;
		public TextView mIntegral;
	}

}
