/*
 * ListView whose height is measured to fit all of its rows instead of the height its parent
 * offers.
 */
package com.vellania.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class DynamicCommendListView extends ListView{

    public DynamicCommendListView(Context context) {
        super(context);
    }

    public DynamicCommendListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicCommendListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Measure with a very large height limit so every item is laid out.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // Integer.MAX_VALUE >> 2 is the largest size that fits the MeasureSpec size bits, since
        // the top two bits hold the mode, and AT_MOST lets the list take only the height its rows
        // need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
