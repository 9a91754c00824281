/*
 * Timer callback that sends message 1014 to the service's handler whenever no FloatWindowManager
 * instance exists or its thread is not running, asking for the float window check to start.
 */
package com.vellania.core;

import java.util.TimerTask;

import com.vellania.floaticon.FloatWindowManager;

class HeartbeatTask extends TimerTask {
    final VellaniaService service;

    HeartbeatTask(VellaniaService service) {
        this.service = service;
    }

    @Override
    public void run() {
        FloatWindowManager fm = FloatWindowManager.peekInstance();
        if(fm == null ||  !fm.isThreadRunning()) {
            service.handler.sendEmptyMessage(1014);
        }
    }
}
