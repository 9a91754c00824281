/*
 * Activity base that shows its content inside a dialog-style layout instead of the normal page.
 * onCreate hides the top bar, inflates the dialog frame and wires its close button.
 * setDialogContent puts a caller's view into that frame, and a tap on close hides the keyboard and
 * calls the onDialogClose hook for subclasses.
 */
package com.vellania.core;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vellania.common.RR;

public class VellaniaDialogActivity extends VellaniaActivity {
	View dialogView = null;
	private FrameLayout.LayoutParams contentParams = null;

	/* subclasses can override this method */
	public void onDialogClose() {
		
	}

	public void setDialogTitle(int titleResId) {
		SetMainTitle(titleResId);		
	}
	
	/**
	 * Must be called after onCreate, since dialogView and contentParams are created there. Any
	 * earlier content in the frame is removed first.
	 */
	public void setDialogContent(View view) {
		view.setLayoutParams(contentParams);

		FrameLayout doubleTable = (FrameLayout) dialogView.findViewById(RR.id.vellania_dialog_main);
		doubleTable.removeAllViews();
		doubleTable.addView(view);
		SetMainView(dialogView);
	}
	
	public void setDialogTitleText(String title) {
		SetMainTitle(title);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the close button is handled here; other clicks go to the base class.
		if (id == RR.id.vellania_dialog_close) {
			CommonClass.HideSoftKeyBoard(this);
			onDialogClose();
		} else {
			super.onClick(v);
		}

		return;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the base activity sees the setting during its own setup.
		setFullScreen(true);
		super.onCreate(savedInstanceState);

        SetTopVisiable(View.GONE);
        hideMainViewBackground();
		
		dialogView = View.inflate(this, RR.layout.vellania_dialog_baseview, null);
		contentParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		
		View closeDialogView = dialogView.findViewById(RR.id.vellania_dialog_close);
		closeDialogView.setOnClickListener(this);
		
	}
}
