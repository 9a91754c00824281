/*
 * Takes the answer to the delete query and reports it to the account screen, reached first through
 * the delete dialog listener and then through the menu listener.
 */
package com.vellania.account;

import android.os.Message;

class GameIdDeleteResultListener implements ObjectCallback {

    final GameIdDeleteDialogListener parent;

    GameIdDeleteResultListener(GameIdDeleteDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.parent.accountSelectScreen.SendEmptyMessage(parent.parent.accountSelectScreen.msgLoginDone);
    }

    @Override
    public void onData(Object obj) {
        // The payload must be a String; any other type throws ClassCastException here.
        String gameId = (String) obj;
        Message m = parent.parent.accountSelectScreen.getObtainMessage();
        m.what = parent.parent.accountSelectScreen.msgRemoveAccount;
        m.obj = gameId;
        parent.parent.accountSelectScreen.SendMessage(m);
    }
}
