/*
 * Handles clicks on the top image block by passing the clicked view's tagged URL to the news
 * list's openWebPage.
 */
package com.vellania.newsmodel;

import android.view.View;

class TopImageClickListener implements View.OnClickListener{
	final NewsCursorAdapter adapter;

	TopImageClickListener(NewsCursorAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		String url = (String) view.getTag();
		adapter.newsList.openWebPage(url); 
	}
}
