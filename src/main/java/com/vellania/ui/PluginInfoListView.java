/*
 * A ListView that measures itself as tall as all its rows instead of scrolling within a limited
 * height.
 */
package com.vellania.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PluginInfoListView extends ListView {
  public PluginInfoListView (Context context) {
    super (context);
  }

  public PluginInfoListView (Context context, AttributeSet attrs) {
    super (context, attrs);
  }

  public PluginInfoListView (Context context, AttributeSet attrs, int defStyle) {
    super (context, attrs, defStyle);
  }

  /**
   * MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest size
   * it can carry; AT_MOST with that size lets the list grow to fit its content.
   */
  @Override
  protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
    // Measure with the largest possible height so every row is laid out
    int expandSpec = View.MeasureSpec.makeMeasureSpec (
        Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
    super.onMeasure (widthMeasureSpec, expandSpec);
  }
}
