package com.vellania.questionwar.adapter;

import android.view.View;

import java.util.List;

/**
 * 道具页的分页适配器: 礼包、钻石、道具三页, 与消息页的分页方式相同
 */
public class PropsViewPagerAdapter extends MessageViewPagerAdapter {

	public PropsViewPagerAdapter(List<View> aViewList) {
		// MessageViewPagerAdapter copies aViewList and keeps its page order.
		super(aViewList);
	}
}
