/*
 * Starts the software whose key is stored as the clicked view's tag, using the package, name and
 * download URL found in SoftwareInfoStore. An unknown key does nothing.
 */
package com.vellania.friendsmodel.nearby;

import android.view.View;

import com.vellania.engine.AppInfo;
import com.vellania.engine.Vellania;
import com.vellania.engine.SoftwareInfoStore;

/**
 * 软件启动单击监听器
 */
class SoftwareLaunchClickListener implements View.OnClickListener
{
    final FriendsNearByList owner;

    SoftwareLaunchClickListener(FriendsNearByList owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // getItemView sets this tag on the software badge of each row.
        String softwareKey = (String) v.getTag();
        AppInfo softwareInfo = SoftwareInfoStore.getInstance(owner).loadSoftware(softwareKey);
        if (softwareInfo != null)
            Vellania.launchVellaniaSoftware(owner, softwareInfo.packageName, softwareInfo.softwareName,
                    softwareInfo.downloadUrl);
    }
}
