/*
 * Loads older news when the list footer is tapped: it shows the footer spinner, then requests with
 * the store's down tag and flag 1.
 */
package com.vellania.newsmodel;

import android.view.View;

import com.vellania.common.RR;

class FooterClickListener implements View.OnClickListener
{
	final VellaniaNewsList newsList;

	FooterClickListener(VellaniaNewsList newsList2)
	{
		newsList = newsList2;
	}

	@Override
	public void onClick(View v)
	{
		// 显示底部加载进度
		this.newsList.footerView.findViewById(RR.id.pb_footer_loading).setVisibility(View.VISIBLE);
		
		// HandleMessage hides the spinner again once the request finishes.
		long downTag = this.newsList.newsManager.getDowntag();
		this.newsList.loadNews(downTag, 1, false);
	}
}
