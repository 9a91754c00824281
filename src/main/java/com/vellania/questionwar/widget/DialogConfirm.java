/*
 * A tip dialog with one confirm image that passes confirm taps and back-key presses to an optional
 * OnDialogTipClick listener, or cancels itself when none is set.
 */
package com.vellania.questionwar.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.questionwar.R;

public class DialogConfirm extends Dialog implements View.OnClickListener {
    private TextView mTipTextView;
    private ImageView mConfirmImageView;
    private OnDialogTipClick mOnDialogTipClick = null;

    public interface OnDialogTipClick {
        public void OnConfirmClick(DialogConfirm aDialog);

        public void OnBackKeyClick(DialogConfirm aDialog);

        public void OnCancelClick(DialogConfirm aDialog);
    }

    public DialogConfirm(Context context) {
        super(context, R.style.sosodialog);
        setContentView(R.layout.dialog_confirm);
        mTipTextView = (TextView) findViewById(R.id.dialog_confirm_text);
        mConfirmImageView = (ImageView) findViewById(R.id.dialog_confirm_confirm);

        mConfirmImageView.setOnClickListener(this);
    }

    public void setTip(String text) {
        mTipTextView.setText(text);
    }

    public void setTipVisibility(int view) {
        mTipTextView.setVisibility(view);
    }

    public void setOnDialogTipClick(OnDialogTipClick aOnSosoDialogClick) {
        mOnDialogTipClick = aOnSosoDialogClick;
    }

    /**
     * With a listener set, this method does not close the dialog; the listener must dismiss it.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_confirm_confirm) {
            if (mOnDialogTipClick != null) {
                mOnDialogTipClick.OnConfirmClick(this);
            } else {
                cancel();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Cancels the dialog first because it is cancelable by default, so OnBackKeyClick runs on
        // a dialog already closing unless setCancelable(false) was called.
        super.onBackPressed();
        if (mOnDialogTipClick != null) {
            mOnDialogTipClick.OnBackKeyClick(this);
        } else {
            cancel();
        }
    }
}
