/*
 * Downloads the public-account follow list and passes the bytes, with the shared
 * PublicAccountManager, to parseFollowList. Any exception is dropped without a report.
 */
package com.vellania.account;

import com.vellania.core.CommonClass;
import com.vellania.engine.ServerConfig;
import com.vellania.publicaccount.PublicAccountApi;

class PublicAccountLoadThread extends Thread
	{

		final AccountManager manager;

		PublicAccountLoadThread(AccountManager m)
		{
			this.manager = m;
		}

		@Override
		public void run()
		{
			super.run();

			try
			{
				String url = CommonClass.GetReplaceUrl(ServerConfig.publicAcctListUrl,manager.context);
				byte[] data = CommonClass.GetDataFromUrl(url);
				PublicAccountApi.parseFollowList(manager.context, data, manager.publicAccountManager);
			}
			catch(Exception e)
			{}
		}
	}
