/*
 * A non-cancelable tip dialog with one confirm image. A confirm tap goes to the
 * OnDialogDiamondClick listener when one is set. Otherwise the dialog closes and opens
 * PropsActivity with an "index" extra of "1". The back key likewise goes to the listener, or
 * closes the dialog.
 */
package com.vellania.questionwar.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.questionwar.R;
import com.vellania.questionwar.activity.PropsActivity;

public class DialogDiamond extends Dialog implements View.OnClickListener {
    private TextView mTipTextView;
    private Context mContext;
    private ImageView mConfirmImageView;
    private OnDialogDiamondClick mDialogDiamondClick = null;
    private EditText mUseridEditText;

    public interface OnDialogDiamondClick {
        public void OnClick(DialogDiamond aDialog);

        public void OnBackKeyClick(DialogDiamond aDialog);
    }

    public DialogDiamond(Context context) {
        super(context, R.style.sosodialog);
        mContext = context;
        // Makes the platform back handling do nothing, so the dialog closes only through the
        // cancel() calls in this class or through the listener.
        setCancelable(false);
        setContentView(R.layout.dialog_diamond);

        mTipTextView = (TextView) findViewById(R.id.dialog_diamond_tip);
        mConfirmImageView = (ImageView) findViewById(R.id.dialog_diamond_confirm);

        mConfirmImageView.setOnClickListener(this);

    }

    public void setTipText(String text) {
        mTipTextView.setText(text);
    }

    public String getUseridString() {
        return mUseridEditText.getText().toString();
    }

    public void setOnDialogDiamondClick(OnDialogDiamondClick aOnSosoDialogClick) {
        mDialogDiamondClick = aOnSosoDialogClick;
    }

    public void onClick(View v) {
        if (v.getId() == R.id.dialog_diamond_confirm) {
            if (mDialogDiamondClick != null) {
                mDialogDiamondClick.OnClick(this);
            } else {
                cancel();
                Intent tIntent = new Intent(mContext, PropsActivity.class);
                // The extra is the string "1", not an int, so it has to be read with
                // getStringExtra.
                tIntent.putExtra("index", "1");
                mContext.startActivity(tIntent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Has no effect here because the dialog is not cancelable; the branch below does the
        // closing on back.
        super.onBackPressed();
        if (mDialogDiamondClick != null) {
            mDialogDiamondClick.OnBackKeyClick(this);
        } else {
            cancel();
        }
    }
}
