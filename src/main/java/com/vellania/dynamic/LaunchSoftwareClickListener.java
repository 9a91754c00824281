/*
 * On click, looks up the stored software record for the key and launches it through Vellania with
 * its package name, software name and download URL.
 */
package com.vellania.dynamic;

import android.content.Context;
import android.view.View;

import com.vellania.engine.AppInfo;
import com.vellania.engine.Vellania;
import com.vellania.engine.SoftwareInfoStore;

class LaunchSoftwareClickListener implements View.OnClickListener {

    private final String key;
    private final Context context;
    LaunchSoftwareClickListener(Context context, String key) {

        this.key = key;
        this.context = context;
    }

    @Override
    public void onClick(View v) {

        // Looked up at click time, so the current store contents are used; a null record makes the
        // click do nothing.
        AppInfo info = SoftwareInfoStore.getInstance(context).loadSoftware(key);

        if (info != null) {

            Vellania.launchVellaniaSoftware(context, info.packageName, info.softwareName, info.downloadUrl);
        }
    }
}
