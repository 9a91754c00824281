/*
 * Stacks an EmoticonsViewPager beneath a row of page dots inside one frame. The pager builds all
 * its pages during initView, so the page count it reports right after is used to create one dot
 * per page, with the first shown pressed. Page selection events then move the pressed dot. A click
 * listener set later is passed down to the pager, which hands it to every grid page.
 */
package com.vellania.view.emoticons;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vellania.common.RR;

public class EmoticonsView extends FrameLayout implements ViewPager.OnPageChangeListener {
	
	EmoticonsViewPager mEmoticonsViewPager = null;
	LinearLayout mBottomview = null;
	
	int mPageCount = 0;
	
	public EmoticonsView(Context context) {
		super(context);
		
		initView(context, null);
	}

	public EmoticonsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView(context, attrs);
	}
	
	private void initBottomTag() {
		mBottomview = new LinearLayout(getContext());
		mBottomview.setOrientation(LinearLayout.HORIZONTAL);
		mBottomview.setBackgroundResource(RR.drawable.page_drag_bottom_bg);
		// Wrap-content row pinned to the bottom centre; it draws over the pager because it is
		// added after it.
		FrameLayout.LayoutParams bottomparams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bottomparams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		bottomparams.setMargins(0, 3, 0, 3);
		mBottomview.setLayoutParams(bottomparams);
		
		for(int i = 0; i < mPageCount; ++i) {
			ImageView image = new ImageView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(10, 3, 10, 3);
			params.gravity = Gravity.CENTER;
			int resource = RR.drawable.page_drag_icon_normal;
			if(i == 0) {
				resource = RR.drawable.page_drag_icon_press;
			}
			image.setImageResource(resource);
			image.setLayoutParams(params);
			mBottomview.addView(image);
		}
		addView(mBottomview);
	}
	
	private void initView(Context context, AttributeSet attrs) {
		
		if (attrs != null) {
			mEmoticonsViewPager = new EmoticonsViewPager(context, attrs);
		} else {
			mEmoticonsViewPager = new EmoticonsViewPager(context);
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		mEmoticonsViewPager.setLayoutParams(params);
		// Must run before getPageCount below, which stays 0 until the pages are built and would
		// leave the dot row empty.
		mEmoticonsViewPager.initPages();
		mEmoticonsViewPager.setOnPageChangeListener(this);
		addView(mEmoticonsViewPager);
		
		mPageCount = mEmoticonsViewPager.getPageCount();
		initBottomTag();
	}

	@Override
	public void onPageScrollStateChanged(int index) {
		
	}

	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int index) {
		setBottomViewbySelected(index);
	}

	/**
	 * Resets all dots to normal, then presses the dot at index; getChildAt returns null for an
	 * index outside the row, and in that case no dot is pressed.
	 */
	private void setBottomViewbySelected(int index) {
		int resource = RR.drawable.page_drag_icon_normal;
		for(int i = 0; i < mPageCount; ++i) {
			ImageView image = (ImageView) mBottomview.getChildAt(i);
			image.setImageResource(resource);
		}
		
		ImageView image = (ImageView) mBottomview.getChildAt(index);
		if(image != null) {
			resource = RR.drawable.page_drag_icon_press;
			image.setImageResource(resource);
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// Any exception from restoring state is swallowed, so a saved state that does not match
		// leaves the view with its defaults instead of crashing.
		try {
			super.onRestoreInstanceState(state);
		} catch (Exception e) {
			
		}
	}

	/**
	 * Needed to receive taps at all, because the grids were built in the constructor while the
	 * pager's listener was still null.
	 */
	public void setEmoticonsItemClickListener(EmoticonsItemClickListener listener) {
		if(mEmoticonsViewPager != null) {
			mEmoticonsViewPager.setItemClickListener(listener);
		}
	}
}
