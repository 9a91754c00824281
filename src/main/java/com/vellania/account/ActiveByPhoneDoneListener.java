/*
 * When phone activation finishes, ignores the result text, marks the activity result OK with a
 * success extra, tells the engine that login succeeded, and closes the activity; the result is set
 * before Exit so it reaches the caller.
 */
package com.vellania.account;

import android.app.Activity;
import android.content.Intent;

import com.vellania.engine.EngineApiDispatcher;

class ActiveByPhoneDoneListener implements StringCallback {
    final ActiveVellaniaByPhone activity;

    ActiveByPhoneDoneListener(ActiveVellaniaByPhone activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        Intent intent = new Intent();
        intent.putExtra("success", true);
        activity.setResult(Activity.RESULT_OK, intent);
        EngineApiDispatcher.getInstance().dispatchEngineLoginSuccess();
        activity.Exit();
    }
}
