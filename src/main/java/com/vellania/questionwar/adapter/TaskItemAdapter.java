/*
 * Shows task rows from a list of string maps, forwards taps on each row's accept image to an
 * owner-supplied listener, and edits the list in place by task "type". getView recycles views
 * through TaskHolder; a "canreceive" value of "1" selects red progress text and the completed
 * images, and any other value, including a missing one, selects black text and the unfinished
 * images. The accept image carries its row's map as its tag, so the OnTaskItemClick set through
 * setOnItemClick can read which task was tapped. removeType and updateType change the same list
 * object the constructor received, then call notifyDataSetChanged so the list redraws.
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

import java.util.HashMap;
import java.util.List;

public class TaskItemAdapter extends BaseAdapter 
{

	private List<HashMap<String, String>> mDataList;                //数据
	private LayoutInflater mInflater;								//注入（加载）器
	private Context mContext;
	/**
	 * This stays null until setOnItemClick is called; taps made before then are ignored.
	 */
	OnTaskItemClick mOnItemClick=null;
	public interface OnTaskItemClick
	{
		void OnTaskClick(View aV);
	}
	public TaskItemAdapter(Context context, List<HashMap<String, String>> aDataList) 
	{
		this.mContext = context;
		this.mDataList = aDataList;
		mInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() 
	{
		return mDataList.size();
	}

	@Override
	public long getItemId(int position) 
	{
		// getItemId returns 0 for every row and getItem returns null, so callers must read rows
		// from the map attached to the clicked view, not through these methods.
		return 0;
	}
	 public void setOnItemClick(OnTaskItemClick aOnItemClick)
	 {
		 this.mOnItemClick=aOnItemClick;
	 }
	@Override
	public Object getItem(int position) 
	{
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{

		TaskHolder holder;
		if (convertView == null)
		{
			holder = new TaskHolder();
			convertView = mInflater.inflate(R.layout.message_task_item, null);
			holder.title = (TextView)convertView.findViewById(R.id.task_item_title);
			holder.progress = (TextView) convertView.findViewById(R.id.task_item_progress);
			holder.prize = (TextView) convertView.findViewById(R.id.task_item_prize);
			holder.isaccept = (ImageView) convertView.findViewById(R.id.task_item_isaccept);
			convertView.setTag(holder);
		}
		else
		{
			holder = (TaskHolder)convertView.getTag();
		}
		HashMap<String, String> tHashMap = mDataList.get(position);
		// The type and canreceive values are written into the holder on every bind, so a recycled
		// holder always reflects the row it currently shows.
		holder.type = tHashMap.get("type");
		holder.title.setText(tHashMap.get("title"));
		holder.progress.setText(tHashMap.get("progress"));                    //任务进度
		holder.prize.setText(tHashMap.get("prize_desc"));      //奖励
		holder.istrue = tHashMap.get("canreceive");   //可以领取
		// The null check comes first, so a row without "canreceive" goes to the unfinished branch
		// instead of throwing.
		if(tHashMap.get("canreceive")!=null&&tHashMap.get("canreceive").equals("1"))          //可领取
		{
			holder.progress.setTextColor(mContext.getResources().getColor(R.color.red));
			holder.isaccept.setImageResource(R.drawable.tz_word_over);
			holder.isaccept.setBackgroundResource(R.drawable.tz_general_button_a_win);
		}
		else
		{																	//未完成
			holder.progress.setTextColor(mContext.getResources().getColor(R.color.black));
			holder.isaccept.setImageResource(R.drawable.tz_word_anover);
			holder.isaccept.setBackgroundResource(R.drawable.tz_general_button_a_lose);
		}
		// The row map travels with the clicked view, which is how OnTaskClick learns which task
		// was tapped.
		holder.isaccept.setTag(tHashMap);
		// A new listener replaces the previous one on each bind. It reads mOnItemClick at click
		// time, so a listener set after binding still receives taps.
		holder.isaccept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				if(mOnItemClick!=null)
				{
					mOnItemClick.OnTaskClick(v);
				}
			}
		});
		return convertView;
	}
	public void removeType(String aType)
	{
		// Every entry must have a non-null "type", or the equals call throws. Example: types [a,
		// a, b] with aType "a": i=0 removes, steps back to -1, the loop advances to 0, removes the
		// second "a", and "b" is kept.
		for(int i=0;i<mDataList.size();i++)
		{
			String tDataType=mDataList.get(i).get("type");
			if(tDataType.equals(aType))
			{
				// After a removal the next entry shifts into index i, so i steps back to check it
				// as well.
				mDataList.remove(i);
				i--;
			}
		}
		this.notifyDataSetChanged();
	}
	/**
	 * The four fields are copied into every entry whose type matches; no entry is added when
	 * nothing matches. A key missing from aHashMap is stored as null, and that row then binds as
	 * unfinished.
	 */
	public void updateType(HashMap<String, String> aHashMap)
	{
		String tType=aHashMap.get("type");
		String tTitle=aHashMap.get("title");
		String tPrize_desc=aHashMap.get("prize_desc");
		String tProgress=aHashMap.get("progress");
		String tCanreceive=aHashMap.get("canreceive");
		for(int i=0;i<mDataList.size();i++)
		{
			String tDataType=mDataList.get(i).get("type");
			if(tDataType.equals(tType))
			{
				mDataList.get(i).put("title", tTitle);
				mDataList.get(i).put("prize_desc", tPrize_desc);
				mDataList.get(i).put("progress", tProgress);
				mDataList.get(i).put("canreceive", tCanreceive);
			}
		}
		this.notifyDataSetChanged();
	}
	public class TaskHolder
	{
		public TextView title;
		public TextView progress;
		public TextView prize;
		public ImageView isaccept;
		public String type;
		public String istrue;
	}
	
}
