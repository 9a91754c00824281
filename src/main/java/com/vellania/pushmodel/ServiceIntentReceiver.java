/*
 * Passes every received intent to the service's handleIntent with no package or title override and
 * broadcastReMsg false, so pushes aimed at other packages are dropped there. Exceptions such as
 * malformed push JSON are logged under the service's tag instead of reaching Android.
 */
package com.vellania.pushmodel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellania.engine.EngineLog;

class ServiceIntentReceiver extends BroadcastReceiver {
    final AndroidPushNoticicationService service;

    ServiceIntentReceiver(AndroidPushNoticicationService androidPushNoticicationService) {
        service = androidPushNoticicationService;
    }

    @Override
    public void onReceive(Context context, Intent aIntent) {
        try {
            service.handleIntent(aIntent, false, null, null);
        }
        catch (Exception e) {
            EngineLog.redLog(service.logTag + " - onReceive error", e.toString());
        }
    }
}
