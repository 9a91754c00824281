/*
 * Handles taps on a nearby user's app icon. It reads the app key stored in the view's tag, looks
 * the app up in the shared software store and launches it with that entry's package, name and
 * download URL.
 */
package com.vellania.friendsmodel.nearby;

import android.view.View;
import android.view.ViewGroup;

import com.vellania.engine.AppInfo;
import com.vellania.engine.Vellania;
import com.vellania.engine.SoftwareInfoStore;

class AppLaunchClickListener implements View.OnClickListener {
	private final ViewGroup parent;
    final NearbyListAdapter owner;

	AppLaunchClickListener(NearbyListAdapter adapter, ViewGroup parent) {
	    owner = adapter;
        this.parent = parent;
    }

    @Override
	public void onClick(View v) {
		String key = (String) v.getTag();
		
		SoftwareInfoStore store = SoftwareInfoStore.getInstance(parent.getContext());
		AppInfo app = store.loadSoftware(key);
		// The store has no entry for this key, so the tap is ignored.
		if(app == null){
			return;
		}
		
		//启动好友的人的软件
		Vellania.launchVellaniaSoftware(parent.getContext(), app.packageName, app.softwareName, app.downloadUrl);
	}
}
