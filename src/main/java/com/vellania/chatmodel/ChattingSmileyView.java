/*
 * A grid of smiley images fed by MoodImageAdapter. Each constructor runs initview, which sets the
 * adapter and the item-click listener; a caller's OnSmileyClickListener is kept in
 * mOnSmileyClickListener, which stays null until SetOnSelectItemListener is called.
 */
package com.vellania.chatmodel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.GridView;

import com.vellania.core.MoodImageAdapter;

/**
 * 聊天表情选择视图
 */
public class ChattingSmileyView extends GridView {

	private MoodImageAdapter mMoodImageAdapter = null;
	//表情选择事件监听类
	OnSmileyClickListener mOnSmileyClickListener = null;
	//表情项点击事件监听
	AdapterView.OnItemClickListener mOnItemClickListener = new SmileyItemClickListener(this);
	
	public ChattingSmileyView(Context context) {
		super(context);
		initview(context);
	}
	
	public ChattingSmileyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initview(context);
	}
	
	public ChattingSmileyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initview(context);
	}
	
	private void initview(Context context){
		setSmoothScrollbarEnabled(true);//设置流畅的滚动条启用
		mMoodImageAdapter = new MoodImageAdapter(context);
		setAdapter(mMoodImageAdapter);
		setOnItemClickListener(mOnItemClickListener);
	}
	
	public void SetOnSelectItemListener(OnSmileyClickListener listener){
		this.mOnSmileyClickListener = listener;
	}
	
}
