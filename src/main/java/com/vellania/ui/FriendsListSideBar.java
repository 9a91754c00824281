/*
 * Draws a vertical index strip of '#' plus A to Z in equal rows beside a ListView. Touching or
 * dragging over a row shows that letter in a dialog TextView and scrolls the list to the matching
 * section. setListView and setTextView must both be called before any touch, because the touch
 * handler uses both without null checks. The list adapter must implement SectionIndexer. The row
 * height is recomputed from the view height on layout changes and also caps the font size.
 */
package com.vellania.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

public class FriendsListSideBar extends View {
	private ListView list;
	private TextView mDialogText;
	private SectionIndexer sectionIndexter = null;

	private char[] indexLetters;
	/**
	 * Pixel height of one letter row; 15 only until the first changed layout replaces it with
	 * height / 27.
	 */
	private int m_nItemHeight = 15;
	private int mFontSize = 20;
	
	DisplayMetrics DM = null;
	
	boolean mIsTouch = false;
	
	Paint paint = null;

	public FriendsListSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		DM = context.getResources().getDisplayMetrics();

		init();
	}

	public FriendsListSideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		DM = context.getResources().getDisplayMetrics();

		init();
	}

	public FriendsListSideBar(Context context) {
		super(context);
		DM = context.getResources().getDisplayMetrics();
		
		init();
	}

	private void init() {
		setBackgroundColor(Color.TRANSPARENT);
		paint = new Paint();

		indexLetters = new char[] { '#', 'A', 'B', 'C', 'D', 'E', 'F', 'G',
				'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S',
				'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };
	}

	/**
	 * For example, 0 gives "#" and 26 gives "Z"; any index out of range gives "a".
	 */
	public String getSectionString(int position) {
		if (position < 0 || indexLetters.length <= position)
			return "a";
		return String.valueOf(indexLetters[position]);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mIsTouch) {
			paint.setColor(Color.WHITE);
		} else {
			paint.setColor(Color.GRAY);
		}
		paint.setTextSize(mFontSize);
		paint.setTextAlign(Paint.Align.CENTER);
		// Letters are centred horizontally, and each baseline sits at the bottom of its row, so
		// row i is drawn at (i + 1) * m_nItemHeight.
		float widthCenter = (float)(getMeasuredWidth() / 2);
		for (int i = 0; i < indexLetters.length; i++) {
			canvas.drawText(String.valueOf(indexLetters[i]), widthCenter
					, m_nItemHeight + (m_nItemHeight * i), paint);
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		if (changed) {
			// Example: a 540 px bar gives 540 / 27 = 20 px rows and the font stays at 20; a 405 px
			// bar gives 15 px rows and the font shrinks to 15. The font is never enlarged again.
			m_nItemHeight = getHeight() / indexLetters.length;
			if (mFontSize > m_nItemHeight) {
				mFontSize = m_nItemHeight;
			}
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		int i = (int) event.getY();
		// Touch Y divided by the row height gives the row, and drags above or below the bar clamp
		// to '#' or 'Z'.
		int idx = i / m_nItemHeight;
		if (idx >= indexLetters.length) {
			idx = indexLetters.length - 1;
		} else if (idx < 0) {
			idx = 0;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			mDialogText.setVisibility(View.VISIBLE);
			mDialogText.setText("" + indexLetters[idx]);
			// The adapter is read again here in case it was null when setListView ran.
			if (sectionIndexter == null) {
				sectionIndexter = (SectionIndexer) list.getAdapter();
			}
			int position = sectionIndexter
					.getPositionForSection(indexLetters[idx]);
			// When no position is found, the touch is consumed without scrolling or highlighting,
			// and the dialog stays visible showing the letter.
			if (position == -1) {
				return true;
			}
			list.setSelection(position);
			
			mIsTouch = true;
			
			// A translucent black background shows while the finger is down; any other action,
			// such as up or cancel, restores transparency and hides the dialog.
			setBackgroundColor(0x44000000);
		
		} else {
			
			mIsTouch = false;
			
			mDialogText.setVisibility(View.INVISIBLE);
			
			setBackgroundColor(Color.TRANSPARENT);
		}

		return true;
	}

	public void setListView(ListView _list) {
		list = _list;
		sectionIndexter = (SectionIndexer) _list.getAdapter();
	}

	public void setTextView(TextView mDialogText) {
		this.mDialogText = mDialogText;
	}
}
