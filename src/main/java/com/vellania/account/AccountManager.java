/*
 * Drives account start-up. checkLoginState posts code 2 or 4 to AccountMessageHandler. Each code
 * starts a worker thread that reports back through the same handler. The device check (code 4)
 * ends in code 2, 1 or 3; device registration (code 2) posts code 1 only on success. Code 1 runs
 * onLoginSuccess and then initSession, while code 3 runs only onLoginSuccess and starts the
 * notification thread with false. initSession starts background loads of friend profiles, public
 * accounts, forum plugins and circles, then the friend-list connection. The fields are
 * package-visible so the helper threads and the handler read them directly.
 */
package com.vellania.account;

import android.content.Context;
import android.os.Handler;

import com.vellania.circlemodel.CircleInfoStorage;
import com.vellania.circlemodel.CircleManager;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaService;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.EngineApiDispatcher;
import com.vellania.engine.Vellania;
import com.vellania.engine.api.VellaniaApiDoNotify;
import com.vellania.forum.plugin.PluginInfoManager;
import com.vellania.friendsmodel.profile.FriendDao;
import com.vellania.publicaccount.PublicAccountManager;

public class AccountManager
{
		Context context = null;

		EngineApiDispatcher engineService = null;

		FriendDao profileManager = null;
		PublicAccountManager publicAccountManager = null;
		PluginInfoManager forumPluginManager = null;
		/**
		 * The no-argument Handler constructor binds to the Looper of the thread that builds this
		 * manager, so replies from worker threads run there.
		 */
		Handler handler = new AccountMessageHandler(this);

		public AccountManager(Context c)
		{
			this.context = c;
			engineService = EngineApiDispatcher.getInstance();

			publicAccountManager = PublicAccountManager.getInstance(context);
			profileManager = FriendDao.getInstance(context);
			forumPluginManager = PluginInfoManager.getInstance(context);
		}

		private void loadFriendProfiles(String friendouid)
		{
			new FriendProfileLoadThread(this,friendouid).start();
		}


		/**
		 * Package-visible so AccountMessageHandler can start it for code 4.
		 */
		final void checkDevice()
		{
			Thread t = new CheckDeviceThread(this); 
			t.setName("Check Device Thread");
			t.start();
		}

		private void loadForumPlugin()
		{
			new ForumPluginLoadThread(this).start();
		}


		private void loadPublicAccount()
		{
			new PublicAccountLoadThread(this).start();
		}



		final void sendDeviceInfo()
		{			
			new RegisterDeviceThread(this).start();
		}



		// 检测是否需要登录
		public void checkLoginState()
		{
			// Set to 1 here and to 2 in onLoginSuccess.
			CommonClass.mAppCurrentStatus = 1;

			// 是否正在登录中
			if(ConfigStore.getInstance(context).isStatus())
			{
				// The in-progress case and the need-login case both go straight to device
				// registration; only code 4 checks the saved device first.
				handler.sendEmptyMessage(2);
			}
			else
			{
				// 检测是否需要跳到登录页
				if(ConfigStore.getInstance(context).isNeedLogin())
				{
					handler.sendEmptyMessage(2);
				}
				else
				{
					handler.sendEmptyMessage(4);
				}
			}
		}


		/**
		 * Notifies the engine with the stored account JSON, then restarts the engine service only
		 * when no login page is needed. The session's notification poll is started by initSession,
		 * or by the handler when no session starts (code 3).
		 */
		public void onLoginSuccess()
		{
			// 通知engineService登录成功
			String account = AccountManager2.getAccountJson(context);
			if(engineService != null)
			{
				engineService.dispatchEngineInitFinish(account);
			}
			VellaniaApiDoNotify.FD_DidFinishInitNotification(account);

			CommonClass.mAppCurrentStatus = 2;


			// 通知service开始各个状态
			if(!ConfigStore.getInstance(context).isNeedLogin())
			{
				Vellania.reStartVellaniaEngineService(context);
			}
			
			Vellania.setGameId(context);
		}


		/**
		 * Run by the handler for code 1 after onLoginSuccess. The notification thread is started
		 * with true, and the four loads below run on their own threads in no fixed order.
		 */
		public void initSession()
		{
			VellaniaService.startNotifyThread(context,true);

			// The same id is sent to the friend profile query and to loadCircles.
			String friendouid = Vellania.GetVellaniaID(context);
			// 加载朋友信息
			loadFriendProfiles(friendouid);

			// 加载公共帐号信息
			loadPublicAccount();

			// 加载论坛插件信息
			loadForumPlugin();
						
			// 加载圈子信息
			CircleInfoStorage cisStorage = CircleInfoStorage.getInstance(context);
			CircleManager.getInstance(context).loadCircles(null,friendouid,cisStorage);

			
			// 连接远程
			new ConnectThread(this).start();
		}
}
