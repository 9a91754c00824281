/*
 * Handles a comment item's menu. Choice 0 runs the item's onClick JSON action if it has one, and
 * choice 1 copies its content and shows the copy tip.
 */
package com.vellania.dynamic;

import android.content.DialogInterface;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaAction;

class ItemMenuListener implements DialogInterface.OnClickListener {
	final DynamicDetailView view;
	private final CommentItem info;
	ItemMenuListener(DynamicDetailView view, CommentItem info) {
		this.view = view;
		this.info = info;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			if (info.onClick != null) {
				VellaniaAction.JSONAction(view, info.onClick);
			}
		} else if (which == 1) {
			CommonClass.SetClipboard(view, info.content);
			view.ShowTips(-1, RR.string.dynamic_copy_tips);
		}
	}
}
