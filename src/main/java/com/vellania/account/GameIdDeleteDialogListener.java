/*
 * Handles the confirmation dialog for deleting one game id from the account list. Confirming shows
 * a loading dialog and reads the entry at the fixed index. It then calls
 * AccountManager2.queryGroupId with the entry's fdid and gid, and GameIdDeleteResultListener
 * receives the result. The other button and a cancel request only close the dialog.
 */
package com.vellania.account;

import android.app.Dialog;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.ui.DialogButtonListener;

import org.json.JSONException;
import org.json.JSONObject;

class GameIdDeleteDialogListener implements DialogButtonListener {

    final AccountItemActionDialogListener parent;
    private final int index;

    GameIdDeleteDialogListener(AccountItemActionDialogListener parent, int index) {
        this.parent = parent;
        this.index = index;
    }

    @Override
    public void onRightButtonClick(Dialog dialog) {
        dialog.cancel();
    }

    @Override
    public void onLeftButtonClick(Dialog dialog) {
        try {
            parent.accountSelectScreen.ShowLoadingDialog(parent.accountSelectScreen
                    .getString(RR.string.account_gameid_being_delete), false);
            JSONObject jsonObject = parent.accountSelectScreen.accountsArray.getJSONObject(index);
            if (jsonObject != null) {
                String gameId = CommonClass.getJsonString(jsonObject, "fdid");
                String accountId = CommonClass.getJsonString(jsonObject, "gid");
                AccountManager2.queryGroupId(parent.accountSelectScreen, gameId, accountId,
                        new GameIdDeleteResultListener(this));
            }
        } catch (JSONException e) {
            // A bad index or entry skips the query and posts msgLoginDone in place of any result
            // listener.
            parent.accountSelectScreen.SendEmptyMessage(parent.accountSelectScreen.msgLoginDone);
        }

        // Reached on both paths, so the confirmation closes whether or not the query was started.
        dialog.cancel();
    }

    @Override
    public void onCancelRequested(Dialog dialog) {
        dialog.cancel();
    }
}
