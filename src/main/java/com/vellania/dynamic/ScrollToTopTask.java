/*
 * A Runnable that smoothly scrolls the ScrollView passed to its constructor back to position (0,
 * 0) whenever it runs.
 */
package com.vellania.dynamic;

import android.widget.ScrollView;

/**
 * 滚动到顶部
 *
 */
class ScrollToTopTask implements Runnable {
	private final ScrollView scrollView;
	
	final DynamicDetailView detailView;

	ScrollToTopTask(DynamicDetailView detailView, ScrollView scrollView) {
		
		this.detailView = detailView;
		this.scrollView = scrollView;
    }

	@Override
	public void run() {
        scrollView.smoothScrollTo(0, 0);
    }
}
