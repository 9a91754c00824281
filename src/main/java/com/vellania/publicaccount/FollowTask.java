/*
 * Runs one follow or unfollow request on its own thread. It reads the JSON reply, and on a
 * "success" flag it changes the local follow state through PublicAccountManager. Only after that
 * does it tell the listener, so the local database row already holds the new state when onFollowed
 * or onUnfollowed fires.
 */
package com.vellania.publicaccount;

import com.vellania.core.CommonClass;

import org.json.JSONObject;

class FollowTask extends Thread {
	private final String url;
	private final boolean follow;
	private final PublicAccountManager manager;
	private final String fdid;
	private final FollowListener listener;
	
	FollowTask(String url, boolean follow, PublicAccountManager manager, String fdid, FollowListener listener) {
		super();
		this.url = url;
		this.follow = follow;
		this.manager = manager;
		this.fdid = fdid;
		this.listener = listener;
	}

	@Override
	public void run() {
		super.run();
		boolean success = false;
		try {
			// Any network or JSON exception here is swallowed and leaves success false, so the
			// listener gets onError.
			byte[] data = CommonClass.GetDataFromUrl(url);
			if (data != null && data.length > 0){
				String str = new String(data);
				JSONObject root = new JSONObject(str);
				
				String flag = CommonClass.getJsonString(root, "flag");
				// A missing flag, or any value other than "success", counts as failure and leaves
				// the database untouched.
				if (flag != null && flag.equals("success")) {
					success = true;
					
					if (follow){
						manager.follow(fdid);
					}
					else{
						manager.unfollow(fdid);
					}
				}
			}
		} catch (Exception e) {
		}
		
		// The listener is optional, and when present it is called on this worker thread, not on
		// the UI thread.
		if (listener != null){
			if (success){
				if (follow){
					listener.onFollowed(fdid);
				}
				else{
					listener.onUnfollowed(fdid);
				}
			}
			else{
				listener.onError();
			}
		}
	}
}
