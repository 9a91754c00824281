/*
 * Worker thread that clears a pending need-login flag and reloads account data through
 * AccountManager2 away from the UI thread. Once the reload has returned, it signals the handler
 * with message 1.
 */
package com.vellania.account;

import android.os.Handler;

import com.vellania.core.VellaniaActivity;
import com.vellania.engine.ConfigStore;

class AccountStateThread extends Thread {
    private final VellaniaActivity activity;
    private final Handler handler;

    AccountStateThread(VellaniaActivity activity, Handler handler) {
        super();
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        if (ConfigStore.getInstance(activity).isNeedLogin()) {
            ConfigStore.getInstance(activity).setNeedLogin(false);
        }
        AccountManager2.reloadAccountData(activity);
        handler.sendEmptyMessage(1);
    }
}
