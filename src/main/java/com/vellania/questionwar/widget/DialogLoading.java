/*
 * A loading dialog that ignores touches outside it, and whose back key cancels it only while
 * setCanPress has not turned that off.
 */
package com.vellania.questionwar.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellania.questionwar.R;

public class DialogLoading extends Dialog {

    private TextView mTextView = null;
    private LinearLayout mLinearLayout = null;
    private boolean mIsCanPress = true;

    public DialogLoading(Context context) {
        super(context, R.style.dialog_loading);
        setContentView(R.layout.dialog_loading);

        mTextView = (TextView) findViewById(R.id.textView1);
        mLinearLayout = (LinearLayout) findViewById(R.id.linearlayout);
        setCanceledOnTouchOutside(false);
    }

    /**
     * The text view starts with whatever visibility the layout gives it, and this method only
     * shows it.
     */
    public void setVisible() {
        mTextView.setVisibility(View.VISIBLE);
    }

    public void setBackground() {

    }

    @Override
    public void onBackPressed() {
        // When false the back key is swallowed, so the dialog stays until code dismisses it.
        if (mIsCanPress) {
            super.onBackPressed();
        }
    }

    public void setCanPress(boolean isCanPress) {
        mIsCanPress = isCanPress;
    }

}
