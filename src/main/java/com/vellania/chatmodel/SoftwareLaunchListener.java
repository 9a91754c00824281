/*
 * Click handler set by ChatItemView2.loadSoftwareIcon. When clicked, it looks up the software by
 * id and launches it with its package name, name and download URL.
 */
package com.vellania.chatmodel;

import android.view.View;

import com.vellania.engine.AppInfo;
import com.vellania.engine.Vellania;
import com.vellania.engine.SoftwareInfoStore;

class SoftwareLaunchListener implements View.OnClickListener {

    final ChatItemView2 item;
    private final String softwareId;

    SoftwareLaunchListener(ChatItemView2 item, String softwareId) {
        this.item = item;
        this.softwareId = softwareId;
    }

    public void onClick(View v) {
        AppInfo app = SoftwareInfoStore.getInstance(this.item.getContext()).loadSoftware(this.softwareId);
        // An unknown id does nothing.
        if (app != null) {
            Vellania.launchVellaniaSoftware(this.item.getContext(), app.packageName, app.softwareName, app.downloadUrl);
        }
    }
}
