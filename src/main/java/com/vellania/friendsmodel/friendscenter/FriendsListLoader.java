/*
 * Returns at once after starting a new fetch thread for each call; results come back on the
 * caller's looper thread, so the caller must have a looper.
 */
package com.vellania.friendsmodel.friendscenter;

import android.content.Context;

public class FriendsListLoader {
	public static void loadFriendsList(Context context,
			FriendsListCallback callback) {

		FriendsListHandler handler = new FriendsListHandler(callback);
		FriendsListFetchThread thread = new FriendsListFetchThread(context,
				handler);
		thread.start();
	}
}
