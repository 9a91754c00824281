/*
 * Runnable that smoothly scrolls the given ScrollView to position (0, 0), its top, each time it
 * runs.
 */
package com.vellania.dynamic;

import android.widget.ScrollView;

class ScrollToTopRunnable implements Runnable {
	final DynamicContentDetailView detailView;
    private final ScrollView scrollView;
    
    ScrollToTopRunnable(DynamicContentDetailView detail, ScrollView a) {
    	detailView=detail;
    	scrollView = a;
    }
    
	public void run() {
		scrollView.smoothScrollTo(0, 0);
	}
}
