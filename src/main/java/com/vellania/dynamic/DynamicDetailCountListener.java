package com.vellania.dynamic;

/**
 * 显示更新后的转播数和评论数
 *
 */
class DynamicDetailCountListener implements CountCallback {
	
	final DynamicDetailView detailView;

	DynamicDetailCountListener(DynamicDetailView detailView) {
		
		this.detailView = detailView;
	}

	@Override
	public void onCountsUpdated(String dynamicid, int reposts, int comments) {
			// dynamicid may match the item itself or the item it forwards, and each case updates
			// its own pair of counters. A null replyShareId throws when the first check fails.
			if (detailView.mainDynamicItem.shareId.equals(dynamicid)) {
	
				detailView.mainDynamicItem.transCount = reposts; 
				detailView.mainDynamicItem.replyCount = comments;
			} else if (detailView.mainDynamicItem.replyShareId.equals(dynamicid)) {
	
				detailView.mainDynamicItem.replyTransCount = reposts;
				detailView.mainDynamicItem.replyReplyCount = comments;
			}
	
			// post it to uithread
			detailView.SendEmptyMessage(DynamicDetailView.MSG_UPDATE_COUNTS);
	}
}
