/*
 * Holds one share row's type, business id, icon URL and title. The constructor marks every field
 * unset, with bizId set to -1.
 */
package com.vellania.importmodel;

/**
 * 分享项 进入圈子 分享到新浪
 */
class ShareItem {
	final ShareListAdapter adapter;

	ShareItem(ShareListAdapter adapter) {
		super();
		this.adapter = adapter;
		type = 0;
		iconUrl = null;
		title = null;
		bizId = -1;
	}

	// 见ShareType
	int type;

	int bizId;

	// 图标url
	String iconUrl;

	// 分享标题
	String title;
}
