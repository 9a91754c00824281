package com.vellania.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * Expandable list that keeps the header of the group on top pinned over the list. With a
 * FriendsExpandableAdapter, its getHeaderState decides: 0 hides the header, 1 shows it, 2 (the
 * group's last child) lets the next group push it up.
 */
public class VellaniaExpandableListView extends ExpandableListView implements
		AbsListView.OnScrollListener {

	private View headerView = null;
	private boolean headerVisible = false;

	public VellaniaExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setHeaderView(View view) {
		headerView = view;
		headerVisible = false;
		if (view != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	private void configureHeaderView(int position) {
		if (headerView == null || !(getExpandableListAdapter() instanceof FriendsExpandableAdapter)) {
			return;
		}
		long packed = getExpandableListPosition(position);
		int group = getPackedPositionGroup(packed);
		int child = getPackedPositionChild(packed);
		int state = ((FriendsExpandableAdapter) getExpandableListAdapter()).getHeaderState(group, child);
		headerVisible = state != 0;
		int y = 0;
		if (state == 2) {
			View first = getChildAt(0);
			int height = headerView.getHeight();
			if (first != null && first.getBottom() < height) {
				y = first.getBottom() - height;
			}
		}
		if (headerView.getTop() != y) {
			headerView.layout(0, y, headerView.getMeasuredWidth(), y + headerView.getMeasuredHeight());
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		configureHeaderView(firstVisibleItem);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
