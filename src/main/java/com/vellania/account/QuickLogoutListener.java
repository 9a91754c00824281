package com.vellania.account;

import com.vellania.engine.EngineApiDispatcher;

/**
 * this class is used handle event occurred after user logged in
 */
class QuickLogoutListener implements StringCallback {
    final QuickLogin quickLoginScreen;

    QuickLogoutListener(QuickLogin quickLoginScreen) {
        this.quickLoginScreen = quickLoginScreen;
    }

    @Override
    public void onResult(String uniqueId) {
        // Other listeners are notified of the login before the loading dialog is hidden and the
        // screen exits.
        EngineApiDispatcher.getInstance().dispatchEngineLoginSuccess();
        quickLoginScreen.HideLoadingDialog();
        quickLoginScreen.Exit();
    }
}
