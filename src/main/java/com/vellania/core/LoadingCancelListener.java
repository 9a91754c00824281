/*
 * Routes a cancel of the dialog this is attached to into VellaniaActivity.onLoadingDialogCancel.
 */
package com.vellania.core;

import android.content.DialogInterface;

class LoadingCancelListener implements DialogInterface.OnCancelListener {
    final VellaniaActivity activity;

    LoadingCancelListener(VellaniaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.onLoadingDialogCancel();
    }
}
