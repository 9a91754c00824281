/*
 * Button that shows its label with a remaining-seconds suffix and stays disabled while the count
 * is above zero. SetCountdownSecondTime sets the count and the text. StartCountDown launches a
 * CountdownThread only when the count is positive, and each instance creates its own
 * CountdownHandler.
 */
package com.vellania.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

public class VellaniaCountdownButton extends  Button {
	int mSecondTime = 0;
	String mText;

	public VellaniaCountdownButton(Context context) {
		super(context);
	}

	public VellaniaCountdownButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VellaniaCountdownButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	Handler mHandler = new CountdownHandler(this);
	
	private void StartCountDownThread() {
		CountdownThread countdown = new CountdownThread(this);
		countdown.start();
	}
	
	/**
	 * Example: with the label "Resend", 60 gives a disabled "Resend(60)", and 0 restores an
	 * enabled "Resend".
	 */
	public void SetCountdownSecondTime(int seconds) {
		mSecondTime = seconds;
		String TextCountdown = mText + "(" + mSecondTime + ")";
		if (mSecondTime == 0) {
			setText(mText);
			setEnabled(true);
		} else {
			setText(TextCountdown);
			setEnabled(false);
		}
	}
	
	public void StartCountDown() {
		if (mSecondTime > 0) {
			StartCountDownThread();
		}
	}
	
	/**
	 * A negative count also counts as complete.
	 */
	public boolean isCountDownComplete() {
		return mSecondTime > 0 ? false : true;
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		// Only the first non-empty setText is remembered as the base label (the constructor sets
		// ""); later countdown texts pass through without replacing it.
		if (mText == null || mText.length() == 0) {
			mText = text.toString();
		}
	}
	
	public void stopCountDown() {
		// Only zeroes the counter; the text and enabled state change at the next
		// SetCountdownSecondTime call.
		mSecondTime = 0;
	}

}
