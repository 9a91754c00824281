/*
 * Grid that grows to the full height of all its rows rather than scrolling, so it can sit inside a
 * scrolling parent.
 */
package com.vellania.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ChattingRoomAvatarGridView extends GridView {
	
	public ChattingRoomAvatarGridView(Context context) {
		super(context);
	}

	public ChattingRoomAvatarGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChattingRoomAvatarGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// MAX_VALUE >> 2 fits in the 30 size bits of a MeasureSpec, and AT_MOST with it lets every
		// row be measured.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
