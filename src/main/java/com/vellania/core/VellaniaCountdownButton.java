/*
 * Button that shows a countdown after its base text and re-enables itself when the count reaches
 * zero. StartCountDown starts a CountdownThread, and CountdownHandler is the handler meant to
 * receive its messages. The label and enabled state change only in SetCountdownSecondTime. The
 * overridden setText captures the first non-empty text as the base label.
 */
package com.vellania.core;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

public class VellaniaCountdownButton extends Button {

    int mSecondTime = 0;
    String mText;

    Handler mHandler = new CountdownHandler(this);

    public VellaniaCountdownButton(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public VellaniaCountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VellaniaCountdownButton(Context context) {
        super(context);
    }

    private void StartCountDownThread() {
        Thread countDownThread = new CountdownThread(this);
        countDownThread.start();
    }

    /**
     * Example: base text "Resend" and 30 seconds show "Resend(30)"; 0 restores "Resend" and
     * enables the button. A positive value does not disable it. The label set here goes back
     * through the overridden setText, but the base text is already fixed, so it stays unchanged.
     */
    public void SetCountdownSecondTime(int seconds) {
        mSecondTime = seconds;
        String str = mText + "(" + mSecondTime + ")";
        if (mSecondTime == 0) {
            setText(mText);
            setEnabled(true);
        } else {
            setText(str);
        }
    }

    /**
     * Does nothing unless SetCountdownSecondTime has first set a positive count.
     */
    public void StartCountDown() {
        if (mSecondTime > 0) {
        	StartCountDownThread();
        }
    }

    public boolean isCountDownComplete() {
    	return (mSecondTime <= 0);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Button constructors may call setText with an empty string first; only the first
        // non-empty text becomes the base text.
        if (mText == null || mText.length() == 0) {
            mText = text.toString();
        }
    }

}
