/*
 * Pager adapter over a fixed list of prebuilt page views. instantiateItem adds the page at a
 * position to the ViewPager and returns that view as its key, which is why isViewFromObject
 * compares by identity. destroyItem removes the page again. Pager state is neither saved nor
 * restored.
 */
package com.vellania.view.emoticons;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class EmoticonsPagerAdapter extends PagerAdapter {
	
	ArrayList pages = null;

	public EmoticonsPagerAdapter(ArrayList pages) {
		this.pages = pages;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) pages.get(position));
	}

	@Override
	public void finishUpdate(View arg0) {
		
	}

	@Override
	public int getCount() {
		return pages != null ? pages.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) pages.get(position));
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
		
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
		
	}

}
