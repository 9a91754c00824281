/*
 * Launches the app whose package name is the clicked view's tag, after the profile's own click
 * handler runs, unless the profile flags a click already in progress.
 */
package com.vellania.friendsmodel.profile;

import android.view.View;

import com.vellania.engine.AppInfo;
import com.vellania.engine.Vellania;
import com.vellania.engine.SoftwareInfoStore;

class VellaniaLaunchClickListener implements View.OnClickListener {
    final VellaniaUserInfo profile;

  VellaniaLaunchClickListener(VellaniaUserInfo profile) {
    this.profile = profile;
  }

  @Override
  public void onClick(View v) {
    if (!profile.mOnClickDoing) {
      profile.onClick(v);
      String packageName = (String) v.getTag();
      AppInfo software = SoftwareInfoStore.getInstance(profile)
          .loadSoftware(packageName);
      // Packages unknown to the software store launch nothing, though the profile's handler has
      // already run.
      if (software != null) {
        Vellania.launchVellaniaSoftware(profile, software.packageName,
            software.softwareName, software.downloadUrl);
      }
    }
  }
}
