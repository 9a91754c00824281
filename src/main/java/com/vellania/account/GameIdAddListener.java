/*
 * Receives the outcome of the rename dialog opened from the account menu and forwards it to the
 * account screen through the menu listener's screen reference.
 */
package com.vellania.account;

import android.os.Message;

class GameIdAddListener implements ObjectCallback {

    final AccountItemActionDialogListener parent;
    private final GameNameDialog dialog;

    GameIdAddListener(AccountItemActionDialogListener parent, GameNameDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        parent.accountSelectScreen.SendEmptyMessage(parent.accountSelectScreen.msgLoginDone);
        // Unlike onData, no dismissDialog call is made here.
        dialog.submitFailed();
    }

    @Override
    public void onData(Object obj) {
        // The message is taken from the screen's getObtainMessage, and obj is passed on unchanged
        // as the msgRenameAccount payload.
        Message m = parent.accountSelectScreen.getObtainMessage();
        m.what = parent.accountSelectScreen.msgRenameAccount;
        m.obj = obj;
        parent.accountSelectScreen.SendMessage(m);
        dialog.dismissDialog();
    }
}
