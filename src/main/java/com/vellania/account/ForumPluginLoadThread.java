/*
 * Downloads the forum plugin list and passes the raw bytes, with the manager's plugin store, to
 * PluginSync. Any exception from the request or the parse is swallowed and not reported.
 */
package com.vellania.account;

import com.vellania.core.CommonClass;
import com.vellania.engine.ServerConfig;
import com.vellania.forum.plugin.PluginSync;

class ForumPluginLoadThread extends Thread
	{

		final AccountManager manager;

		ForumPluginLoadThread(AccountManager m)
		{
			this.manager = m;
		}

		@Override
		public void run()
		{
			super.run();

			try
			{
				String url = CommonClass.GetReplaceUrl(ServerConfig.plugListUrl,manager.context);
				byte[] data = CommonClass.GetDataFromUrl(url);
				PluginSync.parseSyncResponse(manager.context, data, manager.forumPluginManager);
			}
			catch(Exception e)
			{}
		}
	}
