/*
 * Hands a search result to the callback: what 1 passes obj as the result string, and any other
 * value reports an empty result.
 */
package com.vellania.engine;

import android.os.Handler;
import android.os.Message;

class SearchFriendsHandler extends Handler {

	private final VellaniaEngine.OnSearchFriendsCallback callback;

	SearchFriendsHandler(VellaniaEngine.OnSearchFriendsCallback callback) {
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (callback != null) {
			if (msg.what == 1) {
				callback.OnSearchFinish((String) msg.obj);
			} else {
				callback.OnSearchResultNull();
			}
		}
	}
}
