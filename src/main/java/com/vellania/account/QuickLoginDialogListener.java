package com.vellania.account;

import android.app.Dialog;

import com.vellania.core.CommonClass;
import com.vellania.ui.DialogButtonListener;

/**
 * this class is used the handle the click event in the dialog box which asks whether to request another password.
 */
class QuickLoginDialogListener implements DialogButtonListener {

    /**
     * The screen whose lastRetrieveTime this dialog updates and whose retrievePassword it
     * triggers.
     */
    final QuickLogin quickLoginScreen;

    QuickLoginDialogListener(QuickLogin quickLoginScreen) {
        this.quickLoginScreen = quickLoginScreen;
    }

    /**
     * User select not to receive another password, then do nothing but dismiss the dialog.
     */
    @Override
    public void onRightButtonClick(Dialog dialog) {
        dialog.cancel();
    }

    /**
     * User select to receive another password, then update the last request password time, send the request
     * and dismiss the dialog.
     */
    @Override
    public void onLeftButtonClick(Dialog dialog) {
        // The time is stamped before the request is sent, so it marks when the request was made
        // rather than when it completes.
        quickLoginScreen.lastRetrieveTime = CommonClass.getCurrentTime();
        quickLoginScreen.retrievePassword();
        dialog.cancel();
    }

    /**
     * Left empty on purpose: a cancel request leaves the dialog open until a button is chosen.
     */
    @Override
    public void onCancelRequested(Dialog dialog) {
        // cancel requested, it will be ignored
    }

}
