package com.vellania.questionwar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 一直滚动的文字: 总当作有焦点, 让 ellipsize="marquee" 不用获得焦点也滚动
 */
public class AlwaysMarqueeTextView extends TextView {

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Reporting focus keeps the marquee running while another view holds real focus.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
