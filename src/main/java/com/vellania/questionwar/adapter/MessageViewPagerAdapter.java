package com.vellania.questionwar.adapter;

import android.view.View;

import com.vellania.view.emoticons.EmoticonsPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页适配器: 每页是列表里的一个 View, 页序即列表顺序 (EmoticonsPagerAdapter 的分页方式)
 */
public class MessageViewPagerAdapter extends EmoticonsPagerAdapter {

	public MessageViewPagerAdapter(List<View> aViewList) {
		// Copies the list, so later changes to the caller's list do not change the pages.
		super(new ArrayList<View>(aViewList));
	}
}
