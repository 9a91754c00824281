/*
 * Turns result codes from AccountManager and its threads into the next step, on the thread that
 * owns the handler. Code 1 finishes login and starts the session, 2 registers the device, 4 checks
 * it, and 3 finishes login without a session; other codes are ignored.
 */
package com.vellania.account;

import android.os.Handler;
import android.os.Message;

import com.vellania.core.VellaniaService;
import com.vellania.engine.ConfigStore;

class AccountMessageHandler extends Handler
{
		final AccountManager manager;

		AccountMessageHandler(AccountManager m)
		{
			this.manager = m;
		}

		@Override
		public void handleMessage(Message msg)
		{
			if(msg.what == 1)
			{
				int login = msg.arg1;				
				// An arg1 of 1 clears the need-login flag and any other value sets it; the
				// in-progress status is cleared either way.
				ConfigStore.getInstance(manager.context).setNeedLogin(login==1?false:true);
				ConfigStore.getInstance(manager.context).setStatus(false);
				
				// Only 0 dispatches the need-login event; the login steps below still run after
				// it.
				if(login == 0){
					manager.engineService.dispatchEngineNeedLogin();
				}
				manager.onLoginSuccess();
				manager.initSession();			
			}
			else if(msg.what == 2)
			{
				//触发登录中的回调
				if(manager.engineService != null)
				{
					manager.engineService.dispatchEngineInitStart();
				}
				manager.sendDeviceInfo();
			}
			else if(msg.what == 4)
			{
				manager.checkDevice();
			}
			else if(msg.what == 3)
			{
				manager.onLoginSuccess();
				VellaniaService.startNotifyThread(manager.context, false);
			}
		}

	}
