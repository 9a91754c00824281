/*
 * A loading dialog with its own style that ignores the back key entirely, so callers must dismiss
 * it themselves when loading ends.
 */
package com.vellania.questionwar.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

import com.vellania.questionwar.R;

public class DialogLoadingFirst extends Dialog {

    private LinearLayout mLinearLayout = null;
    private boolean mIsCanPress = true;

    public DialogLoadingFirst(Context context) {
        super(context, R.style.dialog_loading_first);
        setContentView(R.layout.dialog_loading);

        mLinearLayout = (LinearLayout) findViewById(R.id.linearlayout);

    }

    @Override
    public void onBackPressed() {

    }

}
