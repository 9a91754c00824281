package com.vellania.questionwar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向分屏滚动的布局: 每个子 View 占满一屏, 左右滑动翻到上一屏或下一屏,
 * 翻屏后通过 ScreenChangedCallback 告知当前屏号。
 */
public class ScrollLayout extends ViewGroup {

	private Scroller mScroller;
	private int mCurScreen = 0;
	private float mLastMotionX;
	private float mDownX;
	private ScreenChangedCallback mScreenChangedCallback;

	public interface ScreenChangedCallback {
		public void OnScreenChanged(int aScreenIndex);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
	}

	public void setOnScreenChanged(ScreenChangedCallback aCallback) {
		mScreenChangedCallback = aCallback;
	}

	public int getCurScreen() {
		return mCurScreen;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// Each child gets the layout's own specs, so it fills one screen.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child i is placed at i times the width, e.g. with width 480, screen 2 spans x 960 to
			// 1440.
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
		// Restores the current screen after every layout, so a size change keeps the same screen
		// shown.
		scrollTo(mCurScreen * width, 0);
	}

	/**
	 * 直接显示第 aWhichScreen 屏
	 */
	public void setToScreen(int aWhichScreen) {
		// Clamped to 0 through childCount - 1, giving 0 when there are no children. The callback
		// fires even if the screen did not change.
		mCurScreen = Math.max(0, Math.min(aWhichScreen, getChildCount() - 1));
		scrollTo(mCurScreen * getWidth(), 0);
		if (mScreenChangedCallback != null) {
			mScreenChangedCallback.OnScreenChanged(mCurScreen);
		}
	}

	/**
	 * 滚动到第 aWhichScreen 屏
	 */
	public void snapToScreen(int aWhichScreen) {
		aWhichScreen = Math.max(0, Math.min(aWhichScreen, getChildCount() - 1));
		int delta = aWhichScreen * getWidth() - getScrollX();
		// The duration in ms equals the distance in px, e.g. 480 px takes 480 ms; a delta of 0
		// takes 0 ms.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
		// The callback fires when the scroll starts, not when it ends, and only on a real change.
		if (aWhichScreen != mCurScreen) {
			mCurScreen = aWhichScreen;
			if (mScreenChangedCallback != null) {
				mScreenChangedCallback.OnScreenChanged(mCurScreen);
			}
		}
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			// Keeps frames coming until the Scroller finishes.
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mLastMotionX = mDownX = ev.getX();
			return false;
		}
		// Only a horizontal move of more than 10 px from the down point is taken from the
		// children; vertical movement is not checked.
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > 10;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A touch during the animation stops the scroll where it is.
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mLastMotionX = mDownX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			scrollBy((int) (mLastMotionX - x), 0);
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 滑过四分之一屏就翻页, 否则回到当前屏
			float moved = mDownX - x;
			// Integer quarter of the width, e.g. 480 gives 120 px. Moves past the first or last
			// screen are clamped by snapToScreen.
			if (moved > getWidth() / 4) {
				snapToScreen(mCurScreen + 1);
			} else if (-moved > getWidth() / 4) {
				snapToScreen(mCurScreen - 1);
			} else {
				snapToScreen(mCurScreen);
			}
			break;
		}
		return true;
	}
}
