package com.vellania.questionwar.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 分页适配器: 每页是列表里的一个 View, 页序即列表顺序
 */
public class MessageViewPagerAdapter extends PagerAdapter {

	private List<View> mViewList;

	public MessageViewPagerAdapter(List<View> aViewList) {
		mViewList = aViewList;
	}

	@Override
	public int getCount() {
		return mViewList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViewList.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
