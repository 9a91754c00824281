/*
 * Handles clicks on the middle detail entry by passing the clicked view's tagged URL to the news
 * list's openWebPage.
 */
package com.vellania.newsmodel;

import android.view.View;

class DetailMiddleClickListener implements View.OnClickListener {
	final NewsCursorAdapter adapter;

	DetailMiddleClickListener(NewsCursorAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		String url = (String) view.getTag();
		adapter.newsList.openWebPage(url); 
	}            }
