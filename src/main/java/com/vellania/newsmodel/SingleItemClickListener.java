/*
 * Handles clicks on a single news item's content area by passing the clicked view's tagged URL to
 * the news list's openWebPage.
 */
package com.vellania.newsmodel;

import android.view.View;

class SingleItemClickListener implements View.OnClickListener {
	final NewsCursorAdapter adapter;

	SingleItemClickListener(NewsCursorAdapter adapter){
		this.adapter = adapter;
	}

	 @Override
        public void onClick(View view) {
			String url = (String) view.getTag();
			adapter.newsList.openWebPage(url); 
	}
}
