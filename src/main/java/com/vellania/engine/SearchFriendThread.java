/*
 * Runs a friend search on a worker thread, posting what 1 with the result string in obj, or an
 * empty what 0 when it returns null.
 */
package com.vellania.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

class SearchFriendThread extends Thread {

	private final Context context;
	private final String keyword;
	private final Handler handler;

	SearchFriendThread(Context context, String keyword, Handler handler) {
		this.context = context;
		this.keyword = keyword;
		this.handler = handler;
	}

	@Override
	public void run() {
		super.run();
		String data = VellaniaEngine.searchFriend(context, keyword);
		if (data != null) {
			// obtainMessage reuses a pooled Message already targeted at this handler.
			Message msg = handler.obtainMessage();
			msg.what = 1;
			msg.obj = data;
			handler.sendMessage(msg);
		} else {
			handler.sendEmptyMessage(0);
		}
	}

}
