package com.vellania.core;

import android.app.Dialog;
import android.content.Context;

import com.vellania.common.RR;
import com.vellania.ui.DialogButtonListener;

/**
 * Opens the share account binding page when the dialog is confirmed.
 */
class ShareBindDialogListener implements DialogButtonListener {
    private final Context context;
    private final String url;

    /**
     * The url is the binding page opened by the left button; the context supplies both the page
     * title string and the launch.
     */
    ShareBindDialogListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onRightButtonClick(Dialog dialog) {
        dialog.cancel();
    }

    @Override
    public void onLeftButtonClick(Dialog dialog) {
        // The two -1 arguments are passed through unchanged to OpenVellaniaWebView.
        CommonClass.OpenVellaniaWebView(
                context,
                url,
                context.getString(RR.string.xxxxxx_share_bind_account_title),
                -1,
                -1);
        // The dialog is cancelled after the page is opened, so confirming both navigates and
        // dismisses.
        dialog.cancel();
    }

    @Override
    public void onCancelRequested(Dialog dialog) {
    }
}
