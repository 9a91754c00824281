/*
 * Requests profiles from the multi-user endpoint, with fdids appended as the fdids query
 * parameter, and hands the reply to FriendsHelper together with the shared friend store.
 * Exceptions are swallowed.
 */
package com.vellania.account;

import com.vellania.core.CommonClass;
import com.vellania.engine.ServerConfig;
import com.vellania.friendsmodel.FriendsHelper;

class FriendProfileLoadThread extends Thread
	{

		final AccountManager manager;

		/**
		 * Appended to the URL as given; initSession passes the current user's id.
		 */
		private final String fdids;
		
		FriendProfileLoadThread(AccountManager m, String fds)
		{
			this.manager = m;
			this.fdids = fds;
		}

		@Override
		public void run()
		{
			super.run();

			try
			{
				String url = CommonClass.GetReplaceUrl(ServerConfig.mulUserIndexUrl+"&fdids="+fdids,manager.context);
				byte[] data = CommonClass.GetDataFromUrl(url);
				FriendsHelper.parseFriendsData(manager.context, data, manager.profileManager);
			}
			catch(Exception e)
			{}
		}
	}
