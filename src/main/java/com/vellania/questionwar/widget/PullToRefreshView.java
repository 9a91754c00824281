package com.vellania.questionwar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellania.questionwar.R;

/**
 * 下拉刷新、上拉加载的容器: 包住一个列表, 列表在顶部时下拉出现头部, 在底部时上拉出现尾部,
 * 拉开整个头部或尾部后松手即回调 OnHeaderRefreshListener / OnFooterRefreshListener,
 * 调用者取完数据后以 onHeaderRefreshComplete / onFooterRefreshComplete 收起。
 */
public class PullToRefreshView extends LinearLayout {

	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private View mHeaderView;
	private View mFooterView;
	private TextView mHeaderTextView;
	private TextView mFooterTextView;
	private ProgressBar mHeaderProgressBar;
	private ProgressBar mFooterProgressBar;
	private AdapterView<?> mAdapterView;
	private int mHeaderViewHeight;
	private int mFooterViewHeight;
	private int mLastMotionY;
	private int mPullState = PULL_NONE;
	/**
	 * While true, new pulls are not intercepted until the matching onHeaderRefreshComplete or
	 * onFooterRefreshComplete.
	 */
	private boolean mIsRefreshing = false;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public interface OnHeaderRefreshListener {
		public void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		public void onFooterRefresh(PullToRefreshView view);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		mHeaderView = inflater.inflate(R.layout.refresh_header, this, false);
		mHeaderTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
		mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.pull_to_refresh_progress);
		// Measured with UNSPECIFIED because the view has no size before layout; this height is the
		// hidden offset.
		mHeaderViewHeight = measureHeight(mHeaderView);
		addView(mHeaderView, 0, new LayoutParams(LayoutParams.FILL_PARENT, mHeaderViewHeight));
		// A top margin of minus the height hides the header above the top edge; a margin of 0
		// shows all of it.
		setHeaderTopMargin(-mHeaderViewHeight);

		mFooterView = inflater.inflate(R.layout.refresh_footer, this, false);
		mFooterTextView = (TextView) mFooterView.findViewById(R.id.pull_to_load_text);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.pull_to_load_progress);
		mFooterViewHeight = measureHeight(mFooterView);
		// GONE takes no space until a pull up shows it.
		mFooterView.setVisibility(View.GONE);
		addView(mFooterView, new LayoutParams(LayoutParams.FILL_PARENT, mFooterViewHeight));

		// Only the last AdapterView child is kept. Without one, isAtTop and isAtBottom always
		// return true.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView<?>) {
				mAdapterView = (AdapterView<?>) getChildAt(i);
			}
		}
	}

	private int measureHeight(View aView) {
		aView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		return aView.getMeasuredHeight();
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener aListener) {
		mOnHeaderRefreshListener = aListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener aListener) {
		mOnFooterRefreshListener = aListener;
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	private void setHeaderTopMargin(int aTopMargin) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = aTopMargin;
		mHeaderView.setLayoutParams(params);
	}

	private boolean isAtTop() {
		// An empty list counts as both at the top and at the bottom.
		if (mAdapterView == null || mAdapterView.getChildCount() == 0) {
			return true;
		}
		return mAdapterView.getFirstVisiblePosition() == 0
				&& mAdapterView.getChildAt(0).getTop() >= mAdapterView.getPaddingTop();
	}

	private boolean isAtBottom() {
		if (mAdapterView == null || mAdapterView.getChildCount() == 0) {
			return true;
		}
		View last = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
		return mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
				&& last.getBottom() <= mAdapterView.getHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			mLastMotionY = y;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE && !mIsRefreshing) {
			int deltaY = y - mLastMotionY;
			// A downward move of more than 10 px with the list at its top starts a header pull.
			// Returning true takes the rest of the gesture from the list.
			if (deltaY > 10 && isAtTop()) {
				mPullState = PULL_DOWN;
				return true;
			} else if (deltaY < -10 && isAtBottom() && mOnFooterRefreshListener != null) {
				mPullState = PULL_UP;
				mFooterView.setVisibility(View.VISIBLE);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Halved so the content follows at half the finger's distance, e.g. a 40 px move gives
			// 20 px.
			int deltaY = (y - mLastMotionY) / 2;
			if (mPullState == PULL_DOWN) {
				// The margin never goes below minus the height, so pushing back up cannot hide the
				// header further.
				setHeaderTopMargin(Math.max(-mHeaderViewHeight, getHeaderTopMargin() + deltaY));
				mHeaderTextView.setText(getHeaderTopMargin() >= 0 ? "松开后刷新" : "下拉可以刷新");
			} else if (mPullState == PULL_UP) {
				// Scrolling the content up by the pull reveals the footer; getScrollY is how much
				// of it shows.
				scrollBy(0, -deltaY);
				mFooterTextView.setText(getScrollY() >= mFooterViewHeight ? "松开后加载" : "上拉加载更多");
			}
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mPullState == PULL_DOWN) {
				if (getHeaderTopMargin() >= 0) {
					headerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			} else if (mPullState == PULL_UP) {
				if (getScrollY() >= mFooterViewHeight) {
					footerRefreshing();
				} else {
					// A short pull resets exactly like a completed load.
					onFooterRefreshComplete();
				}
			}
			mPullState = PULL_NONE;
			break;
		}
		// Always true so this view keeps the gesture it intercepted.
		return true;
	}

	/**
	 * 显示头部正在刷新, 并回调下拉刷新
	 */
	public void headerRefreshing() {
		// Can be called directly to show a refresh. The listener runs synchronously on the
		// caller's thread.
		mIsRefreshing = true;
		setHeaderTopMargin(0);
		mHeaderTextView.setText("正在刷新...");
		mHeaderProgressBar.setVisibility(View.VISIBLE);
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	/**
	 * 显示尾部正在加载, 并回调上拉加载
	 */
	public void footerRefreshing() {
		mIsRefreshing = true;
		mFooterView.setVisibility(View.VISIBLE);
		scrollTo(0, mFooterViewHeight);
		mFooterTextView.setText("正在加载...");
		mFooterProgressBar.setVisibility(View.VISIBLE);
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	/**
	 * Must be called once the data is in; otherwise mIsRefreshing stays true and no further pull
	 * starts.
	 */
	public void onHeaderRefreshComplete() {
		mIsRefreshing = false;
		setHeaderTopMargin(-mHeaderViewHeight);
		mHeaderTextView.setText("下拉可以刷新");
		mHeaderProgressBar.setVisibility(View.GONE);
	}

	public void onFooterRefreshComplete() {
		mIsRefreshing = false;
		scrollTo(0, 0);
		mFooterView.setVisibility(View.GONE);
		mFooterTextView.setText("上拉加载更多");
		mFooterProgressBar.setVisibility(View.GONE);
	}
}
