/*
 * Lays out avatar views from a ProfileAvatarAdapter as direct children of this LinearLayout, with
 * no recycling, and rebuilds them all on each notifyChange. setAdapter must be called before
 * notifyChange. Each child gets its index as a tag and a click listener that holds a reference
 * back to this layout.
 */
package com.vellania.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.vellania.friendsmodel.profile.ProfileAvatarAdapter;

public class FriendDetailAvatarViewItem extends LinearLayout {
	private ProfileAvatarAdapter mFriendDetailAvatarAdapter = null;
	ItemClickListener mOnItemClickListener = null;

	public FriendDetailAvatarViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void notifyChange() {
		removeAllViews();
		int count = mFriendDetailAvatarAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View v = mFriendDetailAvatarAdapter.getView(i, null, null);
			// The index tag ties each child back to its adapter position.
			v.setTag(i);
			v.setOnClickListener(new FriendDetailAvatarClickListener(this));
			addView(v);
		}
	}
	
	public void setAdapter(ProfileAvatarAdapter adapter) {
		this.mFriendDetailAvatarAdapter = adapter;
	}
	
	/**
	 * Clears the children but never adds emptyView here; it only makes the given view visible
	 * wherever it already lives.
	 */
	public void setEmptyView(View emptyView) {
		removeAllViews();
		
		emptyView.setVisibility(View.VISIBLE);
	}
	
	public void setOnItemClickListener(ItemClickListener listener) {
		mOnItemClickListener = listener;
	}
	
}
