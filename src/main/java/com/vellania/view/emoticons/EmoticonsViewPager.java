/*
 * Splits CommonClass.mMoodImageCount emoticons, found by the resource names mood1, mood2 and so
 * on, into grid pages of pageSize each. The pages are shown through an EmoticonsPagerAdapter. Each
 * call to initPages appends another full set of grids to pages.
 */
package com.vellania.view.emoticons;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.vellania.cache.ResourceHelper;
import com.vellania.core.CommonClass;

import java.util.ArrayList;

public class EmoticonsViewPager extends ViewPager {

	EmoticonsItemClickListener listener = null;
	
	int pageCount = 0;
	ArrayList pages = new ArrayList();
	EmoticonsPagerAdapter adapter = null;
	
	int pageSize = 31;
	
	public EmoticonsViewPager(Context context) {
		super(context);
	}

	public EmoticonsViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void initPages() {
		// Ceiling division: 70 emoticons with pageSize 31 give 2 full pages plus a remainder of 8,
		// so 3 pages; a count of 0 gives no pages.
		int pages = CommonClass.mMoodImageCount / pageSize;
		if(CommonClass.mMoodImageCount % pageSize > 0) {
			pages++;
		}
		pageCount = pages;
		
		for(int i = 0; i < pageCount; ++i) {
			EmoticonsGridView grid = new EmoticonsGridView(getContext(), listener);
			grid.setLayoutParams(new ViewGroup.LayoutParams(200, 200));
			ArrayList items = new ArrayList();
			int start = i * pageSize;
			// The last page stops at mMoodImageCount, so with 70 emoticons page 3 holds mood63 to
			// mood70.
			for(int j = start; j < CommonClass.mMoodImageCount && j < start + pageSize; ++j) {
				items.add(ResourceHelper.getResourceId(getContext(), "mood" + (j + 1)));
			}
			// pageSize * i is the global index of the page's first emoticon.
			grid.setItems(pageSize * i, items);
			this.pages.add(grid);
		}
		
		adapter = new EmoticonsPagerAdapter(this.pages);
		setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	public void setItemClickListener(EmoticonsItemClickListener listener) {
		this.listener = listener;
		for(int i = 0; i < pageCount; ++i) {
			EmoticonsGridView grid = (EmoticonsGridView) pages.get(i);
			grid.setListener(listener);
		}
	}

	public int getPageCount() {
		return pageCount;
	}
}
