/*
 * A two-tab selector made from a LinearLayout whose two children are cells, each holding one
 * TextView label. createVerticalTabs or createHorizontalTabs builds the cells from two string
 * resource ids. highlightTab assumes the cells sit at child indexes 0 and 1. Listeners are stored
 * by tab index through setListener. Tapping a label, or calling selectTab, recolours both cells
 * and then calls that tab's listener with a null view, so listeners must be set first.
 */
package cn.cmgame.ol.billing.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cmgame.ol.billing.core.BillingSdk;

public class TabView extends LinearLayout {
   private Context mContext;
   private static final int defaultTextSize = 16;
   private static final int tabGap = 5;
   private static final int selectedColor = Color.parseColor("#E5E5E5");
   private static final int normalColor = Color.parseColor("#CCCCCC");
   private static final int selectedTextColor = Color.parseColor("#000000");
   private static final int normalTextColor = Color.parseColor("#4996C8");
   /**
    * One slot per tab; the index matches the cell's child position.
    */
   private OnClickListener[] listeners = new OnClickListener[2];
   /**
    * Scaled in init. The AttributeSet constructor skips init, so there these keep their raw values
    * and gravity is left unset.
    */
   private int margin = 10;
   private int tabWidth = 60;
   private int paddingLeft = 16;

   public TabView(Context context) {
      super(context);
      mContext = context;
      init();
   }

   public TabView(Context context, AttributeSet attributeSet) {
      super(context, attributeSet);
      mContext = context;
   }

   /**
    * Truncating scale at 1.5: margin 10 becomes 15, tabWidth 60 becomes 90, paddingLeft 16 becomes
    * 24.
    */
   private void init() {
      float f = BillingSdk.getSplashScale();
      margin = (int) ((float) margin * f);
      tabWidth = (int) ((float) tabWidth * f);
      paddingLeft = (int) ((float) paddingLeft * f);
      setGravity(Gravity.CENTER);
   }

   /**
    * idarr must hold at least two string ids. Builds a column tabWidth wide whose left margin is
    * one less than margin. The first cell starts with the selected background and the second with
    * the normal one. Each call appends two more cells, so call clear before rebuilding, since
    * highlightTab only touches the first two.
    */
   public void createVerticalTabs(int[] idarr) {
      LayoutParams layoutNew = new LayoutParams(LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
      layoutNew.width = tabWidth;
      layoutNew.setMargins(margin - 1, 0, margin, margin);
      setLayoutParams(layoutNew);
      setGravity(Gravity.CENTER);
      setOrientation(LinearLayout.VERTICAL);

      LinearLayout linearLayout = new LinearLayout(mContext);
      // Both cells share these params; weight 1 splits the column's height evenly.
      LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
      layoutParams.weight = 1.0f;
      linearLayout.setPadding(paddingLeft, 0, 0, 0);
      linearLayout.setLayoutParams(layoutParams);
      linearLayout.setGravity(Gravity.CENTER);
      linearLayout.setBackgroundColor(selectedColor);
      linearLayout.addView(createTab(idarr[0], new OnClickListener() {
         @Override
         public void onClick(View arg0) {
            highlightTab(0);
            // listeners[0] must have been set with setListener before this tab can be tapped.
            listeners[0].onClick(null);
         }
      }));

      LinearLayout linearLayout2 = new LinearLayout(mContext);
      linearLayout2.setPadding(paddingLeft, 0, 0, 0);
      linearLayout2.setLayoutParams(layoutParams);
      linearLayout2.setGravity(Gravity.CENTER);
      linearLayout2.setBackgroundColor(normalColor);
      linearLayout2.addView(createTab(idarr[1], new OnClickListener() {
         @Override
         public void onClick(View view) {
            highlightTab(1);
            listeners[1].onClick(null);
         }
      }));
      addView(linearLayout);
      addView(linearLayout2);
   }

   private TextView createTab(int i, OnClickListener listener) {
      TextView textView = new TextView(mContext);
      textView.setText(i);
      // Text starts in normalTextColor whatever the cell; the selected text colour is applied only
      // after the first highlightTab call.
      textView.setTextColor(normalTextColor);
      textView.setOnClickListener(listener);
      textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSize);
      return textView;
   }

   /**
    * Same two cells laid side by side. The shared params, with weight 1 and margin on each side,
    * give the cells equal widths; their vertical padding sets the row height.
    */
   public void createHorizontalTabs(int[] idarr) {
      setOrientation(LinearLayout.HORIZONTAL);
      LinearLayout linearLayout = new LinearLayout(mContext);
      LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
      layoutParams.weight = 1.0f;
      layoutParams.setMargins(margin, 0, margin, 0);
      linearLayout.setPadding(0, margin, 0, margin);
      linearLayout.setLayoutParams(layoutParams);
      linearLayout.setGravity(Gravity.CENTER);
      linearLayout.setBackgroundColor(selectedColor);
      linearLayout.addView(createTab(idarr[0], new OnClickListener() {
         @Override
         public void onClick(View arg0) {
            highlightTab(0);
            listeners[0].onClick(null);
         }
      }));
      LinearLayout linearLayout2 = new LinearLayout(mContext);
      linearLayout2.setPadding(0, margin, 0, margin);
      linearLayout2.setLayoutParams(layoutParams);
      linearLayout2.setGravity(Gravity.CENTER);
      linearLayout2.setBackgroundColor(normalColor);
      linearLayout2.addView(createTab(idarr[1], new OnClickListener() {
         @Override
         public void onClick(View view) {
            highlightTab(1);
            listeners[1].onClick(null);
         }
      }));
      addView(linearLayout);
      addView(linearLayout2);
   }

   /**
    * Walks exactly two children and expects each to be a LinearLayout whose first child is a
    * TextView. An index outside 0..1 leaves both tabs in the normal colours.
    */
   private void highlightTab(int i) {
      for (int i2 = 0; i2 < 2; i2++) {
         LinearLayout linearLayout = (LinearLayout)getChildAt(i2);
         if (i == i2) {
            linearLayout.setBackgroundColor(selectedColor);
            ((TextView)linearLayout.getChildAt(0)).setTextColor(selectedTextColor);
         } else {
            linearLayout.setBackgroundColor(normalColor);
            ((TextView)linearLayout.getChildAt(0)).setTextColor(normalTextColor);
         }
      }
   }

   /**
    * Indexes outside 0..1 are ignored without error; a null listener is stored as given.
    */
   public void setListener(int i, OnClickListener onClickListener) {
      if (listeners != null && i > -1 && i < listeners.length) {
         listeners[i] = onClickListener;
      }
   }

   /**
    * No bounds check here: i must be 0 or 1 and its listener must already be set.
    */
   public void selectTab(int i) {
      highlightTab(i);
      listeners[i].onClick(null);
   }

   /**
    * Removes only the cells; the stored listeners stay and still apply to tabs built later.
    */
   public void clear() {
      removeAllViews();
   }
}
