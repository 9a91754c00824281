/*
 * Makes ListView measure to the full height of its rows by passing AT_MOST with Integer.MAX_VALUE
 * >> 2. The shift is needed because the top two bits of a measure spec hold the mode.
 */
package com.vellania.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class VellaniaMainListView extends ListView  {

	public VellaniaMainListView(Context context) {
		super(context);
	}
	
	public VellaniaMainListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public VellaniaMainListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}	

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
