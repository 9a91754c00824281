/*
 * A cancelable prompt with login and register images. Each tap closes the dialog, then opens the
 * matching view through VellaniaEngine. The back key goes to an optional OnSosoDialogClick
 * listener after the platform has cancelled the dialog, and without a listener the dialog cancels
 * itself. This class calls the listener only for the back key, never for the two taps.
 */
package com.vellania.questionwar.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.core.CommonClass;
import com.vellania.engine.VellaniaEngine;
import com.vellania.questionwar.R;

public class DialogLogin extends Dialog implements View.OnClickListener, TextView.OnEditorActionListener {
    private ImageView mLoginImageView;
    private ImageView mRegisterImageView;

    private Context mContext;
    private OnSosoDialogClick mOnSosoDialogClick = null;

    public interface OnSosoDialogClick {
        public void OnSosoClick(DialogLogin aDialog);

        public void OnBackKeyClick(DialogLogin aDialog);
    }

    public DialogLogin(Context context) {
        super(context, R.style.sosodialog);
        mContext = context;

        setContentView(R.layout.dialog_login);
        mLoginImageView = (ImageView) findViewById(R.id.dialog_login_login);
        mRegisterImageView = (ImageView) findViewById(R.id.dialog_login_register);

        setCancelable(true);

        mLoginImageView.setOnClickListener(this);
        mRegisterImageView.setOnClickListener(this);

    }

    public void setOnVellaniaDialogClick(OnSosoDialogClick aOnSosoDialogClick) {
        mOnSosoDialogClick = aOnSosoDialogClick;
    }

    public void onClick(View v) {
        if (v.getId() == R.id.dialog_login_login) {
            // cancel() runs first so the dialog is gone before the engine view opens over the same
            // context.
            cancel();
            VellaniaEngine.ShowLoginView(mContext);
        } else if (v.getId() == R.id.dialog_login_register) {
            cancel();
            VellaniaEngine.ShowRegisterView(mContext);
        }
    }

    @Override
    public void onBackPressed() {
        // Cancels the dialog because setCancelable(true) was set, so OnBackKeyClick runs on a
        // dialog already closing.
        super.onBackPressed();
        if (mOnSosoDialogClick != null) {
            mOnSosoDialogClick.OnBackKeyClick(this);
        } else {
            cancel();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        CommonClass.HideSoftKeyBoard(v);
        return false;
    }
}
