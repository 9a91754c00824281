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
			// its own pair of counters. A null forwardDynamicId throws when the first check fails.
			if (detailView.currentDynamic.dynamicId.equals(dynamicid)) {
	
				detailView.currentDynamic.repostCount = reposts; 
				detailView.currentDynamic.commentCount = comments;
			} else if (detailView.currentDynamic.forwardDynamicId.equals(dynamicid)) {
	
				detailView.currentDynamic.forwardRepostCount = reposts;
				detailView.currentDynamic.forwardCommentCount = comments;
			}
	
			// post it to uithread
			detailView.SendEmptyMessage(DynamicDetailView.MSG_UPDATE_COUNTS);
	}
}
