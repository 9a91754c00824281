/*
 * GridView that reports the combined height of all its rows instead of a scrollable window, for
 * placement inside a scrolling container.
 */
package com.vellania.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class FriendDetailAvatarGridView extends GridView {
	
	public FriendDetailAvatarGridView(Context context) {
		super(context);
	}

	public FriendDetailAvatarGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FriendDetailAvatarGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// Passing the largest size a MeasureSpec can encode, as AT_MOST, makes the grid measure
		// every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
