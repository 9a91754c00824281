/*
 * Opens the friend info view for the comment bound to this avatar; getView creates one listener
 * per row with that row's CommentItem.
 */
package com.vellania.dynamic;

import android.view.View;

import com.vellania.engine.Vellania;

class ShowFriendClickListener implements View.OnClickListener {

    private final CommentItem comment;

	final CommentAdapter adapter;
	ShowFriendClickListener(CommentAdapter adapter, CommentItem comment) {

		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {

		Vellania.ShowFriendInfoView(v.getContext(), comment.friendId, null);
	}
}
