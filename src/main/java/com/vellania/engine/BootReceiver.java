/*
 * Reacts to the boot-completed broadcast by starting AndroidPushNoticicationService, but only when
 * ConfigStore's status flag is false. The action is logged first, and any other action does
 * nothing further.
 */
package com.vellania.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellania.pushmodel.AndroidPushNoticicationService;

public class BootReceiver extends BroadcastReceiver {
    private String bootCompletedAction = "android.intent.action.BOOT_COMPLETED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();// 廣播action
        EngineLog.blackLog("----------action content----------", action);
        // The null check comes first, so a broadcast with no action is skipped instead of
        // throwing.
        if (action != null && action.equals(bootCompletedAction)) {

            EngineLog.blackLog("----------******----------", "start boot");
            if (!ConfigStore.getInstance(context).isStatus()) {
                EngineLog.blackLog("----------******----------", "end fpns");
                Intent serviceIntent = new Intent(context, AndroidPushNoticicationService.class);
                context.startService(serviceIntent);
            }
            EngineLog.blackLog("----------******----------", "end boot");
        }
    }
}
