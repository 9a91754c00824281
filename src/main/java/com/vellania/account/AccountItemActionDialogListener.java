/*
 * Reacts to a choice in the action menu for one account entry, picked by the index fixed at
 * construction. Item 0 opens a GameNameDialog filled from that entry, and GameIdAddListener
 * receives its result. Item 1 asks for confirmation and hands the answer to
 * GameIdDeleteDialogListener. Both follow-up listeners reach the screen through
 * accountSelectScreen.
 */
package com.vellania.account;

import android.app.Dialog;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.ui.VellaniaDialog;
import com.vellania.ui.MenuListener;

import org.json.JSONObject;

/**
 * this class is used to handle menu click event for account item.
 */
class AccountItemActionDialogListener implements MenuListener {

    /**
     * Package-visible because GameIdAddListener and GameIdDeleteDialogListener read the screen
     * through this field.
     */
    final AccountSelectView accountSelectScreen;
    private final int index;

    AccountItemActionDialogListener(AccountSelectView accountSelectScreen, int index) {
        this.accountSelectScreen = accountSelectScreen;
        this.index = index;
    }

    @Override
    public void onCancel(Dialog dialog) {

    }

    @Override
    public void onItemSelected(Dialog dialog, int selectedItem) {
        try {
            if (selectedItem == 0) {
                JSONObject jsonObject = accountSelectScreen.accountsArray.getJSONObject(index);
                if (jsonObject != null) {
                    String gameId = CommonClass.getJsonString(jsonObject, "fdid");
                    String accountId = CommonClass.getJsonString(jsonObject, "gid");
                    String gameName = CommonClass.getJsonString(jsonObject, "name");
                    GameNameDialog dlg = new GameNameDialog(accountSelectScreen, gameId, accountId, gameName);
                    dlg.setCallback(new GameIdAddListener(this, dlg));
                    dlg.show();
                }
            } else if (selectedItem == 1) {
                // Delete this game id, but never the last one
                if (accountSelectScreen.accountListLayout.getChildCount() > 2) {
                    VellaniaDialog dialog2 = new VellaniaDialog(accountSelectScreen);
                    dialog2.setMessageRes(RR.string.account_gameid_delete_confirm);
                    dialog2.setTitleRes(RR.string.engine_confirm);
                    dialog2.setButtonListener(new GameIdDeleteDialogListener(this, index));
                    dialog2.show();
                } else {
                    // With two or fewer children the delete confirmation never opens and only an
                    // error tip is shown.
                    accountSelectScreen.ShowTips(CommonClass.TIPS_ERROR, RR.string.account_gameid_no_null);
                }
            }

            // Runs for any selected item, including values other than 0 and 1, but is skipped if
            // reading the entry throws, since control then jumps to the catch.
            dialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
