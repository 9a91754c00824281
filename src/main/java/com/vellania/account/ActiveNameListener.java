/*
 * Turns the name-check result into a MSG_NAME_OK or MSG_NAME_FAIL message, which the input-name
 * activity handles through its own message path.
 */
package com.vellania.account;

class ActiveNameListener implements FlagCallback {
    final ActiveVellaniaInputName activity;

    ActiveNameListener(ActiveVellaniaInputName activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.SendEmptyMessage(ActiveVellaniaInputName.MSG_NAME_OK);
    }

    @Override
    public void onFailure() {
        activity.SendEmptyMessage(ActiveVellaniaInputName.MSG_NAME_FAIL);
    }
}
