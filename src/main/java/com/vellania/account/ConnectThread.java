/*
 * Fetches the friend list in the background and reports it to the engine as init stage 1. Start is
 * dispatched before the fetch; finish follows when fetchFriendList returns true, and error follows
 * when it returns false or throws. Each dispatch is skipped while engineService is null.
 */
package com.vellania.account;

import com.vellania.core.VellaniaDataParser;

class ConnectThread extends Thread
	{

		final AccountManager manager;

		ConnectThread(AccountManager m)
		{
			this.manager = m;
		}

		@Override
		public void run()
		{
			try
			{
				if(manager.engineService != null)
				{
					manager.engineService.dispatchInitStart(1);
				}

				// 获取好友列表
				if(VellaniaDataParser.fetchFriendList(manager.context.getApplicationContext()))
				{
					if(manager.engineService != null)
					{
						manager.engineService.dispatchInitFinish(1);
					}				
				}
				else
				{
					if(manager.engineService != null)
					{
						manager.engineService.dispatchInitError(1,null);
					}	
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();

				if(manager.engineService != null)
				{
					manager.engineService.dispatchInitError(1,null);
				}	
			}
		}
	}
